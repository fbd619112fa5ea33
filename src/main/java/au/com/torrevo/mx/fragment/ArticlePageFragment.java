/*
 * Builds the scrolling page for one article in a pager of article pages. onCreateView stacks these
 * sections into one vertical container: a title bar, a single image or a horizontal image scroller
 * (only when the item has no video), a video frame, the body text, a gallery banner and a footer
 * advert. Advert-type items get their own layout instead. onViewCreated then fixes the image
 * heights to 16:9 of the display width and registers the page with the container listener by guid.
 * The video WebView is built only in onPageSelected when the given guid matches this item, and it
 * is blanked on pause, destroy or deselection. Static accessors hand private state such as the
 * scroll position and the fullscreen view and callback to the listener, runnable and client
 * classes that drive scrolling, indicators and fullscreen video.
 */
package au.com.torrevo.mx.fragment;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import au.com.ralterio.mx.R;
import au.com.torrevo.mx.data.MxORM.MxImage;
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
import au.com.torrevo.mx.util.Utils;
import au.com.torrevo.mx.util.Utils.ImageResolution;
import au.com.torrevo.mx.view.ArticleDetailAspectRatioImageView;
import au.com.torrevo.mx.view.DetectableHorizontalScrollView;
import au.com.torrevo.mx.view.DetectableScrollView;
import au.com.torrevo.mx.view.SocialNavbarView;
import com.novoda.imageloader.core.ImageManager;
import com.novoda.imageloader.core.model.ImageTagFactory;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import unnamed.ArticleBannerClickHandler;
import unnamed.ArticleItemClickListener;
import unnamed.ArticlePageIndicatorListener;
import unnamed.ArticleScrollListener;
import unnamed.ArticleScrollRunnable;
import unnamed.ArticleSwipeTouchListener;
import unnamed.ArticleTitleBarLayoutListener;
import unnamed.ArticleWebChromeClient;
import unnamed.ArticleWebViewClient;
import unnamed.GalleryBannerClickListener;
import unnamed.ArticleImageIndexClickListener;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import au.com.torrevo.mx.data.MxORM;

/**
 * This class represents the view of one Article item
 */
@SuppressLint("SetJavaScriptEnabled")
public class ArticlePageFragment extends Fragment implements PageSelectionListener {

    private static String logTag = ArticlePageFragment.class.getSimpleName();

    // Context
    private MxORM.MxItem mItem;        // individual article
    private int sectionPosition;        // position of this page, passed on to the Ad section
    private StoryChannel storyChannel;  // channel of this story (for footer Ad)
    /**
     * Receives the close action, the interstitial advert setup and the page registration in
     * onViewCreated. It may be null, in which case registration is skipped.
     */
    private ArticleDetailContainerListener containerListener;
    /**
     * Supplies the category colour for the title bar, the category title text and the gallery
     * banner. Every use is guarded, so a null util leaves the layout colours as inflated.
     */
    private ChannelColourBarUtil colourBarUtil;

    // UI controls
    private LinearLayout sectionContainer;

    // Multi-Images
    private ViewPager multiImagePager = null;

    // Video
    private FrameLayout videoContainer = null;
    /**
     * Static, so one value is shared by every page. Each onCreate reloads it from the
     * configuration, and getVideoUlr appends a video id to it.
     */
    private static String videoBaseUrl;
    /**
     * Fullscreen video callback, written and read only through setCustomViewCallback and
     * getCustomViewCallback.
     */
    private WebChromeClient.CustomViewCallback customViewCallback;
    /**
     * Kept so onBackPressed can ask it to leave fullscreen. It is replaced with a new instance
     * each time setArticlePlayableVideoWebView builds a WebView.
     */
    private ArticleWebChromeClient webChromeClient;

    // For fullscreen video
    private FrameLayout rootFrame;

    // we use these to resize single-images and scroller-images, and to observe the title bar layout
    private View singleImageView = null;
    private View scrollerView = null;
    /**
     * Watched by ArticleTitleBarLayoutListener. It stays null for advert pages and when the helper
     * returns no title bar.
     */
    private View titleBarView = null;

    private ImageManager imageManager;              // Loads images (with caching)
    private ImageTagFactory imageTagFactory;        // Builds the image tags used by the ImageManager
    /**
     * Scroller image views in display order. getArticleMultipleImageScrollerSection clears and
     * refills the list, hasTwoWideImages checks it, and helpers reach it through getImageViews.
     */
    private final List<ArticleDetailAspectRatioImageView> imageViews = new ArrayList<ArticleDetailAspectRatioImageView>();

    // Keep track of scroll position
    private int currentPosition = 0;

    /**
     * Vertical scroll view of the page. Its over-scroll effect is turned off, and it is linked to
     * the social navbar through socialNavbarBridge.
     */
    private DetectableScrollView scrollView = null;
    private SocialNavbarView socialNavbar = null;
    /**
     * Couples the social navbar to scrollView. It is built for every non-advert page, even when
     * the layout holds no navbar view.
     */
    private SocialNavbarScrollViewBridge socialNavbarBridge;

    /**
     * A page built this way has no item, so onCreateView returns no view for it.
     */
    public ArticlePageFragment() {
        // default constructor only for reserialization
    }

    /**
     * ValidFragment is suppressed because the page context comes through this constructor rather
     * than an arguments Bundle. None of it is restored when the framework recreates the fragment
     * with the no-argument constructor.
     */
    @SuppressLint("ValidFragment")
    public ArticlePageFragment(MxORM.MxItem article, int position, StoryChannel storyChannel, ArticleDetailContainerListener listener, ChannelColourBarUtil colourBarUtil) {
        mItem = article;
        sectionPosition = position;
        this.storyChannel = storyChannel;
        this.containerListener = listener;
        this.colourBarUtil = colourBarUtil;
    }

