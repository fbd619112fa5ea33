/*
 * Hosts a swipeable pager of item pages for one channel and keeps it in step with the
 * activity-level listener mListener. The item list mItemList holds either one item or the result
 * of an asynchronous ContentLoadTask, and it can be padded with interstitial ad pages.
 * ContentPagerAdapter reads that same list to create an article, video or gallery fragment for
 * each position. Page fragments register as PageSelectionListener objects through onPageRegister,
 * and each page change offers the selected guid to them. It then toggles the nav buttons, slide
 * menu and swipe depending on whether the page is an ad. Interstitial ad HTML is fetched one URL
 * at a time through mInterstitialAdInfo and saved under mAdvertisementCachePath, which onDestroy
 * passes to InterstitialAdInfo's cache clean-up.
 */
package au.com.torrevo.mx.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import au.com.torrevo.comment.AsyncTaskUtils;
import au.com.ralterio.mx.R;
import au.com.torrevo.mx.data.InterstitialAdInfo;
import au.com.torrevo.mx.data.MxORM.MxItem;
import au.com.torrevo.mx.data.MxORM.ItemType;
import au.com.torrevo.mx.data.StoryChannel;
import au.com.torrevo.mx.global.MxApplication;
import au.com.torrevo.mx.global.MxGlobal;
import au.com.torrevo.mx.interfaces.ArticleDetailContainerListener;
import au.com.torrevo.mx.interfaces.PageSelectionListener;
import au.com.torrevo.mx.util.AdvertisementUtil;
import au.com.torrevo.mx.util.AnimationUtil;
import au.com.torrevo.mx.util.ChannelColourBarUtil;
import au.com.torrevo.mx.util.SharedPreferenceUtil;
import au.com.torrevo.mx.view.ControllableViewPager;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.WeakHashMap;
import unnamed.AdvertisementLoadCallback;
import unnamed.CommentIconClickListener;
import unnamed.ContentLoadRunnable;
import unnamed.ContentLoadTask;
import unnamed.ContentResumeRunnable;
import unnamed.InterstitialAdLoadingListener;
import unnamed.MenuIconClickListener;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class ContentContainerFragment extends MxBaseFragment implements
		OnPageChangeListener, ArticleDetailContainerListener {
	
	private static String logTag = ContentContainerFragment.class.getSimpleName();
	

	/**
	 * The item the listener supplied in onCreate; its guid picks the starting page and its feed
	 * becomes mFeedUrl.
	 */
	public MxItem mItem;
	protected StoryChannel mStoryChannel;
	/**
	 * Backing list shared with ContentPagerAdapter, which reads it live for count and pages, so
	 * any change to it must be followed by notifyDataSetChanged on the adapter.
	 */
	public List<MxItem> mItemList;

	/**
	 * While false, onCreateView starts from a fresh list and onViewCreated starts the asynchronous
	 * load unless in single-item mode.
	 */
	public boolean isDatamodelBuilt = false;
	public Handler mResumeHandler = null;
	/**
	 * Pending ContentResumeRunnable; onPageSelected cancels it before posting a new one.
	 */
	public Runnable mResumeRunnable = null;
	public FragmentStatePagerAdapter mContentPagerAdapter;
	public ControllableViewPager mMxViewPager;
	public String mFeedUrl;
	/**
	 * Read from the arguments in onCreate; when true the list holds only mItem and no asynchronous
	 * load runs.
	 */
	private boolean isSingleItem;
	
	//for ad
	public final InterstitialAdInfo mInterstitialAdInfo = new InterstitialAdInfo();
	/**
	 * Set once the first interstitial has come from cache or been requested, so loadFirstAd does
	 * not request it again.
	 */
	protected boolean isFirstInterstialRequested = false;
	/**
	 * True while an ad request is outstanding; getDownloadedInterstitialAdContent starts a
	 * prefetch only when this is false.
	 */
	public boolean isRequestingInterstialAd = false;
	protected String mAdvertisementCachePath = null;
	
	private View adWaitView, titleBarContainer, topBarView, spinnerView;
	protected TextView mTitle;

	protected ChannelColourBarUtil mChannelColourBarUtil;
	/**
	 * Previous and current pager positions, updated in onPageSelected; onCloseClicked compares
	 * them to tell which way the user was moving.
	 */
	private int lastPageIndex = 0;
	private int currentPageIndex = 0;

	// for comment icon
	private ImageView commentIconView;
	private boolean commentIconActive = false;
	private boolean isTitleBarHeightReported = false;
	
	//for navbar
	private View leftNavButton, rightNavButton;

	/**
	 * Weakly held page that last accepted a selection; onBackPressed routes to it.
	 */
	private WeakReference<PageSelectionListener> currentPageListener;
	/**
	 * Listeners are weak keys, so a page the pager destroys drops out without unregistering; the
	 * guid value is stored but never read here.
	 */
	private final WeakHashMap<PageSelectionListener, String> pageListeners = new WeakHashMap<PageSelectionListener, String>();
	private Handler postHandler;
	
	/**
	 * Static accessors give helper classes in other packages access to private members of a given
	 * container.
	 */
	public static int getItemIndex(ContentContainerFragment fragment, MxItem item){
		return fragment.indexOfItem(item);
	}
	
	public static void notifyPageSelected(ContentContainerFragment fragment, String pageGuid){
		fragment.dispatchPageSelection(pageGuid);
	}
	
	public static boolean isCommentIconActive(ContentContainerFragment fragment)
	{
		return fragment.commentIconActive;
	}
	
	/**
	 * removing interstitial ad items from list
	 */
	public static void removeInterstitialItems(ContentContainerFragment fragment) {
		// Matches are collected first and removed in one call, because removing inside the
		// for-each loop would throw ConcurrentModificationException.
		List<MxItem> removeItems = new ArrayList<MxItem>();
		
		for (MxItem item : fragment.mItemList) {
			if (item.type == ItemType.TYPE_AD) {
				removeItems.add(item);
			} 
		}

		fragment.mItemList.removeAll(removeItems);
		
		// Because the adapter returns POSITION_NONE for every page, this rebuilds all pages from
		// the shortened list.
		fragment.mContentPagerAdapter.notifyDataSetChanged();

		// Removal shifts positions, so the pager jumps without animation to the current item's new
		// index.
		int index = fragment.indexOfItem(fragment.mItem);
		
		if (index >= 0) {
			fragment.mMxViewPager.setCurrentItem(index, false);
		}
	}
	
	public static ContentContainerFragment newInstance(boolean isSingleItem){
		ContentContainerFragment fragment = new ContentContainerFragment();
		Bundle args = new Bundle();
		args.putBoolean("isSingleItem", isSingleItem);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		try {
			
			mItem = mListener.getItem();
			if (mItem != null) {
				mFeedUrl = mItem.feed;
			}
			
 			mStoryChannel = mChannel;
			
			mResumeHandler = new Handler();
			postHandler = new Handler();
			mChannelColourBarUtil = new ChannelColourBarUtil(mConfigInfo,mChannel);
			
			Bundle bundle = getArguments();
			isSingleItem = bundle.getBoolean("isSingleItem", false);
			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		MxApplication mxApp = (MxApplication) this.getActivity().getApplication();
		mAdvertisementCachePath = mxApp.createDirUnderWorkingDirectoryInSdcardIfNeeded("advertisement");
	}

	protected void buildDataModel() {
		showAdWait();
		ContentLoadTask loadTask = new ContentLoadTask(this);
		AsyncTaskUtils.runTask(loadTask);
	}

	/**
	 * Inserts interstitial ad pages into the item list, one after every ad gap
	 */
	public void buildAndInsertInterstialAdPages() {
		if (!isInterstitialAdAvailableInTheChannel()) {
			return;
		}

		// Integer division: 12 items with a gap of 5 give 2 ads, and a list shorter than the gap
		// gets none.
		int numAdvertisement = getNumInterstitialAdInTheChannel();
		int gapInTheChannel = getInterstitialAdGapInTheChannel();

		for (int i = 0; i < numAdvertisement; i++) {
			MxItem item = new MxItem();
			item.type = ItemType.TYPE_AD;
			item.tag = getInterstitialAdBaseUrl();

			// Adds a 1-based tile number, the stored region preference and a random ord value
			// between 0 and 999999 to the base URL.
			String linkAddition="&pos=1&tile="+(i+1)+"&appgeo="+ SharedPreferenceUtil.loadStringFromLocal(getActivity(), "PREF_KEY_TRIBE_SELECTED")+"&prod=android&ord="+new Random().nextInt(1000000);
			item.tag = item.tag + linkAddition;

			mInterstitialAdInfo.addAdUrl(item.tag);

			// Each ad follows a full gap of content plus the ads already inserted: 12 items with
			// gap 5 put ads at indexes 5 and 11. The index never exceeds the growing list size,
			// because the ad count times the gap is at most the original size.
			int insertIndex = (i + 1) * gapInTheChannel + i;
			mItemList.add(insertIndex, item);
		}
	}

	/**
	 * A channel with no advertisement data or a gap of 0 has no interstitials; the 0 check also
	 * keeps getNumInterstitialAdInTheChannel from dividing by zero.
	 */
	protected boolean isInterstitialAdAvailableInTheChannel() {
		if (mStoryChannel.channelAdvertisement == null) {
			return false;
		}

		if (mStoryChannel.channelAdvertisement.interstitialAdGap == 0) {
			return false;
		}

		return true;
	}

	protected int getNumInterstitialAdInTheChannel() {
		return mItemList.size() / mStoryChannel.channelAdvertisement.interstitialAdGap;
	}

	protected int getInterstitialAdGapInTheChannel() {
		return mStoryChannel.channelAdvertisement.interstitialAdGap;
	}

	protected String getInterstitialAdBaseUrl() {
		return mStoryChannel.channelAdvertisement.interstitialAdUrl;
	}

	private void loadInterstitialAd(ContentContainerFragment.LoadingAdListener listener) {
		// Takes the next queued URL; the callback gets this fragment and the listener, which is
		// null for background prefetches.
		String adUrl = mInterstitialAdInfo.getNextUrl();

		isRequestingInterstialAd = true;
		AdvertisementUtil.getInterstitialAdvertisementHtmlAndSave(adUrl, mAdvertisementCachePath, new AdvertisementLoadCallback(this, listener));
	}
	

	/**
	 * Linear search by guid. Returns 0 when the item or its guid is null or nothing matches, so a
	 * miss looks the same as the first page.
	 */
	private int indexOfItem(MxItem item) {
		int i = 0;
		if ((item == null) || (item.guid == null)) {
			return i;
		}

		boolean found = false;
		int size = 0;
		if (mItemList != null) {
			size = mItemList.size();

			for (int j = 0; j < size; j++) {
				MxItem modelItem = mItemList.get(j);
				if (item.guid.equals(modelItem.guid)) {
					found = true;
					i = j;
					break;
				}
			}
		}

		if (!found) {
			size = mItemList.size();
			String lengthMessage = "artilce length: " + size;
			for (int j = 0; j < size; j++) {
				MxItem modelItem = mItemList.get(j);
				String itemMessage = "modelItem: #" + j + " => " + modelItem.guid;
			}
		}

		return i;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Restores the feed URL and channel that onSaveInstanceState wrote under the same keys.
		if (savedInstanceState != null) {
			mFeedUrl = savedInstanceState.getString("feedURL");
			mStoryChannel = (StoryChannel) savedInstanceState
					.getSerializable("channelItem");
		}

		if (!isDatamodelBuilt) {
			mItemList = new ArrayList<MxItem>();			
			// Single-item mode puts mItem straight into the list and clears its tag.
			if(isSingleItem && mItem != null){
				mItemList.add(mItem);
				mItem.tag = null;
			}
		}

		View v = inflater.inflate(R.layout.container_fragment, container, false);

		commentIconView = (ImageView) v.findViewById(R.id.nav_comment_icon);
		mMxViewPager = (ControllableViewPager) v.findViewById(R.id.container_pager);
		mContentPagerAdapter = createContentPagerAdapter();
		mMxViewPager.setAdapter(mContentPagerAdapter);
		mMxViewPager.setOnPageChangeListener(this);
		adWaitView = v.findViewById(R.id.ad_wait_layout);
		titleBarContainer = v.findViewById(R.id.title_bar_container);
		topBarView = v.findViewById(R.id.top_bar_overlay);
		spinnerView = v.findViewById(R.id.inter_ad_spinner);

		return v;
	}

	/**
	 * Subclasses can override this to supply another adapter; the default uses the child fragment
	 * manager, so page fragments nest inside this one.
	 */
	protected FragmentStatePagerAdapter createContentPagerAdapter() {

		return new ContentContainerFragment.ContentPagerAdapter(this, getChildFragmentManager());
	}

	public void dismissAdWait() {
	if (adWaitView != null) {
			adWaitView.setVisibility(View.GONE);
		}
	}

	protected void showAdWait() {
		if (adWaitView != null) {
			adWaitView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		// The full list is loaded only while no data model exists; the wait overlay shown by
		// buildDataModel stays up until dismissAdWait runs.
		if (!isDatamodelBuilt && !isSingleItem) {
			buildDataModel();
		}
		
		// A single item skips loading and is resumed at once.
		if (isSingleItem) {
			mListener.onContentResume(mItem, mChannel,this);
		}
		
		leftNavButton = view.findViewById(R.id.nav_menu_btn);
		if (leftNavButton != null) {
			leftNavButton
					.setOnClickListener(new MenuIconClickListener(this));
		}
		rightNavButton = view.findViewById(R.id.nav_comment_btn);
		if (rightNavButton != null) {
			rightNavButton
					.setOnClickListener(new CommentIconClickListener(this));
		}
		
		
		mTitle = (TextView) view.findViewById(R.id.title_text);
		setupTitleText();

		// Announces the starting page; if no page has registered yet, dispatchPageSelection hands
		// it to a delayed ContentLoadRunnable.
		if (mItem != null) {
			dispatchPageSelection(mItem.guid);
		}
	}
	
	/**
	 * Uses mListener to get the title and set the value to the title TextView
	 */
	protected void setupTitleText(){
		if(mTitle!=null){
			mTitle.setText(this.mListener.getChannel().channelTitle);
		}
	}
	

	/*
	 * load the first ad in screen
	 */

	public void loadFirstAd() {
		// A cached ad for this feed counts as the first interstitial, so no request is made for
		// it.
		String adContent=mListener.getChannelInterstitialAdFromCache(mFeedUrl);
		if (adContent != null) {
			isFirstInterstialRequested = true;
			mInterstitialAdInfo.addAdContent(adContent);
		}

		// If ad URLs are queued and none has been requested, swiping is locked and a spinner runs
		// while the first ad loads; otherwise the wait overlay is removed.
		if (mInterstitialAdInfo != null && mInterstitialAdInfo.getNumberOfAds() > 0 && !isFirstInterstialRequested) {
			if (spinnerView != null) {
				spinnerView.startAnimation(AnimationUtil.getSelfSpinAnimation());
			}
			mMxViewPager.setPagerSwipeEnable(false);
			isFirstInterstialRequested = true;
			loadInterstitialAd(new InterstitialAdLoadingListener(this));
		} else {
			dismissAdWait();
		}
	}

	@Override
	public void onResume() {
		super.onResume();

		mListener.setFullScreen(true);
		mListener.setSlideMenuEnable(true);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		InterstitialAdInfo.cleanUpInterstitialCacheReservingChannelAd(mAdvertisementCachePath, mListener.getAllInterstitialCacheEntries());
	}

	@Override
	public void onStop() {
		super.onStop();

		mListener.setFullScreen(false);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		outState.putString("feedURL", mFeedUrl);
		outState.putSerializable("channelItem", mStoryChannel);
	}

	/**
	 * Returns false when no page has accepted a selection or that page has been collected, leaving
	 * back handling to the caller.
	 */
	public boolean onBackPressed() {
		boolean handled = false;
		if (this.currentPageListener != null) {
			PageSelectionListener listener = currentPageListener.get();
			if (listener != null) {
				handled = listener.onBackPressed();
			}
		}
		return handled;
	}
	
	@Override
	public void setHomeCommentButtonsEnabled(boolean enabled) {
	    if (enabled) {
	        showNavButtons();
	    }
	    else {
	        hideNavButtons();
	    }
	}
	
	@Override
	public void sePagerSwipeEnabled(boolean enabled){
		if (enabled) {
			mMxViewPager.setPagerSwipeEnable(true);
	    	}
	    	else {
	    		mMxViewPager.setPagerSwipeEnable(false);
	    	}
	}
	
	private void showNavButtons(){
		if (leftNavButton != null && rightNavButton != null) {
			leftNavButton.setEnabled(true);
			rightNavButton.setVisibility(View.VISIBLE);
			rightNavButton.setEnabled(true);

		}
	}
	private void hideNavButtons(){
		if (leftNavButton != null && rightNavButton != null) {
			leftNavButton.setEnabled(false);
			rightNavButton.setVisibility(View.GONE);
			rightNavButton.setEnabled(false);
		}
	}

	
	

	/**
	 * Set action bar comment icon
	 * 
	 * @param item
	 * @param currentChannelSelected
	 */
	public void setCommentIconStatusInFakeActionbar(MxItem item,
			StoryChannel currentChannelSelected) {

		if (commentIconView != null) {
			// The comments2 icon shows when the item's comments are closed, or when they are not
			// disabled and the channel enables comments; otherwise the plain icon shows.
			if (item.isCommentClosed()
					|| (!item.isCommentDisabled() && currentChannelSelected.channelCommentsEnabled)) {
				commentIconView.setImageResource(R.drawable.ic_comments2);
				commentIconActive = false;
			} else {
				commentIconView.setImageResource(R.drawable.ic_comments);
				commentIconActive = false;
			}
		}
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	private void dispatchPageSelection(final String pageGuid){
		// With no pages registered, the guid goes to a ContentLoadRunnable posted 500 ms later
		// instead of being dropped.
		if(pageListeners!=null && pageListeners.size()==0){
			this.postHandler.postDelayed(new ContentLoadRunnable(this, pageGuid),500);
		}else{
			if(pageGuid!=null&&pageListeners!=null){
				//Offer the guid to every registered listener;
				//the one that handles it becomes the current page listener
				for(PageSelectionListener listener : this.pageListeners.keySet()){
					if(listener!=null){
						// Each accepting listener overwrites currentPageListener, so if several
						// accept, the last one iterated wins, and WeakHashMap iteration order is
						// unspecified.
						if(listener.onPageSelected(pageGuid)){
							this.currentPageListener = new WeakReference<PageSelectionListener>(listener);
						}
					}
				}
			}
		}
	}
	
	@Override
	public void onPageSelected(int position) {
		try {
			MxItem item = mItemList.get(position);
			
			lastPageIndex = currentPageIndex;
			currentPageIndex = position;
			
			MxGlobal.debugLog("onPageSelected: mLastPageIndex:"+lastPageIndex+" mCurrentPageIndex:"+currentPageIndex);
			
			dispatchPageSelection(item.guid);

			if (item.type != ItemType.TYPE_AD) {
				showNavButtons();
				
				mListener.setSlideMenuEnable(true);

				// Debounced: a pending resume is cancelled and a new one posted after 100 ms, so
				// only the page the pager rests on is resumed.
				if (mResumeRunnable != null) {
					mResumeHandler.removeCallbacks(mResumeRunnable);
				}
				mResumeRunnable = new ContentResumeRunnable(this, item);
				mResumeHandler.postDelayed(mResumeRunnable, 100);
			} else {
				
				// Ad pages hide navigation, lock the slide menu, request the main pane and take
				// their swipe rule from the item's isSwipeDisabled flag.
				hideNavButtons();
				mListener.setSlideMenuEnable(false);
				
				mListener.onMainPaneRequest();

					if (item.isSwipeDisabled) {
						setSwipeEnable(false);
					} else {
						setSwipeEnable(true);
					}
			}
			
		} catch (Exception e) {
			// Any failure, such as a position outside mItemList, is printed and ignored.
			e.printStackTrace();
		}
	}
	
	@Override
	public String getDownloadedInterstitialAdContent() {
		// Returns the content available now and, if no request is in flight, starts fetching the
		// next URL with no listener.
		String ret = mInterstitialAdInfo.getAdContent();

		if (!isRequestingInterstialAd) {
			loadInterstitialAd(null);
		}

		return ret;
	}
	
	@Override
	public void setSwipeEnable(boolean swipeEnable){
		mMxViewPager.setPagerSwipeEnable(swipeEnable);
	}
	
	/****
	 * Implementations of the Article Listener interface
	 * 
	 */
	@Override
	public void onCloseClicked(){
	//Trigger moving to the adjacent page
		if (currentPageIndex == mItemList.size()-1) {
			// On the last page, step back; otherwise step back when the user arrived from a higher
			// index and forward when not. Arriving at 3 from 4 moves to 2, and arriving at 3 from
			// 2 moves to 4.
			mMxViewPager.setCurrentItem(currentPageIndex-1, true);
		} else if (lastPageIndex > currentPageIndex) {
			mMxViewPager.setCurrentItem(currentPageIndex-1, true);
		} else {
			mMxViewPager.setCurrentItem(currentPageIndex+1, true);
		}
	}
	
	@Override
	public void onMenuButtonClicked(){
		mListener.onMenuIconClicked();
		
	}
	
	
	@Override
	public void onCommentButtonClicked(){
		mListener.onCommentIconClicked();
	}
	
	@Override
	public void onHotCommentFound(){
		if (commentIconView != null) {
			commentIconView.setImageResource(R.drawable.ic_comments_hot);
			commentIconActive = false;
		}
	}
	
	@Override
	public void onTitleBarHeightReport(int height) {
		// Only the first report applies: the container height becomes the two fixed bar dimensions
		// plus the reported height. The container's params are cast to LinearLayout's, so it must
		// sit in a LinearLayout.
		if(!this.isTitleBarHeightReported){
			isTitleBarHeightReported = true;
			int actualTopBarHeight = this.getActivity().getResources().getDimensionPixelSize(R.dimen.blue_top_bar_height) + this.getActivity().getResources().getDimensionPixelSize(R.dimen.title_bar_height)+height;
			if (topBarView != null) {
				topBarView.setVisibility(View.GONE);
			}
			if (titleBarContainer != null) {
				LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) titleBarContainer
						.getLayoutParams();
				params.height = actualTopBarHeight;
				titleBarContainer.setLayoutParams(params);
			}
		}
	}
	
	@Override
	public void onPageRegister(PageSelectionListener listener,String pageGuid){
		if(this.pageListeners!=null){
			// Registering the same listener again replaces its guid.
			this.pageListeners.put(listener, pageGuid);
		}
	}

	/**
	 * Builds page fragments from the container's live list and keeps no copy, so its count and
	 * pages follow mItemList.
	 */
	public static class ContentPagerAdapter extends FragmentStatePagerAdapter {

		final ContentContainerFragment containerFragment;
	
		public List<MxItem> getItemList() {
			return containerFragment.mItemList;
		}

		public ContentPagerAdapter(ContentContainerFragment container, FragmentManager fm) {
			super(fm);
			containerFragment = container;
		}

		@Override
		public int getCount() {
			return containerFragment.mItemList == null ? 0 : containerFragment.mItemList.size();
		}

		@Override
		public Fragment getItem(int position) {
			Fragment fragment = null;
			MxItem item = containerFragment.mItemList.get(position);
			// A null entry is logged and the page returned is null.
			if (item == null) {
				MxGlobal.debugLog("********** strange: mItemList.size() = "
						+ containerFragment.mItemList.size());
				MxGlobal.debugLog("posision: " + position);
			} else if (item.type == ItemType.TYPE_VIDEO_IN_CHANNEL) {
				// Video pages take the sub-channel of the container's mItem, not of the page item.
				fragment = new VideoDetailPageFragment(item,position, containerFragment.mItem.subChannel, containerFragment, containerFragment.mChannelColourBarUtil);
			} else if(item.type == ItemType.TYPE_GALLERY){
				fragment = new GalleryGridArticlePageFragment(item,containerFragment, containerFragment.mChannelColourBarUtil);
			} else {
				// Articles get a 1-based page number, position + 1.
				fragment = new ArticlePageFragment(item, position + 1, containerFragment.mStoryChannel, containerFragment, containerFragment.mChannelColourBarUtil);
			}
			return fragment;
		}

		@Override
		public int getItemPosition(Object object) {
			// POSITION_NONE makes every existing page be recreated on notifyDataSetChanged, which
			// keeps pages aligned after ad items are removed.
			return POSITION_NONE;
		}
	}

	/**
	 * Receives the outcome of an interstitial load started by loadInterstitialAd.
	 */
	public interface LoadingAdListener {

		void onLoadFinish();

		void onLoadError();
	}
}
