/*
 * Fetches a feed URL off the main thread and stores its items through RssItemSaver in a single
 * ORMLite callBatchTasks call, then notifies the listener on the main thread. Any exception during
 * fetching or saving is printed and swallowed, so onRSSLoaded is called whether or not the
 * database changed.
 */
package unnamed;

import android.os.AsyncTask;

import au.com.torrevo.mx.data.DatabaseHelper;
import au.com.torrevo.mx.data.MxORM.MxItem;

import com.j256.ormlite.dao.Dao;

import java.util.List;

import org.raltanix.rss.RSSFeed;
import org.raltanix.rss.RSSItem;
import org.raltanix.rss.RSSReader;

public final class RssFeedSyncTask extends AsyncTask<Void, Void, Void> {
	final String url;
	final au.com.torrevo.mx.util.RSSUtil.RssResponseListener listener;
	
	public RssFeedSyncTask(String url, au.com.torrevo.mx.util.RSSUtil.RssResponseListener listener) {
		this.url = url;
		this.listener = listener;
	}

	protected final Void doInBackground(Void... params) {
		RSSReader reader = new RSSReader();
		try {
			RSSFeed feed = reader.load(url);
			// The reader is closed right after load, and only the parsed feed is used from here
			// on.
			reader.close();

			List<RSSItem> rssItems = feed.getItems();
			String feedUrl = url;

			DatabaseHelper helper = DatabaseHelper.getHelper(listener.getContext());
			Dao<MxItem, String> rssFeedDao = helper.getRssFeedDao();

			rssFeedDao.callBatchTasks(new RssItemSaver(this, rssFeedDao, feedUrl, rssItems, helper));
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;	}

	protected final void onPostExecute(Void result) {
		if (listener != null) {
			listener.onRSSLoaded();
		}
	}
}
