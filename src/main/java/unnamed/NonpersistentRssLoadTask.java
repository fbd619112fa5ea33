package unnamed;

import android.os.AsyncTask;

import org.raltanix.rss.RSSFeed;
import org.raltanix.rss.RSSReader;
import org.raltanix.rss.RSSReaderException;

public final class NonpersistentRssLoadTask extends AsyncTask {
	final String feedUrl;
	final au.com.torrevo.mx.util.RSSUtil.NonpersistentRssResponseListener listener;
	
	public NonpersistentRssLoadTask(String feedUrl, au.com.torrevo.mx.util.RSSUtil.NonpersistentRssResponseListener listener) {
		this.feedUrl = feedUrl;
		this.listener = listener;
	}

	/**
	 * Fetches a feed without storing it.
	 */
	protected final Object doInBackground(Object[] objectArr) {
		RSSFeed feed = null;
		RSSReader reader = new RSSReader();
		try {
			feed = reader.load(feedUrl);
		} catch (RSSReaderException e) {
			e.printStackTrace();
		}
		return feed;
	}

	protected final void onPostExecute(Object result) {
		RSSFeed feed = (RSSFeed) result;
		// On failure the listener gets null, here on the main thread.
		if (listener != null) { 
			listener.onNonpersistentRSSLoaded(feed);
		}
	}
}
