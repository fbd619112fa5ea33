package au.com.torrevo.mx.util;

import android.content.Context;

/**
 * Listener interface used by RssFeedSyncTask to notify when 
 * the RSS feed has been loaded.
 */
public interface RSSUtil$RssResponseListener {
	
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
