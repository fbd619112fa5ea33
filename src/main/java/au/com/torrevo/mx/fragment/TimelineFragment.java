/*
 * Shows a channel's feed as a pull-to-refresh list of article, video, gallery and ad rows. The
 * fragment keeps the feed URL in its arguments and saved state. It asks RSSUtil to load that URL
 * on every start and whenever loadFeed is called. When onRSSLoaded fires, it ends the refresh
 * animation and hands off to the adapter, which runs a feed load task. The adapter holds two
 * lists: mStagingData, written from outside, and items, the rows actually shown, which
 * notifyDataSetChanged replaces with a copy of the staging list. The fragment also saves the
 * list's scroll position on pause and restores it on resume.
 */
package au.com.torrevo.mx.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import au.com.ralterio.mx.R;
import au.com.torrevo.mx.data.MxORM.MxItem;
import au.com.torrevo.mx.data.MxORM.ItemType;
import au.com.torrevo.mx.data.StoryChannel;
import au.com.torrevo.mx.global.MxApplication;
import au.com.torrevo.mx.util.ChannelColourBarUtil;
import au.com.torrevo.mx.util.GoogleAnalyticsHelper;
import au.com.torrevo.mx.util.RSSUtil;
import au.com.torrevo.mx.util.RSSUtil.RssResponseListener;
import au.com.torrevo.mx.util.Utils;
import au.com.torrevo.mx.util.Utils.ImageResolution;
import com.dmobile.pulltorefresh.PullRefreshContainerView;
import com.novoda.imageloader.core.ImageManager;
import com.novoda.imageloader.core.model.ImageTagFactory;
import unnamed.TimelineRefreshListener;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import au.com.torrevo.mx.data.SocialActionViewHolder;
import au.com.torrevo.mx.view.FitWidthAspectRatioWebview;
import android.database.DataSetObserver;
import android.text.Html;
import android.widget.BaseAdapter;
import au.com.torrevo.comment.AsyncTaskUtils;
import au.com.torrevo.comment.EntityUtils;
import au.com.torrevo.mx.data.MxORM.MxGallery;
import au.com.torrevo.mx.data.MxORM.MxVideo;
import au.com.torrevo.mx.view.FitHeightAspectRatioImageView;
import com.novoda.imageloader.core.model.ImageTag;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import unnamed.TimelineFeedLoadTask;
import unnamed.TimelineGalleryClickListener;
import unnamed.TimelineGalleryViewAllListener;
import unnamed.TimelineStorySwipeListener;
import unnamed.TimelineWebViewClient;
import unnamed.SocialDataListListener;
import au.com.torrevo.mx.data.MxORM;

public class TimelineFragment extends MxBaseFragment implements AdapterView.OnItemClickListener, RSSUtil.RssResponseListener {
    private static final String TAG = TimelineFragment.class.getSimpleName();
    protected ListView mListView = null;
    protected View mTimelineView;
    /**
     * Index of the first visible row, saved in onPause; -1 means nothing has been saved yet, so
     * onResume leaves the list where it is.
     */
    private int savedFirstVisiblePosition = -1;
    /**
     * Pixel offset of that row's top edge, paired with savedFirstVisiblePosition for
     * setSelectionFromTop.
     */
    private int savedTopOffset = 0;

    public TimelineFragment.TimelineAdapter mAdapter;
    protected SocialActivityBarActionListener mSocialActivityBarListener;
    protected PullRefreshContainerView mContainerView;

    // header & footer
    protected View mListHeader;

    protected View mListFooter;

    protected ChannelColourBarUtil mChannelColourBarUtil;
    /**
     * The application-wide image loader that the adapter uses for story images, video posters and
     * gallery thumbnails.
     */
    final ImageManager imageManager = MxApplication.getImageManager();
    /**
     * Built in onCreate for the timeline image resolution; every image tag the adapter creates
     * comes from it.
     */
    ImageTagFactory imageTagFactory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // keep this fragment instance across configuration changes
        setRetainInstance(true);

        // Restores the url and channel saved by onSaveInstanceState under the same keys.
        if (savedInstanceState != null) {
            if (savedInstanceState != null) {
                setUrl(savedInstanceState.getString("url"));
                mChannel = (StoryChannel) savedInstanceState.getSerializable("channel");
            }
        }

