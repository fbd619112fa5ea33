/*
 * Shows one pager page: either an interstitial ad page or a video article built from a title bar,
 * a player area sized to 16:9 and an optional channel ad section. The player WebView is not
 * created with the view; onPageSelected builds it when the container reports this page's guid, and
 * rebuilds it on every later match. Leaving the page, pausing, destroying or holder destruction
 * all go through stopVideo, which blanks the page but keeps the WebView so onResume can reload it.
 * The player URL is the static base read in onCreate plus the first video's external_id.
 * Full-screen state (customView and its callback) lives in fields reached through static
 * accessors, and onBackPressed and onConfigurationChanged branch on it.
 */
package au.com.torrevo.mx.fragment;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import au.com.ralterio.mx.R;
import au.com.torrevo.mx.data.MxORM.MxItem;
import au.com.torrevo.mx.data.MxORM.ItemType;
import au.com.torrevo.mx.data.MxORM.MxVideo;
import au.com.torrevo.mx.data.StoryChannel;
import au.com.torrevo.mx.global.MxApplication;
import au.com.torrevo.mx.global.MxGlobal;
import au.com.torrevo.mx.interfaces.ArticleDetailContainerListener;
import au.com.torrevo.mx.interfaces.PageSelectionListener;
import au.com.torrevo.mx.util.ArticleDetailHelper;
import au.com.torrevo.mx.util.ChannelColourBarUtil;
import au.com.torrevo.mx.util.ConfigurationUtil;
import au.com.torrevo.mx.util.GoogleAnalyticsHelper;
import au.com.torrevo.mx.util.SocialNavbarScrollViewBridge;
import au.com.torrevo.mx.view.DetectableScrollView;
import au.com.torrevo.mx.view.SocialNavbarView;
import java.util.Iterator;
import unnamed.VideoDetailWebViewClient;
import unnamed.TitleBarHeightRunnable;
import unnamed.VideoDetailChromeClient;
import au.com.torrevo.mx.data.MxORM;

public class VideoDetailPageFragment extends Fragment implements PageSelectionListener{

	private static String logTag = VideoDetailPageFragment.class.getSimpleName();

	/**
	 * Static, so one value is shared by every instance; each onCreate overwrites it from the
	 * configuration, and getVideoUlr prefixes it to the video id.
	 */
	private static String videoPlayerUrl;

	/**
	 * Stays null when the fragment is re-created through the no-arg constructor, because the
	 * constructor arguments are kept only in fields; onCreateView then returns no view.
	 */
	private MxORM.MxItem item;
	/**
	 * Only passed on to the ad section builder as the page index.
	 */
	private int position;
	private StoryChannel channel;
	private ArticleDetailContainerListener containerListener;
	private ChannelColourBarUtil colourBarUtil = null;
	/**
	 * Set only by getArticlePlayableVideoLayout; onPageSelected builds a player only while this is
	 * non-null, so ad pages and items without a video url never get one.
	 */
	private FrameLayout playerContainer = null;
	private LinearLayout containerLayout;
	private DetectableScrollView scrollView = null;
	private SocialNavbarView socialNavbar = null;
	private SocialNavbarScrollViewBridge socialNavbarBridge;
	private FrameLayout fakeActionbarContainer;
	/**
	 * Replaced with a new client each time the player WebView is built; onBackPressed calls it to
	 * leave full screen.
	 */
	private VideoDetailChromeClient fullScreenChromeClient;

	public static final int[] articleMultiImageIndicatorArray = new int[]{ R.id.articleMultiImageIndicator1, R.id.articleMultiImageIndicator2, R.id.articleMultiImageIndicator3,
		R.id.articleMultiImageIndicator4, R.id.articleMultiImageIndicator5, R.id.articleMultiImageIndicator6};

	//view in this class
	private WebView videoWebView = null;
	/**
	 * Holds the last URL built by getVideoUlr.
	 */
	private String videoUrl = null;
	private boolean hasPlayableVideo = false;

	/**
	 * Non-null while a full-screen custom view is shown, as written through setCustomView; back
	 * handling and orientation changes depend on it.
	 */
	private View customView;
	private WebChromeClient.CustomViewCallback customViewCallback;
	private View videoTitleBar = null;

	// a fragment needs a public no-arg constructor to be re-created
	public VideoDetailPageFragment() {}

