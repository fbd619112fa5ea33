package au.com.torrevo.mx.util;

import au.com.torrevo.comment.AsyncTaskUtils;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Entities.EscapeMode;
import org.jsoup.safety.Cleaner;
import org.jsoup.safety.Whitelist;
import unnamed.NonpersistentRssLoadTask;
import unnamed.RssFeedSyncTask;
import android.content.Context;
import org.raltanix.rss.RSSFeed;

/**
 * Utility class for loading RSS feeds
 *
 */
public class RSSUtil {

	private static final String TAG = RSSUtil.class
			.getSimpleName();

	
	/**
	 * Loads a feed from an RSS source and persists it
	 * @param rssUrl The URL of the source
	 * @param listener A class that implements the {@link au.com.torrevo.mx.util.RSSUtil.RssResponseListener RssResponseListener}
	 *     interface, which will be notified when the update is complete.
	 */
	public static void loadRSS(String rssUrl, RSSUtil.RssResponseListener listener) {
		// Both the URL and the listener are required. Otherwise nothing runs and no callback
		// comes.
		if ((null != rssUrl) &&
				(listener != null)) {
			RssFeedSyncTask task = new RssFeedSyncTask(rssUrl, listener);
			AsyncTaskUtils.runTask(task);
		}

	}
	
	/**
	 * Loads a feed from an RSS source but does not persist it
	 * @param rssUrl The URL of the source
	 * @param listener A class that implements the {@link au.com.torrevo.mx.util.RSSUtil.NonpersistentRssResponseListener NonpersistentRssResponseListener}
	 *     interface, which will be notified when the update is complete.
	 */
	public static void loadNonpersistentRSS(String rssUrl, RSSUtil.NonpersistentRssResponseListener listener) {
		// Only the URL is checked, so the listener may be null.
		if(null != rssUrl){
			NonpersistentRssLoadTask task = new NonpersistentRssLoadTask(rssUrl, listener);
			AsyncTaskUtils.runTask(task);
		}
	}
	
	/**
	 * Escapes the string to allow for display inline
	 * @param origString the string to escape
	 * @return the escaped string, keeping only simple text tags and escaping entities as xhtml
	 */
	public static String escape(String origString){
		String escapedString = "";
		
		// Jsoup wraps the fragment in a full document, and body() extracts it again below.
		Document d = Jsoup.parse(origString);

		// The simpleText whitelist keeps only b, em, i, strong and u. Other tags and all
		// attributes are dropped: "<p>Hi <b>you</b></p>" becomes "Hi <b>you</b>".
		Cleaner cleaner = new Cleaner(Whitelist.simpleText());
		Document ds = cleaner.clean(d);
		Document.OutputSettings settings = ds.outputSettings();
		// Set before html() is called so that output uses XHTML entities only.
		settings.escapeMode(EscapeMode.xhtml);
		escapedString = ds.body().html();

		return escapedString;
	}

	/**
	 * Listener interface used by RssFeedSyncTask to notify when 
	 * the RSS feed has been loaded.
	 */
	public interface RssResponseListener {
	
		/**
		 * Called on the successful completion of the feed being loaded
		 */
		public abstract void onRSSLoaded();
	
		/**
		 * Returns the parent context.
		 * @return the Context for the RSS feed
		 */
		public abstract Context getContext();

	}

	/**
	 * Listener interface used by NonpersistentRssLoadTask to notify when the download is complete
	 *
	 */
	public interface NonpersistentRssResponseListener {

		/**
		 * Receives the downloaded feed, which is not stored.
		 */
		public abstract void onNonpersistentRSSLoaded(RSSFeed rssFeed);

	}
}