    /**
     * Only logs. All view building happens in onCreateView and onViewCreated.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
        MxGlobal.debugLog("ArticleDetailPageFragment: onActivityCreated()");
    }

    /**
     * Runs before onCreateView, so the base URL, tag factory and image manager are ready when the
     * sections are built.
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Overwrites the static base URL shared by all pages each time any page is created.
        videoBaseUrl = ConfigurationUtil.getConfigigurationInfo().androidVideoplayerURL;

        // Construct the ImageTagFactory used to generate image download ids
        imageTagFactory = Utils.getImageTagFactory(getActivity(), Utils.ImageResolution.MEDIUM);

        // Get a reference to the global ImageManager
        imageManager = MxApplication.getImageManager();
        MxGlobal.debugLog("ArticleDetailPageFragment: onCreate()");
    }

    /**
     * Has three outcomes: no view when there is no item, the interstitial advert layout for
     * TYPE_AD items, or the article layout. In the article layout, sections are appended to
     * sectionContainer in a fixed order: title, images, video, text, gallery banner, advert. That
     * order is their top-to-bottom order on screen.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView;

        if (mItem == null)
        {
            // Nothing to show without an item
            MxGlobal.debugLog("ArticleDetailPageFragment: mItem is null !!");
            rootView = null;
        }
        else if (mItem.type == ItemType.TYPE_AD) {
            // Interstitial Ad page
            rootView = inflater.inflate(R.layout.fragment_content_detail_ad_page, container, false);
            // The advert page uses its own helper and none of the fields set below, so rootFrame,
            // scrollView and all the image views stay null for it.
            ArticleDetailHelper.setInterstitialAdpage(rootView, mItem, containerListener);
        } else {
            rootView = inflater.inflate(R.layout.fragment_content_detail_page, container, false);

            // Container in which fullscreen video is shown; other classes reach it through
            // getRootFrame.
            rootFrame = (FrameLayout) rootView.findViewById(R.id.fullscreen_video_container);

            // Set the close button listener
            ArticleDetailHelper.setFakeActionbarListener(rootView, containerListener);

            // Article details scroll view
            FragmentActivity context = getActivity();
            MxORM.MxItem mxItem = mItem;
            scrollView = (DetectableScrollView) rootView.findViewById(R.id.articleScrollView);
            socialNavbar = (SocialNavbarView) rootView.findViewById(R.id.socialNavBar);
            scrollView.setOverScrollMode(View.OVER_SCROLL_NEVER);
            // Navbar counters are filled only when the layout actually contains the navbar view.
            if (socialNavbar != null && mxItem != null) {
                socialNavbar.fillCounterFromItem(context, mxItem);
            }
            socialNavbarBridge = new SocialNavbarScrollViewBridge(getActivity(), socialNavbar, scrollView);
            sectionContainer = (LinearLayout) rootView.findViewById(R.id.layoutArticleDetailPageContainer);

            // Title Bar
            View titleBar = ArticleDetailHelper.getArticleTitleBarSection(inflater, getActivity(), container, mItem);
            // The helper may return no title bar. Then no colour, margins or layout listener are
            // applied, and titleBarView stays null.
            if (titleBar != null)
            {
                View categoryBar = titleBar.findViewById(R.id.article_detail_action_bar_colour_bar);
                // The same category colour is used for this bar background and, just below, the
                // category title text.
                if (categoryBar != null && colourBarUtil != null)
                    categoryBar.setBackgroundColor(colourBarUtil.getColourBarValue(mItem));

                TextView titleForCategoryBar = (TextView)titleBar.findViewById(R.id.article_category_title_text);
                if (titleForCategoryBar != null && colourBarUtil != null)
                    titleForCategoryBar.setTextColor(colourBarUtil.getColourBarValue(mItem));

                // Same horizontal margin as the other sections, so the title bar lines up with the
                // images, text and advert.
                LinearLayout.LayoutParams paramsTiltleBar = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);   //LayoutParams(width,height)
                int padding = getActivity().getResources().getDimensionPixelSize(R.dimen.content_detail_horizontal_margin);
                paramsTiltleBar.setMargins(padding, 0, padding, 0);
                sectionContainer.addView(titleBar, paramsTiltleBar);
                titleBarView = titleBar;
                // The listener fires after layout passes and holds this fragment. It can reach the
                // bar again through getTitleBarView.
                titleBarView.getViewTreeObserver().addOnGlobalLayoutListener(new ArticleTitleBarLayoutListener(this));
            }

            // Check if we have just one image - if so, it will look different to multiple images
            boolean  bSingleImage = false;
            // Exactly one image. With zero images the multi-image check below also fails, so no
            // image section is added at all.
            if (mItem != null && mItem.ndm_images != null && mItem.ndm_images.size() == 1)
                bSingleImage = true;

            // Single image or multiple images, only when there is no video
            if (bSingleImage && !hasVideo(mItem)) {
                // Just one image
                View imageSection = getArticleSingleImageSection(inflater, container, mItem);
                // The section is null when the first image has no URL, and then nothing is added.
                if (imageSection != null)
                {
                    LinearLayout.LayoutParams paramsVideo = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);   //LayoutParams(width,height)
                    int padding = getActivity().getResources().getDimensionPixelSize(R.dimen.content_detail_horizontal_margin);
                    paramsVideo.setMargins(padding, 0, padding, 0);
                    sectionContainer.addView(imageSection, paramsVideo);
                }
            }
            else
            {
                // Check if we have more than one image - if so, it will look different to single images
                boolean  bMultiImages = false;
                // More than one image. As with one image, the scroller is built only when there is
                // no video, so an article with both shows only the video.
                if (mItem != null && mItem.ndm_images != null && mItem.ndm_images.size() > 1)
                    bMultiImages = true;

                // Multiple images in a horizontal scroller
                if (bMultiImages && !hasVideo(mItem)) {

                    // Builds the horizontal scroller rather than the ViewPager variant, capped at
                    // six images.
                    View imageSection = getArticleMultipleImageScrollerSection(inflater, container, mItem);

                    if (imageSection != null)
                    {
                        // Added without margins, unlike the other sections. The scroller inside it
                        // gets margins only when hasTwoWideImages holds.
                        sectionContainer.addView(imageSection);
                    }
                }
            }

            // Adds only the video frame. The WebView that plays it is created later in
            // onPageSelected.
            if (hasVideo(mItem)) {
                // Video section
                View imageSection = getArticlePlayableVideoLayout(inflater, container, mItem);
                if (imageSection != null)
                {
                    LinearLayout.LayoutParams paramsVideo = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);   //LayoutParams(width,height)
                    int padding = getActivity().getResources().getDimensionPixelSize(R.dimen.content_detail_horizontal_margin);
                    paramsVideo.setMargins(padding, 0, padding, 0);
                    sectionContainer.addView(imageSection, paramsVideo);
                }
            }

            // The text section is skipped when the item has no content, and also when the helper
            // returns no view.
            if (mItem.content != null) {
                // This is where actual article text gets injected
                View articleContentText = ArticleDetailHelper.getArticleContentSectionAsText(inflater,
                                                                                    container,
                                                                                    mItem);

                LinearLayout.LayoutParams paramsContent = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);   //LayoutParams(width,height)
                int padding = getActivity().getResources().getDimensionPixelSize(R.dimen.content_detail_horizontal_margin);
                paramsContent.setMargins(padding, 0, padding, 0);
                if (articleContentText!=null){
                    sectionContainer.addView(articleContentText, paramsContent);
                }
            }

            //Gallery - Banner
            if (mItem != null && mItem.ndm_galleries != null && mItem.ndm_galleries.size() > 0)
            {
                // ArticleBannerClickHandler is the ArticleDetailGalleryBannerListener handed to
                // the banner; it holds this fragment.
                View galleryBanner = getArticleGalleryBannerSection(inflater,
                                                                    container,
                                                                    mItem,
                                                                    new ArticleBannerClickHandler(this));

                if (galleryBanner!=null){
                    LinearLayout.LayoutParams paramsGallery = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);   //LayoutParams(width,height)
                    int padding = getActivity().getResources().getDimensionPixelSize(R.dimen.content_detail_horizontal_margin);
                    paramsGallery.setMargins(padding, 0, padding, 0);
                    sectionContainer.addView(galleryBanner, paramsGallery);
                }
            }

            // Advertisement footer section
            if (storyChannel != null && storyChannel.channelAdvertisement != null && storyChannel.channelAdvertisement.storyAdUrl != null)
            {
                // A gap view separates the content from the footer advert. Both are added only
                // when the channel provides a story ad URL.
                View adGap = getArticleGapSection(inflater, container);
                sectionContainer.addView(adGap);

                // Built from the channel's advertisement settings. It is added after the gap view,
                // so it is always the last section in the container.
                View articleAdView = ArticleDetailHelper.getArticleAdSection(inflater, container, mItem, storyChannel.channelAdvertisement, sectionPosition, getActivity());
                LinearLayout.LayoutParams paramsAd = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);   //LayoutParams(width,height)
                int padding = getActivity().getResources().getDimensionPixelSize(R.dimen.content_detail_horizontal_margin);
                paramsAd.setMargins(padding, 0, padding, 0);
                sectionContainer.addView(articleAdView, paramsAd);
            }
        }

        // Null when there is no item. The framework then has no view for this page and does not
        // call onViewCreated.
        return rootView;
    }

    /**
     * Builds the single-image block from the article's first image. It loads the image through the
     * image manager and records the view in singleImageView, so onViewCreated can set its height.
     * The caption is shown as HTML, or its view is hidden when there is none. Returns null when
     * the first image or its URL is missing.
     */
    public View getArticleSingleImageSection(LayoutInflater inflater, ViewGroup container, MxORM.MxItem article)
    {
        // Take the first image of the article
        MxORM.MxImage mxImage = null;
        // Only the first element of ndm_images is read.
        Iterator<MxORM.MxImage> iterator = article.ndm_images.iterator();
        if (iterator.hasNext()) {
            mxImage = iterator.next();
        }
        if (mxImage == null || mxImage.url == null) {
            // Without an image url there is nothing to show
            return null;
        }

        View newView = inflater.inflate(R.layout.item_article_single_image, container, false);
        ImageView articleImage = (ImageView) newView.findViewById(R.id.article_detail_image);
        // The loader takes what to fetch from the view's tag, so the tag must be set before load
        // is called.
        articleImage.setTag(imageTagFactory.build(mxImage.url, getActivity()));
        imageManager.getLoader().load(articleImage);

        // Remembered so onViewCreated can fix its height to the padded 16:9 size.
        singleImageView = articleImage;

        // A tap on the image goes to ArticleItemClickListener together with the whole article.
        articleImage.setOnClickListener(new ArticleItemClickListener(this, article));

        TextView caption = (TextView)newView.findViewById(R.id.article_detail_caption);

        // GONE removes the caption's space entirely when the image has no caption.
        if (mxImage.caption != null)
            caption.setText(Html.fromHtml(mxImage.caption));
        else
            caption.setVisibility(View.GONE);


        return newView;

    }