        // The argument url is set after the saved one, so it takes precedence; with no arguments
        // bundle the url becomes an empty string.
        Bundle bundle = getArguments();
        setUrl(bundle != null ? bundle.getString("url") : "");

        mSocialActivityBarListener = new SocialActivityBarActionListener(this);

        // The adapter is created here rather than in onCreateView, so with the instance retained
        // it and its staged data survive view recreation.
        mAdapter = new TimelineFragment.TimelineAdapter(this, getUrl());

        // Uses mChannel as it stands after the restore above; the adapter reads section names and
        // colours from this helper for every row.
        mChannelColourBarUtil = new ChannelColourBarUtil(mConfigInfo, mChannel);

        imageTagFactory = Utils.getImageTagFactory(getActivity(), Utils.ImageResolution.TIMELINE);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mContainerView != null) {
            // The empty view shows a loading message until the feed arrives; onLoadAddOn replaces
            // it when no articles come back.
            mContainerView.setEmptyViewText("Loading " + mChannel.channelTitle, true);
        }
        // The feed is reloaded on every start, not only the first one.
        loadRss();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.pull_timeline, container, false);

        Log.d(TAG, "[TimelineFragment]: onCreateView -> bundle: " + savedInstanceState);
        mContainerView = (PullRefreshContainerView) view.findViewById(R.id.timeline_parent);
        mContainerView.setOnChangeStateListener(new TimelineRefreshListener(this));
        mListView = mContainerView.getList();
        mTimelineView = view;

        // A transparent divider with a fixed height leaves a gap between rows without drawing a
        // line.
        Drawable devider = new ColorDrawable(Color.TRANSPARENT);

        Resources res = getResources();
        int dividerHeight = res.getDimensionPixelSize(R.dimen.timeline_split);

        mListView.setDivider(devider);
        mListView.setDividerHeight(dividerHeight);
        mListView.setCacheColorHint(Color.TRANSPARENT);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setSelector(android.R.color.transparent);
        mListView.setHeaderDividersEnabled(false);

        View emptyView = mContainerView.getEmptyView();

        mListView.setEmptyView(emptyView);

        // inflateListHeader returns null here, so only subclasses that override it get a header;
        // the footer is always inflated.
        mListHeader = inflateListHeader(inflater);
        mListFooter = inflateListFooter(inflater);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> listview, View view, int position, long id) {
        // getItemAtPosition goes through the list's header and footer wrapper, so positions count
        // the header. The footer was added with no data, so clicking it gives null and opens
        // nothing.
        MxORM.MxItem item = (MxORM.MxItem) listview.getItemAtPosition(position);
        if (item != null) {
            mListener.loadItem(item, false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Header and footer are added before setAdapter, which older ListView versions require.
        if (mListHeader != null) {
            mListView.addHeaderView(mListHeader);
        }

        if (mListFooter != null) {
            mListView.addFooterView(mListFooter);
        }

        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(this);

    }

    /**
     * Static entry point that lets other classes trigger a reload of the feed.
     */
    public static void loadFeed(TimelineFragment fragment) {
        fragment.loadRss();
    }

    /**
     * Callback from RSSUtil once the feed has loaded: it stops the pull-to-refresh animation and
     * starts the adapter's load task.
     */
    @Override
    public void onRSSLoaded() {
        if (mContainerView != null) {
            mContainerView.completeRefresh();
        }

        if (mAdapter != null) {
            mAdapter.onDataLoaded();
        }
    }

    private void loadRss() {
        RSSUtil.loadRSS(getUrl(), this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Republishes the staged data in case it changed while the fragment was paused.
        mAdapter.notifyDataSetChanged();

        mListener.onContentResume(getUrl(), mChannel);

        mListener.setSlideMenuEnable(true);

        // Example: pausing with row 5 scrolled 40 px off the top saves 5 and -40, and restoring
        // them puts the same pixel back at the top of the list.
        if (savedFirstVisiblePosition != -1) {
            mListView.setSelectionFromTop(savedFirstVisiblePosition, savedTopOffset);
        }

        GoogleAnalyticsHelper.sendView("Timeline", mChannel);
    }

    @Override
    public void onPause() {
        super.onPause();
        // The list or its children may be gone at pause time; any failure is printed and the
        // previously saved position is kept.
        try {
            savedFirstVisiblePosition = mListView.getFirstVisiblePosition();

            int top = 0;
            // getChildAt(0) is the first row on screen, whose top is zero or negative when partly
            // scrolled off.
            View firstVisibleItem = mListView.getChildAt(0);
            top = (firstVisibleItem == null) ? 0 : firstVisibleItem.getTop();

            savedTopOffset = top;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null by default, meaning no header; subclasses override it to supply one.
     */
    protected View inflateListHeader(LayoutInflater inflater) {
        return null;
    }

    protected View inflateListFooter(LayoutInflater inflater) {
        // The footer is inflated without a parent, so its height comes from the dimension resource
        // through the list layout params set below.
        View footerView = inflater.inflate(R.layout.timelinefooter, null);
        Resources res = getResources();
        int height = res.getDimensionPixelSize(R.dimen.timeline_footer_height);

        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
        footerView.setLayoutParams(lp);
        return footerView;
    }

    /**
     * setLayerType exists only from Honeycomb; fillData calls this only after Utils.hasHoneycomb()
     * returns true.
     */
    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    public void setSoftwareLayer(WebView webView) {
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public Context getContext() {
        // Returns the application context rather than the activity, and needs the fragment to be
        // attached when called.
        return getActivity().getApplicationContext();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Stored under the keys that onCreate reads back.
        outState.putSerializable("channel", mChannel);
        outState.putString("url", getUrl());
    }

    /**
     * The URL travels in the arguments bundle, which onCreate reads.
     */
    public static TimelineFragment newInstance(String url) {
        TimelineFragment fragment = new TimelineFragment();
        Bundle args = new Bundle();
        args.putString("url", url);
        fragment.setArguments(args);
        Log.d(TAG, "TimelineFragment created with URL: " + url);
        return fragment;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    private String url;

	/**
	 * Caches one row's child views. Any field is null when the row's layout lacks that id, so
	 * every use is null-checked. item is the last item bound to the row, which fillData and
	 * bindGalleries compare against to skip reloading images.
	 */
	public static class ViewHolder extends SocialActionViewHolder {
	        MxORM.MxItem item;
	        TextView title;
	        TextView description;
	        TextView separator;
	        TextView sectionName;
	        TextView elapsedTime;
	        ImageView storyImage;
	        ImageView videoPoster;
	        TextView playIcon;

	        TextView galleryName;
	        TextView galleryCaption;

	        LinearLayout galleryContainer;
	        HorizontalScrollView galleryScroll;

	        TextView galleryBar;
	        TextView galleryCount;

	        View colourBar;

	        FitWidthAspectRatioWebview webView;
	    }

	/**
	 * Binds feed items to rows with one layout per item type. Outside code fills mStagingData,
	 * optionally sorts it with sortData, and publishes it with notifyDataSetChanged or
	 * onLoadAddOn; items is only ever a copy of the staging list.
	 */
	public static class TimelineAdapter extends BaseAdapter implements TimelineFragment.SocialDataListener {

	        protected final LayoutInflater mInflater;
	        protected String dot = null;

	        private final List<MxORM.MxItem> items = new ArrayList<MxORM.MxItem>();
	        public List<MxORM.MxItem> mStagingData = new ArrayList<MxORM.MxItem>();
	        public String mUrl;
	        public final TimelineFragment fragment;

	        public TimelineAdapter(TimelineFragment fragment, String url) {
	            this.fragment = fragment;
	            mUrl = url;
	            mInflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            // The string resource is read once and kept in the adapter.
	            dot = fragment.getContext().getResources().getString(R.string.dot);

	        }

	        @Override
	        public int getCount() {
	            return items.size();
	        }

	        @Override
	        public boolean hasStableIds() {
	            // Ids are positions, which sorting and reloading give to other items.
	            return false;
	        }

	        @Override
	        public Object getItem(int position) {
	            if (position >= items.size() || position < 0)
	                return null;
	            return items.get(position);
	        }

	        @Override
	        public long getItemId(int position) {
	            return position;
	        }

	        @Override
	        public int getViewTypeCount() {
	            // ListView recycles rows per type, so every value getItemViewType returns must lie
	            // between 0 and TYPE_COUNT minus one.
	            return ItemType.TYPE_COUNT;
	        }

	        @Override
	        public int getItemViewType(int position) {
	            // Called from getView before binding, so the promotion below is already in place
	            // when the layout is chosen.
	            MxORM.MxItem item = items.get(position);

	            if (position == 0
	                    && (item.type == ItemType.TYPE_ARTICLE_MEDIDUM || item.type == ItemType.TYPE_ARTICLE_SMALL)
	                    && (item.major_event_image != null)) {
	                // The first item is shown as a major event when it has a major event image.
	                item.type = ItemType.TYPE_ARTICLE_LARGE;
	            }
	            return item.type;
	        }

	        protected View inflateView(TimelineFragment.ViewHolder vh, int viewType) {
	            View view = null;
	            // Each type has its own layout; unknown types fall back to the plain article
	            // layout.
	            switch (viewType) {
	            case ItemType.TYPE_GALLERY:
	                view = mInflater.inflate(R.layout.item_list_timeline_gallery, null);
	                break;
	            case ItemType.TYPE_VIDEO:
	                view = mInflater.inflate(R.layout.item_list_timeline_video, null);
	                break;
	            case ItemType.TYPE_AD:
	                view = mInflater.inflate(R.layout.item_list_timeline_ad, null);
	                break;
	            case ItemType.TYPE_ARTICLE_LARGE:
	                view = mInflater.inflate(R.layout.item_list_timeline_article_large, null);
	                break;
	            case ItemType.TYPE_ARTICLE_MEDIDUM:
	                view = mInflater.inflate(R.layout.item_list_timeline_article_medium, null);
	                break;
	            case ItemType.TYPE_ARTICLE_SMALL:
	                view = mInflater.inflate(R.layout.item_list_timeline_article_small, null);
	                break;
	            case ItemType.TYPE_ARTICLE_NO_IMAGE:
	                view = mInflater.inflate(R.layout.item_list_timeline_article_noimage, null);
	                break;
	            default:
	                view = mInflater.inflate(R.layout.item_list_timeline_article, null);
	                break;
	            }
	            // Looks up the holder's views once per inflated row, so recycled rows skip
	            // findViewById.
	            attachViewHolder(vh, view);

	            return view;
	        }

	        protected void attachViewHolder(TimelineFragment.ViewHolder vh, View view) {

	            vh.title = (TextView) view.findViewById(R.id.title);
	            vh.separator = (TextView) view.findViewById(R.id.blue_dot);
	            vh.elapsedTime = (TextView) view.findViewById(R.id.elapsed_time);
	            vh.storyImage = (ImageView) view.findViewById(R.id.story_image);
	            vh.videoPoster = (ImageView) view.findViewById(R.id.video_poster);
	            vh.description = (TextView) view.findViewById(R.id.description);
	            vh.playIcon = (TextView) view.findViewById(R.id.play_icon);

	            vh.galleryName = (TextView) view.findViewById(R.id.gallery_name);
	            vh.galleryCaption = (TextView) view.findViewById(R.id.gallery_caption);

	            vh.galleryScroll = (HorizontalScrollView) view.findViewById(R.id.gallery_image_scroll);
	            vh.galleryBar = (TextView) view.findViewById(R.id.gallery_bar);
	            vh.galleryCount = (TextView) view.findViewById(R.id.gallery_count);
	            vh.galleryContainer = (LinearLayout) view.findViewById(R.id.gallery_image_container);

	            vh.sectionName = (TextView) view.findViewById(R.id.section_name);
	            vh.colourBar = view.findViewById(R.id.normal_colour_bar);

	            vh.webView = (FitWidthAspectRatioWebview) view.findViewById(R.id.content_web);
	            if (vh.webView != null) {
	                // Only layouts that contain a content web view, such as the ad row, get this
	                // client.
	                vh.webView.setWebViewClient(new TimelineWebViewClient(this));
	            }

	            // Lets the social-action base holder find its own views in the same row.
	            vh.attachSocialView(view);
	        }

	        protected void fillData(TimelineFragment.ViewHolder vh, View view, MxORM.MxItem item, int viewType, int position) {

	            // When the recycled row already shows this same item, for example after
	            // notifyDataSetChanged rebinds it, the image loads are skipped; text and colours
	            // are still refreshed.
	            boolean needReloadPicture = true;
	            if (vh.item != null) {
	                if (vh.item.equals(item)) {
	                    needReloadPicture = false;
	                }
	            }

	            if (needReloadPicture) {
	                if (vh.storyImage != null) {
	                    // The major event image is preferred, but medium and small articles use
	                    // the story image when they have one. Example: a medium item with both
	                    // images shows story_image, while the same item promoted to large at
	                    // position 0 shows major_event_image.
	                    String imageUrl = ((item.major_event_image == null) ? item.story_image : item.major_event_image);
	                    if (item.type == ItemType.TYPE_ARTICLE_MEDIDUM || item.type == ItemType.TYPE_ARTICLE_SMALL) {
	                        if (item.story_image != null) {
	                            imageUrl = item.story_image;
	                        }
	                    }

	                    // A null or empty URL shows the bundled placeholder instead of starting a
	                    // load.
	                    if (imageUrl == null || imageUrl.length() == 0) {
	                        vh.storyImage.setImageResource(R.drawable.story_item_default);
	                    } else {
	                        ImageTag t = fragment.imageTagFactory.build(imageUrl, fragment.getContext());
	                        vh.storyImage.setTag(t);
	                        fragment.imageManager.getLoader().load(vh.storyImage);
	                    }
	                }

	                if (vh.videoPoster != null) {
	                    if (vh.playIcon != null) {
	                        // The play icon is hidden first and shown again only when the
	                        // placeholder is used.
	                        vh.playIcon.setVisibility(View.GONE);
	                    }

	                    String imageUrl = null;

	                    // Only the first video's poster is used; with no videos the URL stays null
	                    // and the major event image is tried next.
	                    for (MxORM.MxVideo video : item.ndm_videos) {
	                        imageUrl = video.poster;
	                        break;
	                    }

	                    if (imageUrl == null || imageUrl.length() == 0) {
	                        imageUrl = item.major_event_image;
	                    }

	                    if (imageUrl == null || imageUrl.length() == 0) {
	                        vh.videoPoster.setImageResource(R.drawable.story_item_default);
	                        if (vh.playIcon != null) {
	                            vh.playIcon.setVisibility(View.VISIBLE);
	                        }
	                    } else {

	                        ImageTag t = fragment.imageTagFactory.build(imageUrl, fragment.getContext());
	                        vh.videoPoster.setTag(t);
	                        fragment.imageManager.getLoader().load(vh.videoPoster);
	                    }
	                }
	            }

	            // A missing text clears the view, so a recycled row shows nothing of its last item.
	            if (vh.title != null) {
	                vh.title.setText(item.title != null ? Html.fromHtml(item.title) : null);
	            }

	            if (vh.galleryName != null) {
	                vh.galleryName.setText(item.gallery_name != null ? Html.fromHtml(item.gallery_name) : null);
	            }

	            if (vh.galleryCaption != null) {
	                vh.galleryCaption.setText(item.gallery_caption != null ? Html.fromHtml(item.gallery_caption) : null);
	            }

	            if (vh.description != null) {
	            	// A missing description, or one that is only whitespace, hides the view.
	            	if (item.description == null || item.description.trim().length() == 0) {
	            		// Hidden rather than emptied, so an empty description takes no space in
	            		// the row.
	            		vh.description.setVisibility(View.GONE);
	            	} else {
	            		vh.description.setVisibility(View.VISIBLE);
	            		vh.description.setText(Html.fromHtml(item.description));
	            	}
	            }

	            if (vh.sectionName != null) {
	                // A null section name hides the label; otherwise it is coloured with the same
	                // channel colour used for the bar.
	                String sectionName = fragment.mChannelColourBarUtil.getSectionName(item);
	                if (sectionName == null) {
	                    vh.sectionName.setVisibility(View.GONE);
	                } else {
	                    vh.sectionName.setVisibility(View.VISIBLE);
	                    vh.sectionName.setText(sectionName);
	                    vh.sectionName.setTextColor(fragment.mChannelColourBarUtil.getColourBarValue(item));
	                }
	            }
	            if (vh.elapsedTime != null) {
	                // The separator dot appears only when a section name is visible in front of
	                // the elapsed time; the time itself is set in both cases.
	                if (vh.sectionName != null && vh.sectionName.getVisibility() == View.VISIBLE) {
	                    if (vh.separator != null) {                        
	                        vh.separator.setVisibility(View.VISIBLE);
	                    }
	                    vh.elapsedTime.setText(item.getSimpleElaspedTime());
	                } else {

	                    if (vh.separator != null) {
	                        vh.separator.setVisibility(View.GONE);
	                    }
	                    vh.elapsedTime.setText(item.getSimpleElaspedTime());
	                }

	            }

	            if (vh.colourBar != null) {
	                vh.colourBar.setBackgroundColor(fragment.mChannelColourBarUtil.getColourBarValue(item));
	            }

	            // Fill the social data if needed
	            vh.fillSocialData(item, fragment.mSocialActivityBarListener);

	            switch (viewType) {
	            case ItemType.TYPE_GALLERY:
	                bindGalleries(vh, view, item);
	                break;
	            case ItemType.TYPE_AD:
	                if (vh.webView != null) {

	                    vh.webView.setKeepScreenOn(false);
	                    // Ad HTML runs with JavaScript enabled and no scroll bars inside the list
	                    // row.
	                    vh.webView.getSettings().setJavaScriptEnabled(true);
	                    vh.webView.setFocusableInTouchMode(false);
	                    vh.webView.setHorizontalScrollBarEnabled(false);
	                    vh.webView.setVerticalScrollBarEnabled(false);

	                    if (Utils.hasHoneycomb()) {
	                        fragment.setSoftwareLayer(vh.webView);
	                        // On Honeycomb and later, the web view switches to a software layer
	                        // before the HTML is loaded.
	                        vh.webView.loadDataWithBaseURL(null, item.content, "text/html; charset=UTF-8", "utf-8", null);
	                    } else {
	                        vh.webView.loadDataWithBaseURL(null, item.content, "text/html", "utf-8", null);
	                    }

	                    if (item.content != null) {
	                        Log.d(TAG, "data length in timeline: " + item.content.length());
	                    }
	                }
	            default:
	                break;
	            }
	        }

	        protected TimelineFragment.ViewHolder createViewHolder() {
	            TimelineFragment.ViewHolder vh = new TimelineFragment.ViewHolder();
	            return vh;
	        }

	        @Override
	        public View getView(int position, View convertView, ViewGroup parent) {
	            View view;
	            TimelineFragment.ViewHolder vh;
	            // The view type is computed first, since it can promote the item's type and
	            // decides which layout a new row inflates.
	            int viewType = this.getItemViewType(position);
	            if (convertView == null) {
	                vh = createViewHolder();
	                view = inflateView(vh, viewType);
	                view.setTag(vh);
	            } else {
	                // recycle the already inflated view
	                view = convertView;
	                // ListView only passes back a view of the same type, so its holder fits this
	                // layout.
	                vh = (TimelineFragment.ViewHolder) convertView.getTag();

	            }

	            // A failure while binding one item is printed and the row is returned as it
	            // stands, so one bad item does not stop the list drawing.
	            try {
                
	                MxORM.MxItem item = items.get(position);
	                fillData(vh, view, item, viewType, position);
	                if (vh.item == null || !vh.item.equals(item)) {
	                   // Set after fillData, so fillData and bindGalleries can still compare
	                   // against the previously bound item.
	                   vh.item = item;
	                }

	            } catch (Throwable e) {
	                e.printStackTrace();
	            }

	            return view;
	        }

	        private void bindGalleries(TimelineFragment.ViewHolder vh, View view, final MxORM.MxItem item) {
	            boolean needReloadGallery = true;
	            if (vh.item != null) {
	                if (vh.item.equals(item)) {
	                    needReloadGallery = false;
	                }
	            }
	            // A fresh container replaces the inflated one, so images from the previously bound
	            // gallery do not remain; a new LinearLayout is horizontal by default, giving one
	            // row of thumbnails.
	            if (needReloadGallery && vh.galleryContainer != null) {
	                vh.galleryScroll.removeAllViews();
	                vh.galleryContainer = new LinearLayout(fragment.getContext());
	                int count = 0;

	                int maxCount = 3;
	                // 16:9 height for the screen width
	                int height = fragment.getResources().getDisplayMetrics().widthPixels * 9 / 16;
	                // At most maxCount thumbnails are added. count ends at the number shown, so
	                // seven galleries give "Showing 3 of 7" and two give "Showing 2 of 2".
	                for (MxORM.MxGallery gallery : item.ndm_galleries) {
	                    if (count < maxCount) {
	                        FitHeightAspectRatioImageView image = new FitHeightAspectRatioImageView(fragment.getActivity());
	                        image.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, height));
	                        image.setScaleType(ImageView.ScaleType.CENTER_CROP);
	                        image.setTag(fragment.imageTagFactory.build(gallery.url, fragment.getActivity()));
	                        fragment.imageManager.getLoader().load(image);
	                        image.setOnClickListener(new TimelineGalleryClickListener(this,
	                                item, gallery));
	                        vh.galleryContainer.addView(image);
	                    } else
	                        break;
	                    count++;
	                }

	                vh.galleryScroll.addView(vh.galleryContainer);
	                vh.galleryCount.setText("Showing " + count + " of "
	                        + item.ndm_galleries.size());
	            }

	            // These listeners are set on every bind, even when the images were kept, so they
	            // always refer to the current item.
	            view.setOnClickListener(new TimelineGalleryViewAllListener(this,
	                    item));

	            if (vh.galleryBar != null) {
	                vh.galleryBar.setBackgroundColor(fragment.mChannelColourBarUtil.getColourBarValue(item));
	            }

	            vh.galleryScroll.setOnTouchListener(new TimelineStorySwipeListener(this, item));
	        }

	        @Override
	        public boolean isEmpty() {
	            if (items.size() == 0) {
	                return true;
	            }
	            return false;
	        }

	        public void onDataLoaded() {
	            // Loads the feed into the adapter on a background task through AsyncTaskUtils.
	            AsyncTaskUtils.runTask(new TimelineFeedLoadTask(this));
	        }

	        @Override
	        public void onSocialDataLoaded() {
	            // Refresh adapter data
	            this.onLoadAddOn();
	        }

	        public void loadSocialData(TimelineFragment.SocialDataListener listener) {

	            // A null listener means no social data is requested.
	            if (listener != null) {
	                ArrayList<String> entityIds = new ArrayList<String>();
	                // Collects the guid of every staged item and requests their entities in one
	                // call.
	                for (MxORM.MxItem item : mStagingData) {
	                    entityIds.add(item.guid);
	                }

	                EntityUtils.getEntities(entityIds, new SocialDataListListener(this, listener));
	            }
	        }

	        @Override
	        public void registerDataSetObserver(DataSetObserver observer) {

	            super.registerDataSetObserver(observer);
	        }

	        @Override
	        public void unregisterDataSetObserver(DataSetObserver observer) {
	            super.unregisterDataSetObserver(observer);
	        }

	        @Override
	        public boolean areAllItemsEnabled() {
	            // True only when there are no rows; otherwise ListView asks isEnabled for each
	            // position.
	            if (items.size() == 0)
	                return true;

	            return false;
	        }

	        @Override
	        public boolean isEnabled(int position) {

	            // Every row is enabled once data exists; negative positions and an empty list are
	            // not.
	            if (items.size() == 0 || position < 0)
	                return false;
	            return true;
	        }

	        public void onLoadAddOn() {

	            // Copies the staged data into the visible list before checking the count below.
	            notifyDataSetChanged();

	            // With nothing loaded, the empty view's loading message is replaced by a
	            // no-articles message.
	            if (this.getCount() == 0) {

	                if (fragment.mContainerView != null) {
	                    fragment.mContainerView.setEmptyViewText("There is no article available", false);
	                }
	            }
	        }

	        @Override
	        public final void notifyDataSetChanged() {
	            // The only place items changes: it becomes a copy of mStagingData, so any staging
	            // change is visible only after this runs.
	            items.clear();
	            items.addAll(mStagingData);

	            super.notifyDataSetChanged();
	        }

	        /**
	         * Sorts only the staging list; the order reaches the screen on the next
	         * notifyDataSetChanged.
	         */
	        public final void sortData(Comparator<MxORM.MxItem> c) {
	            // mStagingData is a public, non-final field, so it is checked for null before
	            // sorting.
	            if (mStagingData != null) {
	                Collections.sort(mStagingData, c);
	            }
	        }
	    }

	/**
	 * Callback the adapter implements to learn that social data for its staged items has finished
	 * loading.
	 */
	public interface SocialDataListener {
	        public void onSocialDataLoaded();
	    }
}
