/*
 * Loads an RSS feed from a URL off the main thread and hands the parsed RSSFeed to a listener,
 * without writing anything to the database.
 */
package unnamed;

import android.os.AsyncTask;

import org.raltanix.rss.RSSFeed;
import org.raltanix.rss.RSSReader;
import org.raltanix.rss.RSSReaderException;

public final class NonpersistentRssLoadTask extends AsyncTask<Void, Void, RSSFeed> {
	final String feedUrl;
	final au.com.torrevo.mx.util.RSSUtil.NonpersistentRssResponseListener listener;
	
	public NonpersistentRssLoadTask(String feedUrl, au.com.torrevo.mx.util.RSSUtil.NonpersistentRssResponseListener listener) {
		this.feedUrl = feedUrl;
		this.listener = listener;
	}

	protected final RSSFeed doInBackground(Void... params) {
		RSSFeed feed = null;
		RSSReader reader = new RSSReader();
		// An RSSReaderException is only printed, and feed stays null.
		try {
			feed = reader.load(feedUrl);
		} catch (RSSReaderException e) {
			e.printStackTrace();
		}
		return feed;
	}

	protected final void onPostExecute(RSSFeed feed) {
		// On failure the listener gets null, here on the main thread.
		if (listener != null) { 
			listener.onNonpersistentRSSLoaded(feed);
		}
	}
}