	/**
	 * Arguments go straight into fields, not into a Bundle, so they survive only as long as this
	 * instance does.
	 */
	@SuppressLint("ValidFragment")
	public VideoDetailPageFragment(MxORM.MxItem item, int currentPageIndex, StoryChannel channel, ArticleDetailContainerListener listener, ChannelColourBarUtil colourUtil) {

		this.item = item;
		this.position = currentPageIndex;
		this.channel = channel;
		this.containerListener = listener;
		this.colourBarUtil = colourUtil;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		MxGlobal.debugLog("ArticleDetailPageFragment: onActivityCreated()");
	}

	@Override	
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Read before any view exists, so the base is in place by the time onPageSelected or
		// onResume calls getVideoUlr.
		videoPlayerUrl = ConfigurationUtil.getConfigigurationInfo().androidVideoplayerURL;

		MxGlobal.debugLog("ArticleDetailPageFragment: onCreate()");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		MxGlobal.debugLog("ArticleDetailPageFragment: onCreateView()");

		if(item == null) {

			MxGlobal.debugLog("ArticleDetailPageFragment: mItem is null !!");
			return null;
		}

		View view = null;

		// Ad items get only the ad-page layout: no scroll view, title, player container or ad
		// section, so playerContainer stays null and no player is ever built for them.
		if(item.type == ItemType.TYPE_AD) {

			view = inflater.inflate(R.layout.fragment_content_detail_ad_page, container, false);

			ArticleDetailHelper.setInterstitialAdpage(view, item, containerListener);
		}else {

			//general article
			view = inflater.inflate(R.layout.fragment_content_detail_page, container, false);

			// set Fake Action Bar container.
			fakeActionbarContainer = (FrameLayout)view.findViewById(R.id.fullscreen_video_container);
			ArticleDetailHelper.setFakeActionbarListener(view, containerListener);

			FragmentActivity activity = getActivity();
			MxORM.MxItem myItem = item;

			// ScrollView UI Variables are set.
			scrollView = (DetectableScrollView) view.findViewById(R.id.articleScrollView);
			socialNavbar = (SocialNavbarView) view.findViewById(R.id.socialNavBar);

			// disable the over-scroll effect
			scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);  

			// Social Navbar Initialize & Fill The Count Value.
			if (socialNavbar != null && myItem != null) {
				socialNavbar.fillCounterFromItem(activity,myItem);
			}

			socialNavbarBridge = new SocialNavbarScrollViewBridge(getActivity(), socialNavbar, scrollView);

			//main containerLayout.
			containerLayout = (LinearLayout) view.findViewById(R.id.layoutArticleDetailPageContainer);

			View articleTitle = ArticleDetailHelper.getVideoTitleBarSection(inflater, getActivity(), container, item, channel.channelTitle);
			if(articleTitle != null) {

				View channelBarView = articleTitle.findViewById(R.id.article_colorbar);
				// The colour bar is tinted only when both the bar view and the colour helper are
				// present; otherwise it keeps its layout colour.
				if(channelBarView != null && colourBarUtil != null)
					channelBarView.setBackgroundColor(colourBarUtil.getColourBarValue(item));

				// horizontal margins of the section
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				int margin = getActivity().getResources().getDimensionPixelSize(R.dimen.content_detail_horizontal_margin);
				params.setMargins(margin, 0, margin, 0);

				containerLayout.addView(articleTitle, params);
				videoTitleBar = articleTitle;
			}

			// Only the layout and the sized container are made here; the WebView itself waits
			// until the page is selected.
			if(item.ndm_videos != null && item.ndm_videos.size() > 0){

				hasPlayableVideo = true;
				View videoSection = getArticlePlayableVideoLayout(inflater, container, item);
				// A null section means the first video had no url, so nothing is added.
				if(videoSection != null) {

					// horizontal margins of the section
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					int margin = getActivity().getResources().getDimensionPixelSize(R.dimen.content_detail_horizontal_margin);
					params.setMargins(margin, 0, margin, 0);

					containerLayout.addView(videoSection, params);
				}
			}

