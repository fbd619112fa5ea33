package au.com.torrevo.mx.fragment;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import au.com.torrevo.mx.R;
import au.com.torrevo.mx.data.MxORM$MxItem;
import au.com.torrevo.mx.data.StoryChannel;
import au.com.torrevo.mx.global.MxApplication;
import au.com.torrevo.mx.util.ChannelColourBarUtil;
import au.com.torrevo.mx.util.GoogleAnalyticsHelper;
import au.com.torrevo.mx.util.RSSUtil;
import au.com.torrevo.mx.util.RSSUtil$RssResponseListener;
import au.com.torrevo.mx.util.Utils;
import au.com.torrevo.mx.util.Utils$ImageResolution;

import com.dmobile.pulltorefresh.PullRefreshContainerView;
import com.novoda.imageloader.core.ImageManager;
import com.novoda.imageloader.core.model.ImageTagFactory;

import unnamed.TimelineRefreshListener;

/**
 * Shows the RSS feed for one channel URL as a pull-to-refresh list, and opens a tapped item
 * through mListener.
 */
public class TimelineFragment extends MxBaseFragment implements AdapterView.OnItemClickListener, RSSUtil$RssResponseListener {
    private static final String TAG = TimelineFragment.class.getSimpleName();
    protected ListView mListView = null;
    protected View mTimelineView;
    /**
     * -1 means no scroll position has been saved yet, so onResume leaves the list where it is.
     */
    private int savedFirstVisiblePosition = -1;
    private int savedTopOffset = 0;

    public TimelineFragment$TimelineAdapter mAdapter;
    protected SocialActivityBarActionListener mSocialActivityBarListener;
    protected PullRefreshContainerView mContainerView;

    // header & footer
    protected View mListHeader;

    protected View mListFooter;

    protected ChannelColourBarUtil mChannelColourBarUtil;
    final ImageManager imageManager = MxApplication.getImageManager();
    ImageTagFactory imageTagFactory;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // keep this fragment instance across configuration changes
        setRetainInstance(true);

        if (savedInstanceState != null) {
            if (savedInstanceState != null) {
                setUrl(savedInstanceState.getString("url"));
                mChannel = (StoryChannel) savedInstanceState.getSerializable("channel");
            }
        }

        Bundle bundle = getArguments();
        // Arguments override any URL restored from saved state above. With no arguments, the URL
        // becomes an empty string.
        setUrl(bundle != null ? bundle.getString("url") : "");

        mSocialActivityBarListener = new SocialActivityBarActionListener(this);

        // The adapter takes the URL at this point, so the URL must be resolved first.
        mAdapter = new TimelineFragment$TimelineAdapter(this, getUrl());

        // Uses mChannel as it stands now, which includes a channel restored from saved state.
        mChannelColourBarUtil = new ChannelColourBarUtil(mConfigInfo, mChannel);

        imageTagFactory = Utils.getImageTagFactory(getActivity(), Utils$ImageResolution.TIMELINE);
    }

    @Override
    public void onStart() {
        super.onStart();
        if (mContainerView != null) {
            mContainerView.setEmptyViewText("Loading " + mChannel.channelTitle, true);
        }
        // Every start reloads the feed. Results come back through onRSSLoaded.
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

        Drawable devider = new ColorDrawable(Color.TRANSPARENT);

        Resources res = getResources();
        int dividerHeight = res.getDimensionPixelSize(R.dimen.timeline_split);

        mListView.setDivider(devider);
        mListView.setDividerHeight(dividerHeight);
        mListView.setCacheColorHint(0);
        mListView.setVerticalScrollBarEnabled(false);
        mListView.setSelector(android.R.color.transparent);
        mListView.setHeaderDividersEnabled(false);

        View emptyView = mContainerView.getEmptyView();

        mListView.setEmptyView(emptyView);

        // Only inflated here. They are attached in onViewCreated, before setAdapter.
        mListHeader = inflateListHeader(inflater);
        mListFooter = inflateListFooter(inflater);
        return view;
    }

    @Override
    public void onItemClick(AdapterView<?> listview, View view, int position, long id) {
        // A footer added with addFooterView carries no data, so tapping it gives null here and is
        // ignored.
        MxORM$MxItem item = (MxORM$MxItem) listview.getItemAtPosition(position);
        if (item != null) {
            mListener.loadItem(item, false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // On older platform levels, header and footer views can only be added before setAdapter,
        // so keep this order.
        if (mListHeader != null) {
            mListView.addHeaderView(mListHeader);
        }

        if (mListFooter != null) {
            mListView.addFooterView(mListFooter);
        }

        mListView.setAdapter(mAdapter);

        mListView.setOnItemClickListener(this);

    }

    public static void loadFeed(TimelineFragment fragment) {
        fragment.loadRss();
    }

    @Override
    public void onRSSLoaded() {
        // Ends the pull-to-refresh animation, then lets the adapter process the loaded feed.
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

        // On this adapter, the call also copies the staged items into the visible list.
        mAdapter.notifyDataSetChanged();

        mListener.onContentResume(getUrl(), mChannel);

        mListener.setSlideMenuEnable(true);

        // Restores the row and pixel offset saved in onPause. For example, row 12 scrolled 40 px
        // up is restored by setSelectionFromTop(12, -40).
        if (savedFirstVisiblePosition != -1) {
            mListView.setSelectionFromTop(savedFirstVisiblePosition, savedTopOffset);
        }

        GoogleAnalyticsHelper.sendView("Timeline", mChannel);
    }

    @Override
    public void onPause() {
        super.onPause();
        try {
            savedFirstVisiblePosition = mListView.getFirstVisiblePosition();

            int top = 0;
            View firstVisibleItem = mListView.getChildAt(0);
            // The top is zero or negative when the row is partly scrolled off. An empty list has
            // no child and gives 0.
            top = (firstVisibleItem == null) ? 0 : firstVisibleItem.getTop();

            savedTopOffset = top;
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Subclasses may return a header view. Null means no header is added.
     */
    protected View inflateListHeader(LayoutInflater inflater) {
        return null;
    }

    /**
     * The params must be AbsListView's, because the footer lives inside a ListView.
     */
    protected View inflateListFooter(LayoutInflater inflater) {
        View footerView = inflater.inflate(R.layout.timelinefooter, null);
        Resources res = getResources();
        int height = res.getDimensionPixelSize(R.dimen.timeline_footer_height);

        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, height);
        footerView.setLayoutParams(lp);
        return footerView;
    }

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Only reached on API 11 and up, where setLayerType exists.
     */
    @TargetApi(11)
    public void setSoftwareLayer(WebView webView) {
        webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    /**
     * Returns the application context, not the activity. Only valid while the fragment is
     * attached.
     */
    @Override
    public Context getContext() {
        return getActivity().getApplicationContext();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // onCreate reads these keys back.
        super.onSaveInstanceState(outState);

        outState.putSerializable("channel", mChannel);
        outState.putString("url", getUrl());
    }

    /**
     * Only the URL is put into the arguments.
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
}
