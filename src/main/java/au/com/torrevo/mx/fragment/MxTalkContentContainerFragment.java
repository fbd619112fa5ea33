/*
 * Runs a pager of talk pages built from the RSS feeds of one talk entry. buildDataModel shows the
 * ad wait state, then showNavButtons queues each feed whose buffer in itemsByFeed is empty and
 * fetches the first one. Each fetch is posted on the Handler, and each onRSSLoaded call counts
 * pendingFeeds down and starts the next fetch. When the count reaches zero, onRSSLoaded runs
 * MxTalkLoadTask. populateItems merges the buffered items into the inherited mItemList, builds
 * interstitial ad pages and refreshes the pager, whose adapter makes one MxTalkPageFragment per
 * item. The talk entry, icon path, threshold and channel colour survive re-creation through the
 * saved state bundle.
 */
package au.com.torrevo.mx.fragment;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentStatePagerAdapter;
import au.com.torrevo.comment.AsyncTaskUtils;
import au.com.torrevo.mx.data.InterstitialAdInfo;
import au.com.torrevo.mx.data.MxORM.MxItem;
import au.com.torrevo.mx.data.MxORM.ItemType;
import au.com.torrevo.mx.data.MxTalkEntry;
import au.com.torrevo.mx.data.MxTalkFeedInfo;
import au.com.torrevo.mx.global.MxGlobal;
import au.com.torrevo.mx.interfaces.MxTalkPageGetResourceListener;
import au.com.torrevo.mx.util.RSSUtil.RssResponseListener;
import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import unnamed.MxTalkLoadTask;
import unnamed.MxTalkResumeRunnable;
import unnamed.RssLoadRunnable;
import android.graphics.Color;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import au.com.torrevo.mx.util.RSSUtil;
import au.com.torrevo.mx.data.MxORM;