			// The ad block appears only when the channel supplies a story ad url; the gap view
			// goes in without margins, and the ad section uses the same horizontal margins as the
			// other sections.
			if(channel != null && channel.channelAdvertisement != null && channel.channelAdvertisement.storyAdUrl != null) {

				View gapSection = getArticleGapSection(inflater, container);
				containerLayout.addView(gapSection);

				View adSection = ArticleDetailHelper.getArticleAdSection(inflater, container, item, channel.channelAdvertisement, position, getActivity());

				// horizontal margins of the section
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				int margin = getActivity().getResources().getDimensionPixelSize(R.dimen.content_detail_horizontal_margin);
				params.setMargins(margin, 0, margin, 0);

				containerLayout.addView(adSection, params);
			}				
		}	
		return view;
	}

	/**
	 * Uses only the first element of ndm_videos (the loop breaks at once), and as a side effect
	 * stores the player container in playerContainer. An empty list or a null url returns null and
	 * leaves playerContainer unchanged.
	 */
	public View getArticlePlayableVideoLayout(final LayoutInflater inflater, final ViewGroup container, final MxORM.MxItem article) {

		MxORM.MxVideo mxVideo = null;

		for (MxORM.MxVideo mxv : article.ndm_videos) {
			mxVideo = mxv;
			break;
		}

		View view = null;

		if(mxVideo != null && mxVideo.url != null) {

			view = inflater.inflate(R.layout.item_video_video, container, false);
			playerContainer = (FrameLayout)view.findViewById(R.id.video_layout);

			int playerHeight;
			DisplayMetrics display = getResources().getDisplayMetrics();
			// 10dp converted to pixels for the current density; it is taken off each side of the
			// screen width.
			float margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, display);
			float spaces = margin * 2;
			
			// The player height is 16:9 of the screen width
			// less 10dp on each side. Example: 1080px at density 3 gives 1080 - 60 = 1020, and
			// 1020 * 9 / 16 = 573 after integer division.
			float width = display.widthPixels - spaces;
			playerHeight = (int) width * 9 / 16;
			
			playerContainer.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, playerHeight));

			TextView description = (TextView) view.findViewById(R.id.caption);
			String caption = mxVideo.caption;
			// The caption is rendered as HTML; a null caption leaves the layout's own text.
			if(caption != null) {
				description.setText(Html.fromHtml(caption));
			}
		}
		
		return view;
	}

	/**
	 * Creates a fresh WebView that fills playerContainer and loads the player page into it. It
	 * needs playerContainer to be non-null, which onPageSelected checks before calling.
	 */
	public void setArticlePlayableVideoWebView(MxORM.MxItem article) {

		MxORM.MxVideo mxVideo = null;

		for (MxORM.MxVideo mxv : article.ndm_videos) {
			mxVideo = mxv;
			break;
		}

		if(mxVideo != null && mxVideo.url != null) {

			videoWebView = new WebView(playerContainer.getContext());
			videoWebView.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			// A new chrome client is made for each WebView, so onBackPressed always talks to the
			// one attached to the current player.
			fullScreenChromeClient = new VideoDetailChromeClient(this);
			videoWebView.setWebChromeClient(fullScreenChromeClient);
			videoWebView.setHorizontalScrollBarEnabled(false);
			videoWebView.setVerticalScrollBarEnabled(false);
			videoWebView.setWebViewClient(new VideoDetailWebViewClient(this));
			WebSettings settings = videoWebView.getSettings();
			settings.setSupportZoom(false);  
			settings.setBuiltInZoomControls(false);  
			settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
			settings.setUseWideViewPort(false);  
			settings.setLoadWithOverviewMode(true);
			settings.setSavePassword(true);  
			settings.setSaveFormData(true);  
			settings.setJavaScriptEnabled(true);  

			settings.setDomStorageEnabled(true);  

			// The URL is built from the item field, not from the article parameter; onPageSelected
			// passes item, so both are the same.
			String url = getVideoUlr(item);

			// Any exception from loadUrl is printed and swallowed; the WebView is still added to
			// the container below.
			try {
				videoWebView.loadUrl(url);
			}catch(Exception e) {
				e.printStackTrace();
			}

			MxGlobal.debugLog(logTag, "setArticlePlayableVideoWebView : " + url);

			playerContainer.addView(videoWebView);
		}
	}

	/**
	 * Joins the static base with the first video's external_id and also stores the result in
	 * videoUrl. An empty ndm_videos list makes iterator.next() throw NoSuchElementException.
	 */
	public String getVideoUlr(MxORM.MxItem item) {
		
		Iterator<MxORM.MxVideo> iterator = item.ndm_videos.iterator();
		videoUrl = videoPlayerUrl + iterator.next().external_id;
		
		return videoUrl;
	}

	@Override
	public boolean onBackPressed() {
		MxGlobal.debugLog(logTag, "onBackPressed");

		boolean back = false;

		if(customView == null && videoWebView != null && videoWebView.canGoBack()) {

			videoWebView.goBack();
			back = true;
		}else if(videoWebView != null && customView != null){
			fullScreenChromeClient.onHideCustomView();
			back = true;
		}
		return back;
	}


	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		MxGlobal.debugLog(logTag, "onConfigurationChanged orig: " + newConfig.orientation + " / mCustomView = " + customView);

		// While the full-screen view is showing, orientation follows the sensor; otherwise the
		// current request is left as it is.
		if (customView != null) {
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		}

		super.onConfigurationChanged(newConfig);

	}

	public View getArticleGapSection(LayoutInflater inflater, ViewGroup container) {

		// Inflated without attaching (false), because the caller adds it to containerLayout.
		View view = inflater.inflate(R.layout.item_article_gap, container, false);
		return view;
	}

	@Override
	public void onPause() {
		super.onPause();

		// Guarded here, although stopVideo also checks for null; onDestroy relies on that check
		// alone.
		if(videoWebView != null) {

			stopVideo();
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();

		stopVideo();
		MxGlobal.debugLog(logTag, "onDestroy");
	}

	@Override
	public void onResume() {
		super.onResume();

		// onPause blanked the page, so a resumed page that already has a player reloads its URL.
		if(videoWebView != null) {
			
			String url = getVideoUlr(item);
			MxGlobal.debugLog(logTag, "onResume Video URL [" + url + "]");

			try {
				videoWebView.loadUrl(url);
			}catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		// Generate Google Analytics Event.
		GoogleAnalyticsHelper.sendView("Video", item);
	}

	/**
	 * These static getters and setters give code outside the class, such as the clients and
	 * runnable built with this fragment, access to its private state; the setters return the value
	 * they store.
	 */
	public static WebView getVideoWebView(VideoDetailPageFragment fragment) {
		return fragment.videoWebView;
	}

	public static String getVideoPlayerUrl() {
		return videoPlayerUrl;
	}

	public static View getVideoTitleBar(VideoDetailPageFragment fragment) {
		return fragment.videoTitleBar;
	}

	public static View getCustomView(VideoDetailPageFragment fragment) {
		return fragment.customView;
	}

	public static FrameLayout getFakeActionbarContainer(VideoDetailPageFragment fragment) {
		return fragment.fakeActionbarContainer;
	}

	public static ArticleDetailContainerListener getContainerListener(VideoDetailPageFragment fragment) {
		return fragment.containerListener;
	}

	public static WebChromeClient.CustomViewCallback getCustomViewCallback(VideoDetailPageFragment fragment) {
		return fragment.customViewCallback;
	}

	public static View setCustomView(VideoDetailPageFragment fragment, View customView) {
		fragment.customView = customView;
		return customView;
	}

	public static WebChromeClient.CustomViewCallback setCustomViewCallback(VideoDetailPageFragment fragment, WebChromeClient.CustomViewCallback customViewCallback) {
		fragment.customViewCallback = customViewCallback;
		return customViewCallback;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		MxApplication app = (MxApplication) getActivity().getApplication();
		int screenWidth = app.getDisplayWidth();
		Resources res = getActivity().getResources();
		int minimumWidth = res.getDimensionPixelSize(R.dimen.content_detail_horizontal_margin);
		screenWidth = app.getDisplayWidth();

		try {
			// Posted on a Handler bound to the calling thread's looper, so the runnable runs 200
			// ms later rather than during view creation; any exception from posting is printed and
			// ignored.
			new Handler().postDelayed(new TitleBarHeightRunnable(this), 200);
		} catch(Exception e) {
			e.printStackTrace();
		}

		if(containerListener != null) {
			// Registers this page with the container under the item's guid.
			containerListener.onPageRegister(this, item.guid);
		}
	}

	@Override
	public boolean onPageSelected(String guid) {

		boolean result = false;
		// when this page is selected, it means guid will be matched.
		if(item != null && item.guid != null && item.guid.equals(guid)) {

			result = true;
			if(videoWebView == null && playerContainer != null) {

				MxGlobal.debugLog(logTag, "setVideoWebView");
				setArticlePlayableVideoWebView(item);
			} else if(videoWebView != null && playerContainer != null){

				MxGlobal.debugLog(logTag, "resetVideoWebView");
				playerContainer.removeView(videoWebView);
				videoWebView.destroy();
				videoWebView = null;
				setArticlePlayableVideoWebView(item);
			}
		}else {

			stopVideo();
		}

		return result;
	}

	@Override
	public void onPageHolderDestroy() {
		
		stopVideo();
	}
	
	/**
	 * Stops any loading and replaces the page with an empty HTML document, which ends playback
	 * while keeping the WebView for a later reload.
	 */
	private void stopVideo() {
		
		if(videoWebView != null) {

			MxGlobal.debugLog(logTag, "stopVideo");
			videoWebView.stopLoading();
			videoWebView.loadData("", "text/html", "utf-8");
		}
	}

	/**
	 * Callback for a gallery banner click, carrying the clicked item.
	 */
	public interface ArticleDetailGalleryBannerListener {

		public void onGalleryBannerClick(MxORM.MxItem item);
	}
}
