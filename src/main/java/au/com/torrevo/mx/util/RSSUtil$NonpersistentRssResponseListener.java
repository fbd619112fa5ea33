package au.com.torrevo.mx.util;

import org.raltanix.rss.RSSFeed;

/**
 * Listener interface used by NonpersistentRssLoadTask to notify when the download is complete
 *
 */
public interface RSSUtil$NonpersistentRssResponseListener {

	/**
	 * Receives the downloaded feed, which is not stored.
	 */
	public abstract void onNonpersistentRSSLoaded(RSSFeed rssFeed);

}
