/*
 * Lists what a content fragment may ask of its host activity. That covers icon click and pane
 * requests, the current channel and item, resume notices in several forms, full-screen and
 * slide-menu switches, and a cache of interstitial ad HTML keyed by URL.
 */
package au.com.torrevo.mx.fragment;

import au.com.torrevo.mx.data.MxORM.MxItem;
import au.com.torrevo.mx.data.StoryChannel;
import au.com.torrevo.mx.interfaces.ArticleCommentStatusListener;
import au.com.torrevo.mx.data.MxORM;

/**
 * A callback interface used by the ContentContainerFragment instance to
 * notify its containing Activity of events.
 */
public interface OnFragmentAttachListener 
	extends DetailViewLoader, NoCommentFragmentLoader {

	public void onCommentIconClicked();
	public  StoryChannel getChannel();
	public void setChannel(StoryChannel channel);
	public MxORM.MxItem getItem();
	/**
	 * onContentResume has overloads for a feed URL, an item, or an item with a comment status
	 * listener. MxTalkEntryFragment uses the feed URL form.
	 */
	public void onContentResume(String feedUrl, StoryChannel sc);
	public void onContentResume(MxORM.MxItem item, StoryChannel sc);
	public void onContentResume(MxORM.MxItem item,
			                    StoryChannel sc,
                                ArticleCommentStatusListener articleCommentStatusListener);
	public void setFullScreen(boolean isFullScreen);
	public void setSlideMenuEnable(boolean isEnable);
	/**
	 * Get and put store ad HTML by URL. getAllInterstitialCacheEntries supplies the entries that
	 * the talk container hands to cache cleanup in onDestroy.
	 */
	public String getChannelInterstitialAdFromCache(String url);
	public void putChannelInterstitialAdToCache(String url, String adHtml);
	public String[] getAllInterstitialCacheEntries();
	public void onMainPaneRequest();
	public void onMenuIconClicked();
}