public class MxTalkContentContainerFragment extends ContentContainerFragment
	implements MxTalkPageGetResourceListener, RSSUtil.RssResponseListener {
	
	private MxTalkEntry talkEntry;
	private List<MxTalkFeedInfo> 	 feeds;
	private String iconPath;
	private int hotCommentThreshold;
	/**
	 * Counts the feeds still to load in the current round. showNavButtons sets it and onRSSLoaded
	 * counts it down, starting MxTalkLoadTask when it reaches zero.
	 */
	private AtomicInteger pendingFeeds = null;
	/**
	 * Queue of feeds to fetch, whose head is the feed currently being fetched. onRSSLoaded drops
	 * the head before fetching the next one.
	 */
	private final ArrayList<MxTalkFeedInfo> feedsToLoad = new ArrayList<MxTalkFeedInfo>();
	/**
	 * Fetched items per feed. onCreate creates it empty each time and it is not saved, so a
	 * re-created fragment finds every feed empty and fetches them all again.
	 */
	private HashMap<MxTalkFeedInfo, List<MxORM.MxItem>> itemsByFeed;
	private Handler handler = null;
	/**
	 * Decoded title icon, kept so the file is decoded once. onDestroy recycles it.
	 */
	private Bitmap cachedTitleIcon = null;
	/**
	 * Colour string taken from the channel or from saved state. The pager adapter parses it with
	 * Color.parseColor, so it must be in a form that method accepts, such as #RRGGBB.
	 */
	String channelColor = null;
	
	/**
	 * Give code outside the class direct access to the private feed list and item buffer, not
	 * copies.
	 */
	public static List getFeeds(MxTalkContentContainerFragment fragment) { return fragment.feeds; }
	public static HashMap getItemsByFeed(MxTalkContentContainerFragment fragment) { return fragment.itemsByFeed; }
	
	private static String logTag = MxTalkContentContainerFragment.class.getSimpleName();
	

	/**
	 * Stores the arguments under the keys onCreate reads back. The icon path is put with
	 * putSerializable and read with getString, which works because the stored value is a String.
	 */
	public static MxTalkContentContainerFragment newInstance(MxTalkEntry talkEntry, String iconPath, int hotCommentThreshold) {
	    MxTalkContentContainerFragment f = new MxTalkContentContainerFragment();

	    Bundle args = new Bundle();
	    args.putSerializable("talkentry", talkEntry);
	    args.putSerializable("iconPath", iconPath);
	    args.putInt("hot_comment_threshold", hotCommentThreshold);
	    f.setArguments(args);
	    return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mItem = null;
		
		// Arguments are read first, and saved state overrides them below. Without arguments the
		// threshold falls back to 1.
		talkEntry = getArguments() != null ?
				    (MxTalkEntry)getArguments().getSerializable("talkentry") :
					null;
		iconPath = getArguments() != null ?
			       getArguments().getString("iconPath") :
			       null;
	    hotCommentThreshold = getArguments() != null?
	    					  getArguments().getInt("hot_comment_threshold") : 1;
		
		if (talkEntry != null && talkEntry.feeds != null) {
			// feeds refers to the entry's own list object, not a copy.
			feeds = talkEntry.feeds;
		}
		
		// mChannel comes from the base class and must already be set when onCreate runs.
		channelColor = mChannel.channelColor;
		// The Handler binds to the thread running onCreate, so the feed fetches that fetchFeed
		// posts run on that thread's looper.
		handler = new Handler();
		itemsByFeed = new HashMap<MxTalkFeedInfo, List<MxORM.MxItem>>();
		if (savedInstanceState != null) {
			talkEntry = (MxTalkEntry)savedInstanceState.getSerializable("talkentry");
			iconPath = savedInstanceState.getString("iconPath");
			hotCommentThreshold =
				savedInstanceState.getInt("hot_comment_threshold");
			channelColor = savedInstanceState.getString("channelColor");
			
			if (talkEntry != null && talkEntry.feeds != null) {
				feeds = talkEntry.feeds;
			}
		}
	}

	@Override
	public void onDestroy ()	{
		super.onDestroy();
		// Drops the buffered items and frees the cached icon's pixels, so that bitmap must not be
		// drawn afterwards.
		if (itemsByFeed != null)
			itemsByFeed.clear();
		
		if (cachedTitleIcon != null)
			cachedTitleIcon.recycle();
		
        // Passes the ad cache directory and the host's full list of cached interstitial entries to
        // InterstitialAdInfo for cleanup.
        InterstitialAdInfo
	        .cleanUpInterstitialCacheReservingChannelAd( mAdvertisementCachePath,
	        		                                     mListener.getAllInterstitialCacheEntries() );

	}
	
	//
	// implements MxTalkPageGetResourceListener
	//
	
	@Override
	public Bitmap getTitleIcon() {
		Bitmap icon;
		
		// A null cache means no icon has been decoded yet, so the file check repeats on every call
		// until the file exists.
		if (cachedTitleIcon != null) {
			icon = cachedTitleIcon;
		} else {
			// The file name is the last segment of artworkurl including its slash. For example,
			// artworkurl img/talk/a.png with iconPath /data/icons gives /data/icons/a.png.
			int lastslashIndex = talkEntry.artworkurl.lastIndexOf("/");
			String iconPathStr = iconPath + talkEntry.artworkurl.substring(lastslashIndex);
			File iconFile = new File(iconPathStr);
			if (iconFile.exists()) {
				// decodeFile returns null for a file it cannot decode, and the method then returns
				// null.
				cachedTitleIcon = BitmapFactory.decodeFile(iconPathStr);
			}
			
			icon = cachedTitleIcon;
		}
		
		return icon;
	}
	
	//
	// Overrides
	//
	
	@Override
	protected FragmentStatePagerAdapter createContentPagerAdapter() {
		// Pages come from this fragment's mItemList, so the adapter shows what populateItems
		// builds once notifyDataSetChanged is called.
		return new MxTalkContentContainerFragment.MxTalkContentPagerAdapter( this, 
				                              getChildFragmentManager(),
				                              talkEntry);
	}

	// collects the feeds without buffered items and starts fetching the first one
	private void showNavButtons () {
		// Clearing first drops any feeds queued by an earlier call.
		feedsToLoad.clear();
		
		int feedsSize = feeds.size();
		for (int i = 0; i < feedsSize; i++) {
			MxTalkFeedInfo feed = feeds.get(i);
			List<MxORM.MxItem> items = itemsByFeed.get(feed);
			
			if (items == null || items.size() == 0) {
				feedsToLoad.add(feed);
			}
		}
		
		int pendingFeedsSize = feedsToLoad.size();
		// When every feed already has items, nothing is fetched, pendingFeeds keeps its old value
		// and MxTalkLoadTask is not started from here.
		if (pendingFeedsSize != 0) {
			pendingFeeds = new AtomicInteger(pendingFeedsSize);
			
			// Only the first queued feed is fetched now, and onRSSLoaded starts the others one
			// after another.
			fetchFeed(feedsToLoad.get(0).url, this);
		}		
	}
	
	@Override
	protected void buildDataModel() {
		MxGlobal.debugLog("buildDataModel: " + mFeedUrl);  

		showAdWait();	
		showNavButtons();
	}
	
	private void fetchFeed (String url, RSSUtil.RssResponseListener listner) {
        // Posts an RssLoadRunnable carrying this fragment, the url and listner, to run 100 ms
        // later. The handler from onCreate must exist.
        handler.postDelayed( new RssLoadRunnable(this, url, listner),
        		             100L);
	}

	@Override
	public void onRSSLoaded() {
		
		// With three queued feeds, the counter goes from 3 to 2, the head is removed and the
		// second feed is fetched. It then goes to 1 and the third is fetched, and at 0
		// MxTalkLoadTask runs. pendingFeeds must have been set by showNavButtons first.
		if (pendingFeeds.decrementAndGet() == 0) {
			// all feeds have been fetched
			AsyncTaskUtils.runTask( new MxTalkLoadTask(this) );
		} else {
			feedsToLoad.remove(0);
			fetchFeed(feedsToLoad.get(0).url, this);
		}
	}

	// interleaves the items of all feeds, one per feed per round
	public static void populateItems(MxTalkContentContainerFragment instance) {
		
		// Expects a list in itemsByFeed for every feed in feeds. An empty list simply adds
		// nothing.
		List<MxTalkFeedInfo> feeds = instance.feeds;
		int feedsSize = feeds.size();
		int round = 0;
		boolean continu = false;
		
		instance.mItemList.clear();
		// Round r takes item r from each feed in feed order and copies the feed's city onto it,
		// and the loop ends after a round adds nothing. For example, feed A with a0 and a1 plus
		// feed B with b0 gives a0, b0, a1.
		do {
			continu = false;
			for (int i = 0; i < feedsSize; i++) {
				MxTalkFeedInfo feed = feeds.get(i);
				List<MxORM.MxItem> items = instance.itemsByFeed.get(feed);
				if (round < items.size()) {
					MxORM.MxItem item = items.get(round);
					item.city = feed.city;
					instance.mItemList.add(item);
					continu = true;
				}
			}
			round++;
		} while (continu);

		// Tags are 1-based and are set before buildAndInsertInterstialAdPages runs, so three items
		// get 1 of 3, 2 of 3 and 3 of 3.
		int itemListSize = instance.mItemList.size();
		for (int i = 0; i < itemListSize; i++) {
			MxORM.MxItem item = instance.mItemList.get(i);
			item.tag = (i + 1) + " of " + itemListSize;
		}
		
        instance.buildAndInsertInterstialAdPages();
        // Because the adapter returns POSITION_NONE, this refresh recreates every page.
        instance.mContentPagerAdapter.notifyDataSetChanged();
		if (instance.mItemList.size() > 0) {
			instance.mMxViewPager.setCurrentItem(0);
			MxORM.MxItem item = instance.mItemList.get(0);
			
			// type 4 is an interstitial ad page
			if (item.type != ItemType.TYPE_AD) {
		        // Any resume callback still pending from an earlier population is cancelled first,
		        // so only the latest first item is resumed, half a second later.
		        if (instance.mResumeRunnable != null) {
			        instance.mResumeHandler.removeCallbacks(instance.mResumeRunnable);
		        }
		        instance.mResumeRunnable = new MxTalkResumeRunnable( instance, item );
		        instance.mResumeHandler.postDelayed( instance.mResumeRunnable,  500 );
			}
		}
		instance.loadFirstAd();
	}
	
	/**
	 * 
	 *  Interstitial advertisement related functions 
	 * 
	 */
		
	@Override
	protected boolean isInterstitialAdAvailableInTheChannel() {
		
		
		// A gap of 0 counts as having no interstitial ads in the channel.
		return (talkEntry != null &&
				talkEntry.channelAdvertisement != null &&
				talkEntry.channelAdvertisement.interstitialAdGap != 0);
	}
	
	@Override
	protected int getNumInterstitialAdInTheChannel() {
		// One ad per full gap of items, using integer division. For example, 25 items with a gap
		// of 10 give 2 ads, and 9 items give 0.
		int numOfInterstitialAds = 0;
		
		// 
		// current number calculation scheme is based on fixed gap architecture
		//
		
		numOfInterstitialAds = mItemList.size() / talkEntry.channelAdvertisement.interstitialAdGap;
		
		return numOfInterstitialAds;
	}

	@Override
	protected int getInterstitialAdGapInTheChannel() {
		
		return talkEntry.channelAdvertisement.interstitialAdGap;
	}
	
	@Override
	protected String getInterstitialAdBaseUrl() {
		
		return talkEntry.channelAdvertisement.interstitialAdUrl;
	}

	//
	// Overrides
	//
	
	/**
	 * Return this fragment's activity as the context
	 */
	@Override
	public Context getContext() {
		return getActivity();
	}
	
	/**
	 * Setup the title text from the talk entry's name
	 */
	@Override
	protected void setupTitleText() {
		if (mTitle != null)
			mTitle.setText(talkEntry.name);
	}
	
	@Override
	public void onSaveInstanceState(Bundle bundle) {
		super.onSaveInstanceState(bundle);
		
		// The keys match those read in onCreate. feeds comes back through the talk entry, while
		// fetched items are not saved.
		bundle.putSerializable("talkentry", talkEntry);
		bundle.putString("iconPath", iconPath);
		bundle.putInt("hot_comment_threshold", hotCommentThreshold);
		bundle.putString("channelColor", channelColor);
	}

	/**
	 *****************************************
	 * Pager adapter supplying one MxTalkPageFragment per item
	 *****************************************
	 */
	public static class MxTalkContentPagerAdapter extends FragmentStatePagerAdapter {

		private final MxTalkEntry talkEntry;
		final MxTalkContentContainerFragment parentFragment;
	
	
		public List<MxORM.MxItem> getItemList() { return parentFragment.mItemList; }
	
		public MxTalkContentPagerAdapter(
				MxTalkContentContainerFragment owner, 
				FragmentManager fm,
				MxTalkEntry talkEntry) {
			super(fm);
			parentFragment = owner;
			this.talkEntry = talkEntry;
		}
	
		@Override
		public int getCount() {
			int result = 0;
		
			// A null item list counts as no pages.
			if( parentFragment.mItemList == null ) result = 0;
			else result =  parentFragment.mItemList.size();
		
			return result; 
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
		
			// position is 0-based, while the page fragment gets position+1. A null slot is only
			// logged, and null is returned for it.
			MxORM.MxItem item = parentFragment.mItemList.get(position);
			if (item == null) {
				MxGlobal.debugLog("********** strange: mItemList.size() = " + 
				                                 parentFragment.mItemList.size());
				MxGlobal.debugLog("posision: " + position);
			}
			else {
				fragment = new MxTalkPageFragment( item, 
											   talkEntry,
											   position+1,
											   talkEntry.channelAdvertisement,
											   parentFragment,
											   parentFragment,
											   Color.parseColor(parentFragment.channelColor) );
			}
		
			return fragment;
		}
	
		@Override
		public int getItemPosition(Object object){
		    // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged,
		    // so pages follow a rebuilt item list.
		    return FragmentStatePagerAdapter.POSITION_NONE;
		}

	}
}