    /**
     * Builds only the video frame: sizes the container to 16:9 of the display width less 10dp per
     * side and sets the caption, but loads nothing. Returns null when the first video or its URL
     * is missing. videoContainer is then never assigned, so onPageSelected builds no WebView.
     */
    public View getArticlePlayableVideoLayout(LayoutInflater inflater,
                                              ViewGroup container,
                                              MxORM.MxItem article) {

        // Take the first video of the article
        MxORM.MxVideo mxVideo = null;
        Iterator<MxORM.MxVideo> iterator = article.ndm_videos.iterator();
        if (iterator.hasNext()) {
            mxVideo = iterator.next();
        }
        if (mxVideo == null || mxVideo.url == null) {
            // Without a video url there is nothing to show
            return null;
        }

        View newView = inflater.inflate(R.layout.item_article_playable_video, container, false);

        // Video container
        videoContainer = (FrameLayout) newView.findViewById(R.id.article_video_container);
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT );
        // 16:9 of the display width less 10dp on each side
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        // Example: a 1080px wide display at density 3 gives 10dp = 30px, so widthf = 1080 - 60 =
        // 1020.
        float widthf = metrics.widthPixels - TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10.0F, metrics) * 2;
        int width = (int)widthf;
        // Integer math truncates: 1020 * 9 / 16 = 9180 / 16 = 573 pixels.
        params.height = (width * 9) / 16;

        // Width stays MATCH_PARENT; only the height follows the 16:9 calculation.
        videoContainer.setLayoutParams( params );

        TextView caption = (TextView)newView.findViewById(R.id.articleVideoCaption);
        // Unlike the image section, an absent caption leaves the caption view as inflated instead
        // of hiding it.
        if (mxVideo.caption != null)
            caption.setText(Html.fromHtml(mxVideo.caption));

        return newView;
    }

    /**
     * Creates, configures and attaches the WebView that plays the first video, loading the URL
     * from getVideoUlr. onPageSelected calls it after removing and destroying any older WebView.
     * It needs videoContainer, so it only works after getArticlePlayableVideoLayout has built the
     * frame.
     */
    public void setArticlePlayableVideoWebView(MxORM.MxItem article) {
        // Take the first video of the article
        MxORM.MxVideo mxVideo = null;
        Iterator<MxORM.MxVideo> iterator = article.ndm_videos.iterator();
        if (iterator.hasNext()) {
            mxVideo = iterator.next();
        }
        if (mxVideo == null || mxVideo.url == null) {
            // Without a video url there is nothing to play
            return;
        }

        // Uses the container's context, and the WebView fills the whole 16:9 frame.
        videoWebView = new WebView(videoContainer.getContext());
        videoWebView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // A new client for each WebView; onBackPressed calls onHideCustomView on whichever
        // instance is current.
        webChromeClient = new ArticleWebChromeClient(this); // handles full screen video
        videoWebView.setWebChromeClient(webChromeClient);
        videoWebView.setHorizontalScrollBarEnabled(false);
        videoWebView.setVerticalScrollBarEnabled(false);
        // Page navigation events go to ArticleWebViewClient, which also holds this fragment.
        videoWebView.setWebViewClient(new ArticleWebViewClient(this));

        WebSettings settings = videoWebView.getSettings();
        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
        // Together with the next two settings, fits the player page to the frame width without a
        // wide viewport or zoom.
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        settings.setUseWideViewPort(false);
        settings.setLoadWithOverviewMode(true);
        settings.setSavePassword(true);
        settings.setSaveFormData(true);
        // JavaScript and DOM storage are switched on for the player page; the class-level
        // SetJavaScriptEnabled suppression covers this call.
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);

        // Reads mItem rather than the article argument; on the onPageSelected path the two are the
        // same object.
        String videoPlayUrl = getVideoUlr(mItem);
        // A load error thrown here is only printed, and the WebView is still added to the
        // container below.
        try {
            videoWebView.loadUrl(videoPlayUrl);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Add the video container
        videoContainer.addView(videoWebView);
    }

    /**
     * Holds the last URL built by getVideoUlr.
     */
    private String videoUrl = null;


    /**
     * Returns the player URL for the first video of the given item.
     */
    public String getVideoUlr(MxORM.MxItem article) {
        // Reads only the first video. The URL is the static base URL followed by that video's
        // external_id, so onCreate must have set the base first.
        Iterator<MxORM.MxVideo> iterator = article.ndm_videos.iterator();
        videoUrl = videoBaseUrl + iterator.next().external_id;
        return videoUrl;
    }

    /**
     * This implementation maintains the history of the WebView so that users
     * are able to navigate back through pages loaded earlier.
     */
    @Override
    public boolean onBackPressed() {
        // First case: no fullscreen view is up and the WebView has history, so the press steps the
        // WebView back and is consumed.
        if (customView == null && videoWebView != null && videoWebView.canGoBack()) {
            videoWebView.goBack();
            return true;
        } else {
            // Second case: a fullscreen view is showing, so the chrome client is asked to hide it
            // and the press is consumed.
            if (videoWebView != null && customView != null) {
                webChromeClient.onHideCustomView();
                return true;
            }
        }
        // False leaves the back press to the caller.
        return false;
    }

    // For full screen
    private WebView videoWebView;
    /**
     * Together with videoWebView above, it drives fullscreen handling. Non-null means a video is
     * fullscreen; it is set through setCustomView and read by onBackPressed and
     * onConfigurationChanged.
     */
    private View customView;

    /**
     * While a video is fullscreen, the activity is set to follow the sensor so the video can
     * rotate freely. Otherwise the requested orientation is left unchanged.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (customView != null) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        }

        super.onConfigurationChanged(newConfig);
    }

    /**
     * Ids of the six indicator dots, in order: index i is the dot for image i. This is why both
     * image sections stop collecting at six images.
     */
    public static final
    int articleMultiImageIndicatorArray[] = {R.id.indicator_1,
            R.id.indicator_2,
            R.id.indicator_3,
            R.id.indicator_4,
            R.id.indicator_5,
            R.id.indicator_6};   // for image gallery


    /**
     * Sets the current position of the multi image indicator.
     *
     * @param positions               total number of pages within the pager
     * @param selectedPage            current position within the pager
     * @param multiImageSectionLayout The layout in which the indicator icons are arranged
     */
    public void setMultiImageIndicator(int positions,
                                       int selectedPage,
                                       View multiImageSectionLayout) {

        // Every dot below positions turns grey, then the selected one turns blue. positions must
        // not exceed the six ids, and a selectedPage at or past positions leaves all dots grey.
        // Example: positions 4 and selectedPage 2 give grey, grey, blue, grey.
        for (int counter = 0; counter < positions; counter++) {
            ImageView imageViewIndicator = (ImageView) multiImageSectionLayout.
                    findViewById(articleMultiImageIndicatorArray[counter]);
            imageViewIndicator.setImageResource(R.drawable.bullet_grey);
        }
        if (selectedPage < positions) {
            ImageView imageViewIndicator = (ImageView) multiImageSectionLayout.
                    findViewById(articleMultiImageIndicatorArray[selectedPage]);
            imageViewIndicator.setImageResource(R.drawable.bullet_blue);
        }
    }

    /**
     * Hides all multi image indicators.
     *
     * @param multiImageSectionLayout The layout in which the indicator icons are arranged
     */
    private static void hideAllIndicators(ViewGroup multiImageSectionLayout) {

        // Makes all six dots invisible whatever the image count. INVISIBLE keeps their space in
        // the layout, unlike GONE.
        for (int counter = 0; counter < articleMultiImageIndicatorArray.length; counter++) {

            View view = multiImageSectionLayout.findViewById(articleMultiImageIndicatorArray[counter]);
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * This creates an ArticleMultiImagePagerAdapter and adds it to a ViewPager.
     * It will create a group of 6 indicators, you will need to hide de indicators
     * that are larger than the amount of images in this item.
     */
    public View getArticleMultipleImageSection(LayoutInflater inflater,
                                               ViewGroup container,
                                               final MxORM.MxItem item) {

        // ViewPager variant: one pager page per image, up to six. The dots and caption follow the
        // selected page through ArticlePageIndicatorListener.
        View newView = inflater.inflate(R.layout.item_article_multi_image_holder, container, false);
        final ViewPager pagerMultipleImages =
                (ViewPager) newView.findViewById(R.id.article_pager_multi_images);
        ViewGroup multiImageIndicator =
                (ViewGroup) newView.findViewById(R.id.article_pager_multi_images_controls);
        final TextView caption = (TextView) newView.findViewById(R.id.article_detail_caption);

        // Stored so onViewCreated can size the pager to the full-width 16:9 height.
        multiImagePager = pagerMultipleImages;

        List<String> imageUrls = new ArrayList<String>();
        List<String> captions = new ArrayList<String>();

        // Extract data
        for (MxORM.MxImage mxImage : item.ndm_images) {
            // URLs and captions are kept at matching indexes, so a page index finds its own
            // caption.
            imageUrls.add(mxImage.url);
            captions.add(mxImage.caption);

            // There can only me a 6 images in indicator
            if (imageUrls.size() == 6)
                break;
        }
        // Need the number of indicator to hide unused ones and close sliding panel
        final int indicatorCount = imageUrls.size();

        // Hide all indicator that are larger than number of images in this gallery
        if (imageUrls.size() < articleMultiImageIndicatorArray.length) {
            // Unused dots are made INVISIBLE here, which keeps their space; the scroller variant
            // uses GONE. Example: 3 images hide dots 3, 4 and 5.
            for (int iCounter = imageUrls.size(); iCounter < articleMultiImageIndicatorArray.length; iCounter++) {
                View view = newView.findViewById(articleMultiImageIndicatorArray[iCounter]);
                view.setVisibility(View.INVISIBLE);
            }
        }

        // The adapter uses the child fragment manager, so its image page fragments belong to this
        // fragment.
        ArticlePageFragment.ArticleMultiImagePagerAdapter adapter =
                new ArticlePageFragment.ArticleMultiImagePagerAdapter(this, getChildFragmentManager(), imageUrls);

        // Configure Multi-Image View Pager
        pagerMultipleImages.setAdapter(adapter);
        // Touches on the pager also go to ArticleSwipeTouchListener, together with the item.
        pagerMultipleImages.setOnTouchListener(new ArticleSwipeTouchListener(this, pagerMultipleImages, item));
        pagerMultipleImages.setOnPageChangeListener(new ArticlePageIndicatorListener(this, indicatorCount,
                multiImageIndicator, captions, caption));

        // Starts with the first dot blue, matching the pager's first page.
        setMultiImageIndicator(indicatorCount, 0, multiImageIndicator);

        // Requires at least one image, since captions.get(0) is read. The first caption is shown
        // as HTML when present.
        if (captions.get(0) != null)
            caption.setText(Html.fromHtml(captions.get(0)));

        return newView;
    }

    /**
     * Returns true when there are 2 images in the imageViews list and both have image ratio 2
     */
    private boolean hasTwoWideImages(){

        // Only a scroller of exactly two images can qualify; one image, or three or more, return
        // false whatever their ratios. It reads whatever ratio the views report when called, both
        // at build time and through checkTwoWideImages.
        if (imageViews.size() == 2){

            ArticleDetailAspectRatioImageView imageView1 = imageViews.get(0);
            ArticleDetailAspectRatioImageView imageView2 = imageViews.get(1);
            if (imageView1.getImageRatio() == 2
                    && imageView2.getImageRatio() == 2)
                return true;
            else
                return false;
        }
        else
            return false;
    }

    /**
     * Gives the scroller the same horizontal margin as the other sections. The cast requires the
     * scroller's parent in the layout to be a LinearLayout.
     */
    private void applyScrollerMargins(HorizontalScrollView scroller) {
        int padding = getActivity().getResources().getDimensionPixelSize(R.dimen.content_detail_horizontal_margin);
        LinearLayout.LayoutParams scrollerParams = (LinearLayout.LayoutParams) scroller.getLayoutParams();
        scrollerParams.setMargins(padding, 0, padding, 0);
        scroller.setLayoutParams(scrollerParams);
    }

    /**
     * Adds 1-6 ArticleDetailAspectRatioImageViews to a horizontal scroller
     */
    public View getArticleMultipleImageScrollerSection(LayoutInflater inflater,
                                                       ViewGroup container,
                                                       final MxORM.MxItem item) {

        // Lays up to six images side by side in a horizontal scroll view, with gap views between
        // them. The scroller does not page, so ArticleScrollListener tracks scrolling to move the
        // dots and caption. Two wide images instead get no dots and a margined scroller.
        final View newView = inflater.inflate(R.layout.item_article_multi_image_scroller, container, false);
        final DetectableHorizontalScrollView scroller = (DetectableHorizontalScrollView) newView.findViewById(R.id.article_horizontal_scroller);
        LinearLayout scrollerContainer = (LinearLayout) newView.findViewById(R.id.article_horizontal_scroller_container);
        ViewGroup multiImageIndicator =
                (ViewGroup) newView.findViewById(R.id.article_pager_multi_images_controls);
        final TextView caption = (TextView) newView.findViewById(R.id.article_detail_caption);

        // Stored so onViewCreated can set the scroller height to the padded 16:9 size.
        scrollerView = scroller;

        List<String> imageUrls = new ArrayList<String>();
        List<String> captions = new ArrayList<String>();

        // Extract data
        for (MxORM.MxImage mxImage : item.ndm_images) {
            imageUrls.add(mxImage.url);
            captions.add(mxImage.caption);

            // There can only me a 6 images in indicator
            if (imageUrls.size() == 6)
                break;
        }
        // Need the number of indicator to hide unused ones and close sliding panel
        final int indicatorCount = imageUrls.size();

        // Hide all indicators that are larger than number of images in this gallery
        if (imageUrls.size() < articleMultiImageIndicatorArray.length) {
            // Unused dots are GONE here, so the remaining ones close up together.
            for (int iCounter = imageUrls.size(); iCounter < articleMultiImageIndicatorArray.length; iCounter++) {
                View view = newView.findViewById(articleMultiImageIndicatorArray[iCounter]);
                view.setVisibility(View.GONE);
            }
        }

        // This is a a no-brainer, we just add all the images to the scroller
        imageViews.clear();
        // imageViews was cleared just above, so only this build's views are counted by
        // hasTwoWideImages and returned by getImageViews.
        for (int counter = 0; counter < imageUrls.size(); counter++) {
            ArticleDetailAspectRatioImageView imageView = new ArticleDetailAspectRatioImageView( getActivity() );
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // WRAP_CONTENT width lets each aspect-ratio view take its own width while filling the
            // scroller's height.
            ViewGroup.LayoutParams imageLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            imageView.setLayoutParams(imageLayoutParams);

            // Need to remember the index of this view within the collection
            imageView.setTag(R.id.image_view_index_tag, counter);
            imageView.setOnClickListener(new ArticleImageIndexClickListener(this, item));

            // This plain tag is separate from the keyed index tag set above, so both survive. The
            // loader reads the plain one.
            imageView.setTag(imageTagFactory.build(imageUrls.get(counter), getActivity()));
            imageManager.getLoader().load(imageView);
            scrollerContainer.addView(imageView);

            // A gap goes after every image but the last: three images give image, gap, image, gap,
            // image.
            if (counter != imageUrls.size()-1) {
                View space = inflater.inflate(R.layout.item_image_gap, scrollerContainer, false);
                scrollerContainer.addView(space);
            }
            // Added in the same order as the views in the scroller, so index 0 is the leftmost
            // image.
            imageViews.add(imageView);
        }

        // A scroller over multiple images has no swipe, so we need to keep an eye on it via a scrollerListener
        scroller.setScrollDetectListener(new ArticleScrollListener(this, scroller, item, multiImageIndicator, indicatorCount, caption, captions));
        // First dot blue, matching the scroller's starting position.
        setMultiImageIndicator(indicatorCount, 0, multiImageIndicator);

        // Requires at least one image; onCreateView calls this only with two or more.
        if (captions.get(0) != null) {
            caption.setText(Html.fromHtml(captions.get(0)));
        }

        // check for when there are only 2 images and they both have the wide ratio
        // we will need to hide the indicators and apply a horizontal margin to the scroller
        if (hasTwoWideImages()){

            // With two wide images the dots are hidden and the scroller gets side margins.
            hideAllIndicators(multiImageIndicator);
            applyScrollerMargins(scroller);
        }

        // Post a delayed task for the indicators and the scroller
        Handler handler = new Handler();
        // After one second, ArticleScrollRunnable runs with the indicator group and the scroller.
        // The Handler binds to the calling thread's looper, the main thread here, so the runnable
        // runs there.
        handler.postDelayed(new ArticleScrollRunnable(this, multiImageIndicator, scroller), 1000);

        return newView;
    }

    /**
     * These static accessors let the listener, runnable and client classes read and write this
     * page's private state.
     */
    public static int getCurrentPosition(ArticlePageFragment articlePageFragment) {
        return articlePageFragment.currentPosition;
    }

    /**
     * Returns the value it stored, so callers can assign and use it in one expression.
     */
    public static int setCurrentPosition(ArticlePageFragment articlePageFragment, int currentPosition) {
        articlePageFragment.currentPosition = currentPosition;
        return currentPosition;
    }

    /**
     * Null until onPageSelected first builds a player for this page.
     */
    public static WebView getVideoWebView(ArticlePageFragment articlePageFragment) {
        return articlePageFragment.videoWebView;
    }

    /**
     * Builds the banner that links to the article's gallery, using the first gallery image. Taps
     * go through GalleryBannerClickListener to the given listener. Returns null when that image or
     * its URL is missing.
     */
    public View getArticleGalleryBannerSection(LayoutInflater inflater,
                                               ViewGroup container,
                                               MxORM.MxItem item,
                                               ArticlePageFragment.ArticleDetailGalleryBannerListener clickListener) {
        // Takes the first gallery image; onCreateView calls this only when ndm_galleries is
        // non-empty.
        MxORM.MxImage mxImage = item.ndm_galleries.iterator().next();

        if (mxImage == null || mxImage.url == null) {
            // Without an image url there is nothing to show
            return null;
        }

        View newView = inflater.inflate(R.layout.item_article_gallerybanner, container, false);

        View touchGallery = newView.findViewById(R.id.article_detail_image_gallery_banner_parent);
        if (touchGallery != null) {
            touchGallery.setOnClickListener(new GalleryBannerClickListener(this, clickListener, item));
        }

        View categoryColour = newView.findViewById(R.id.image_gallery_banner_colour_bar_catgeory);
        // The colour comes from a fixed galleries category path, not from the item's own category.
        if (colourBarUtil != null)
            categoryColour.setBackgroundColor(colourBarUtil.getColourBarValue("Home > Galleries"));

        ImageView imageView = (ImageView)newView.findViewById(R.id.article_detail_image_gallery_banner_image);

        // The tag is set before load, as the loader fetches by tag.
        imageView.setTag(imageTagFactory.build(mxImage.url, getActivity()));

        imageManager.getLoader().load(imageView);

        TextView title = (TextView)newView.findViewById(R.id.article_detail_image_gallery_banner_title);

        View gapView = newView.findViewById(R.id.image_gallery_banner_gap_view);

        // The title keeps its layout text when the item has no gallery name.
        if (item.gallery_name != null){
            title.setText(Html.fromHtml(item.gallery_name));
        }


        return newView;
    }

    /**
     * Plain spacer from its own layout; onCreateView places it just before the footer advert.
     */
    public View getArticleGapSection(LayoutInflater inflater, ViewGroup container){

        View gapSection = inflater.inflate(R.layout.item_article_gap, container, false);
        return gapSection;
    }

    /**
     * Blanks the player when the page pauses; onResume loads it again.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (videoWebView != null) {
            stopVideo();
        }
    }

    /**
     * Unlike onPause there is no guard here, because stopVideo checks for a WebView itself. The
     * WebView is blanked, not destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

        // Make sure we flush everything
        stopVideo();
    }

    /**
     * Reloads the player URL when a WebView exists, undoing the blank page loaded in onPause. It
     * then records an Article screen view for analytics on every resume.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (videoWebView != null) {
            String videoPlayUrl = getVideoUlr(mItem);
            try {
                videoWebView.loadUrl(videoPlayUrl);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }

        GoogleAnalyticsHelper.sendView("Article", mItem);
    }

    /**
     * Runs only after onCreateView returned a view, and resizes the section views stored there.
     * Example: a 1080px display with a 16px margin gives 1080 * 9 / 16 = 607 for the pager. The
     * single image and scroller get (1080 - 32) * 9 / 16 = 9432 / 16 = 589.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        MxApplication application = (MxApplication) getActivity().getApplication();
        // Full-width height, used for the ViewPager variant.
        final int maximumLayoutHeight =  application.getDisplayWidth() * 9 / 16;
        final int padding = getActivity().getResources().getDimensionPixelSize(R.dimen.content_detail_horizontal_margin);
        // Height for sections with a margin on both sides: the single image and the scroller.
        final int maxLayoutHeightWithPadding =  (application.getDisplayWidth() - padding * 2) * 9 / 16;
        if (multiImagePager != null) {
            ViewGroup.LayoutParams params = multiImagePager.getLayoutParams();
            params.height = maximumLayoutHeight;
            multiImagePager.setLayoutParams(params);
        }
        if (singleImageView != null) {
            ViewGroup.LayoutParams params = singleImageView.getLayoutParams();
            params.height = maxLayoutHeightWithPadding;
            singleImageView.setLayoutParams(params);
        }
        if (scrollerView != null) {
            ViewGroup.LayoutParams params = scrollerView.getLayoutParams();
            params.height = maxLayoutHeightWithPadding;
            scrollerView.setLayoutParams(params);
        }

        // If the container listener is set we register this fragment with it.
        ArticleDetailContainerListener articleDetailContainerListener = containerListener;
        // Registers this page by guid. mItem is non-null here, because a null item produces no
        // view and so no onViewCreated call.
        if (articleDetailContainerListener != null) {
            articleDetailContainerListener.onPageRegister(this, mItem.guid);
        }
    }

    /**
     * On a guid match the player is rebuilt from scratch, discarding any existing WebView, and
     * true is returned. Any other guid, including null, blanks the video and returns false. Pages
     * with no video container never get a WebView, even when selected.
     */
    @Override
    public boolean onPageSelected(String guid) {
        boolean bPlaying;
        if (mItem != null && mItem.guid != null && mItem.guid.equals(guid)) {
            bPlaying = true;

            // Set up the video webview, replacing one that already exists
            if (videoWebView == null && videoContainer != null) {
                setArticlePlayableVideoWebView(mItem);
            } else if (videoWebView != null && videoContainer != null) {
                // The old WebView is detached before it is destroyed, so the container never holds
                // a destroyed view.
                videoContainer.removeView(videoWebView);
                videoWebView.destroy();
                videoWebView = null;
                setArticlePlayableVideoWebView(mItem);
            }
        } else {
            bPlaying = false;
            stopVideo();
        }
        return bPlaying;
    }

    /**
     * Blanks the player when the page holder is torn down; the WebView itself is kept.
     */
    @Override
    public void onPageHolderDestroy() {
        stopVideo();
    }

    /**
     * Stops any load and replaces the page with empty HTML, which also halts playback. Does
     * nothing before a WebView exists. The WebView stays attached, and onResume reuses it.
     */
    private void stopVideo() {
        if (videoWebView != null) {
            videoWebView.stopLoading();
            videoWebView.loadData("", "text/html", "utf-8");   // blank page prevents last frame from displaying on next orientation change...
        }
    }

    /**
     * Opens the gallery viewer at the given position through the hosting activity, which must
     * implement DetailViewLoader. A failed cast is rethrown with a message naming the activity and
     * the required interface.
     */
    public static void showGalleryViewer(ArticlePageFragment articlePageFragment, MxORM.MxItem item, int position) {

        try
        {
            DetailViewLoader detailViewLoader = (DetailViewLoader) articlePageFragment.getActivity();
            detailViewLoader.loadGalleryViewer(item, position, false);
        }
        catch (ClassCastException e) {
            throw new ClassCastException(articlePageFragment.getActivity().toString()
                    + " must implement " + DetailViewLoader.class.getSimpleName());
        }
    }

    // custom detection to handle video playback
    private static boolean hasVideo(MxORM.MxItem article) {
        // False for a null article, a null video list or an empty one.
        boolean  videoExists = false;
        if(article != null && article.ndm_videos != null && article.ndm_videos.size() > 0) {
            videoExists = true;
        }
        return videoExists;
    }

    /**
     * Null for advert pages and for pages with no item, since only the article layout sets it.
     */
    public static FrameLayout getRootFrame(ArticlePageFragment articlePageFragment) {
        return articlePageFragment.rootFrame;
    }

    public static View getCustomView(ArticlePageFragment articlePageFragment) {
        return articlePageFragment.customView;
    }

    /**
     * A non-null view marks fullscreen; onBackPressed and onConfigurationChanged both branch on
     * it.
     */
    public static View setCustomView(ArticlePageFragment articlePageFragment, View customView) {
        articlePageFragment.customView = customView;
        return customView;
    }

    public static WebChromeClient.CustomViewCallback getCustomViewCallback(ArticlePageFragment articlePageFragment) {
        return articlePageFragment.customViewCallback;
    }

    public static WebChromeClient.CustomViewCallback setCustomViewCallback(ArticlePageFragment articlePageFragment, WebChromeClient.CustomViewCallback customViewCallback) {
        articlePageFragment.customViewCallback = customViewCallback;
        return customViewCallback;
    }

    /**
     * Static, so it returns the value loaded by the most recent onCreate of any page.
     */
    public static String getVideoBaseUrl() {
        return videoBaseUrl;
    }

    public static ArticleDetailContainerListener getContainerListener(ArticlePageFragment articlePageFragment) {
        return articlePageFragment.containerListener;
    }

    /**
     * Public entry to the private hideAllIndicators for helper classes.
     */
    public static void hideImageIndicators(ViewGroup container) {
        hideAllIndicators(container);
    }

    public static void applyScrollerMarginsOf(ArticlePageFragment articlePageFragment, HorizontalScrollView scroller) {
        articlePageFragment.applyScrollerMargins(scroller);
    }

    /**
     * Same result as hasTwoWideImages, read from the image views of the last scroller build.
     */
    public static boolean checkTwoWideImages(ArticlePageFragment detailPageFragment) {
        return detailPageFragment.hasTwoWideImages();
    }

    /**
     * Returns the live list, not a copy, so changes made by callers affect hasTwoWideImages.
     */
    public static List<ArticleDetailAspectRatioImageView> getImageViews(ArticlePageFragment articlePageFragment) {
        return articlePageFragment.imageViews;
    }

    public static View getTitleBarView(ArticlePageFragment articlePageFragment) {
        return articlePageFragment.titleBarView;
    }

	/**
	 * This is a very basic adapter, all the work is done by the ArticleImagePageFragment, we just
	 * provide the list of image urls
	 */
	public static class ArticleMultiImagePagerAdapter extends FragmentStatePagerAdapter {

	    final ArticlePageFragment fragment;
	    /**
	     * The URL list built by getArticleMultipleImageSection; its size is the page count, at
	     * most six.
	     */
	    private final List<String> imageUrls;

	    public ArticleMultiImagePagerAdapter(ArticlePageFragment fragment,
	                                                             FragmentManager fm,
	                                                             List<String> urls) {
	        super(fm);
	        this.fragment = fragment;
	        this.imageUrls = urls;
	    }

	    @Override
	    public int getCount() {
	        // A null list gives an empty pager.
	        return (imageUrls == null ? 0 : imageUrls.size());
	    }

	    @Override
	    public int getItemPosition(Object item) {
	        // POSITION_NONE makes the pager treat every page as changed, so notifyDataSetChanged
	        // rebuilds all pages instead of keeping the old ones.
	        return FragmentStatePagerAdapter.POSITION_NONE;
	    }

	    @Override
	    public Fragment getItem(int position) {

	        // Each page is a new ArticleImagePageFragment for that URL. FragmentStatePagerAdapter
	        // saves and restores their state as pages leave and return.
	        ArticleImagePageFragment fragment =
	                ArticleImagePageFragment.newInstance(imageUrls.get(position), "");
	        return fragment;
	    }
	}

	/**
	 * Interface used to listen for clicks on the gallery banner
	 */
	public interface ArticleDetailGalleryBannerListener {
	    /**
	     * Receives the item whose gallery banner was tapped; in onCreateView the implementation
	     * passed in is ArticleBannerClickHandler.
	     */
	    public void onGalleryBannerClick(MxORM.MxItem item);
	}
}
