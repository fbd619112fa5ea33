/*
 * Runs the app's main screen: a content pane in R.id.contentContainer, with the story channel menu
 * sliding in from the left and the comment pane from the right. Channel menu taps and callbacks
 * from content fragments swap the content fragment, and content fragments report back through
 * onContentResume, which sets commentPaneStatus and the title bar comment state before
 * loadCommentFragment builds the comment list for the shown item. currentItem, currentItemUrl and
 * currentChannel are shared across these paths, and currentItemUrl also filters out
 * comment-loading events for items no longer shown. Posting a comment and logging in go through
 * other activities, whose results return in onActivityResult. The public static accessors let
 * separate listener and runnable classes reach this activity's private state.
 */
package au.com.torrevo.mx.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentManager.OnBackStackChangedListener;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import au.com.torrevo.comment.CommentEngine;
import au.com.torrevo.comment.CommentUtils;
import au.com.ralterio.mx.R;
import au.com.torrevo.mx.data.ConfigurationInfo;
import au.com.torrevo.mx.data.ConfigurationInfo.VideoChannelItem;
import au.com.torrevo.mx.data.MxORM.MxItem;
import au.com.torrevo.mx.data.MxTalkEntry;
import au.com.torrevo.mx.data.SponsorshipWrapper;
import au.com.torrevo.mx.data.StoryChannel;
import au.com.torrevo.mx.fragment.AdvertisedTimelineFragment;
import au.com.torrevo.mx.fragment.BrowserFragment;
import au.com.torrevo.mx.fragment.CommentListFragment;
import au.com.torrevo.mx.fragment.CommentListFragment.CommentListFragmentListener;
import au.com.torrevo.mx.fragment.ContentContainerFragment;
import au.com.torrevo.mx.fragment.FeedbackFragment;
import au.com.torrevo.mx.fragment.GalleryGridFragment;
import au.com.torrevo.mx.fragment.GalleryGridFragment.GalleryViewerLoader;
import au.com.torrevo.mx.fragment.GalleryViewerFragment;
import au.com.torrevo.mx.fragment.GalleryViewerFragment.FullScreenListener;
import au.com.torrevo.mx.fragment.MxTalkContentContainerFragment;
import au.com.torrevo.mx.fragment.MxTalkEntryFragment;
import au.com.torrevo.mx.fragment.MxTalkEntryFragment.MxTalkAttachListener;
import au.com.torrevo.mx.fragment.OnFragmentAttachListener;
import au.com.torrevo.mx.fragment.SponsoredTimelineFragment;
import au.com.torrevo.mx.fragment.TalkSubmitFragment;
import au.com.torrevo.mx.fragment.TimelineFragment;
import au.com.torrevo.mx.fragment.VideoChannelsFragment;
import au.com.torrevo.mx.fragment.VideoChannelsFragment.VideoChannelLoader;
import au.com.torrevo.mx.fragment.VideoPlayerFragment;
import au.com.torrevo.mx.fragment.VideoTimelineFragment;
import au.com.torrevo.mx.fragment.WeatherNTrafficFragment;
import au.com.torrevo.mx.global.MxApplication;
import au.com.torrevo.mx.global.MxGlobal;
import au.com.torrevo.mx.global.SimpleMessageHelper;
import au.com.torrevo.mx.interfaces.ArticleCommentStatusListener;
import au.com.torrevo.mx.qrcode.QrCodeReaderFragment;
import au.com.torrevo.mx.util.AnimationUtil;
import au.com.torrevo.mx.util.ConfigurationUtil;
import au.com.torrevo.mx.util.ConnectionStateUtil;
import au.com.torrevo.mx.util.GoogleAnalyticsHelper;
import au.com.torrevo.mx.util.MenuUtil;
import au.com.torrevo.mx.util.SharedPreferenceUtil;
import au.com.torrevo.mx.util.Utils;
import au.com.torrevo.mx.view.MxTitleBar;
import au.com.torrevo.mx.view.MxTitleBar.CommentMenuStatus;
import com.facebook.Session;
import com.facebook.Session.OpenRequest;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;
import com.facebook.UiLifecycleHelper;
import com.slidingmenu.lib.SlidingMenu;
import com.slidingmenu.lib.app.SlidingFragmentActivity;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import unnamed.HideKeyboardRunnable;
import unnamed.StoryChannelRunnable;
import unnamed.DismissDialogListener;
import unnamed.HomeButtonClickListener;
import unnamed.HomeNavMenuClickListener;
import unnamed.HomeCommentsMenuClickListener;
import unnamed.HomeAddCommentClickListener;
import unnamed.HomeCommentRefreshClickListener;
import unnamed.HomeCommentListener;
import unnamed.HomeStatusRunnable;
import unnamed.HomeOpenCommentPaneRunnable;
import unnamed.HomeFacebookSessionCallback;
import unnamed.StoryChannelAdapter;
import unnamed.ChannelSelection;
import au.com.torrevo.mx.view.CaretView;
import au.com.torrevo.mx.data.MxORM;

/**
 * Acts as the back-stack listener (to track the QR reader), the channel list click listener, and
 * the callback target for the comment list, gallery, talk, video channel and content fragments.
 */
public class HomeActivity extends SlidingFragmentActivity implements FragmentManager.OnBackStackChangedListener,
        AdapterView.OnItemClickListener, CommentListFragment.CommentListFragmentListener,
        GalleryGridFragment.GalleryViewerLoader, GalleryViewerFragment.FullScreenListener,
        MxTalkEntryFragment.MxTalkAttachListener, OnFragmentAttachListener, VideoChannelsFragment.VideoChannelLoader {
    /**
     * Taken from the base class in onCreate; the primary (left) menu is menu_frame and the
     * secondary (right) menu is comment_menu_frame.
     */
    private SlidingMenu slidingMenu;
    /**
     * Read once in onCreate; when it is null the activity redirects to the splash screen and
     * finishes, so setup and getCommentLimit read it without a null check.
     */
    private ConfigurationInfo config;

    /**
     * Runs the delayed channel switch from onItemClick and the post-login follow-up from
     * onActivityResult.
     */
    private Handler handler;
    /**
     * Opens the comment pane one second after loadItem when comments are requested.
     */
    private Handler delayedHandler;
    /**
     * Receives the activity's lifecycle calls and activity results so the Facebook session stays
     * in step with the activity.
     */
    private UiLifecycleHelper facebookHelper;
    private final Session.StatusCallback sessionCallback = new HomeFacebookSessionCallback(this);
    /**
     * Item most recently passed to loadItem, loadSingleItem or loadGalleryViewer; getItem returns
     * it.
     */
    private MxORM.MxItem currentItem;
    /**
     * Key of what is currently shown: an item guid or a channel URL; onCommentLoadingFinish
     * compares it with the finished entity key.
     */
    private String currentItemUrl;
    /**
     * Set by channel loads, menu taps, setChannel and by loadItem when the item's feed matches a
     * channel URL; getChannel returns it.
     */
    private StoryChannel currentChannel;
    
    public Runnable deferredAction = new HideKeyboardRunnable(this);

    /**
     * Chooses how loadCommentFragment lays out the comment pane; the onContentResume variants set
     * it before each load.
     */
    private HomeActivity.CommentPaneStatus commentPaneStatus = HomeActivity.CommentPaneStatus.COMMENT_PANE_NORMAL;

    private ListView channelList;

    // tasks
    private Runnable channelSwitchTask = null;

    // fragments
    private CommentListFragment commentListFragment;

    /**
     * Menu adapters
     */
    private ChannelSelection menuAdapter;
    /**
     * Wraps menuAdapter, which owns the channel list and selectedIndex; ListView positions index
     * menuAdapter.channels directly.
     */
    private StoryChannelAdapter channelAdapter;

    private TextView commentHintText;
    private View commentPostArea;
    private TextView commentPostLabel;
    /**
     * Text from the comment entry screen; each new comment fragment load clears it to an empty
     * string.
     */
    private String pendingCommentText;
    private TextView commentPostButton;
    private ImageView commentSpinner;
    private View commentHeaderView;

    private View commentToggleButton;

    private MxTitleBar titleBar;
    /**
     * False only while a QR reader fragment is present; it is passed as the boolean argument to
     * most SlidingMenu show and toggle calls.
     */
    private boolean isRootFragmentShowing = true;

    /**
     * Kept so that showToast cancels the previous toast before showing the next.
     */
    private Toast toast;
    private ProgressDialog progressDialog;
    private SimpleMessageHelper messageHelper;

    /**
     * Weak, so holding it does not keep the article fragment alive; set by the three-argument
     * onContentResume and told about hot comments.
     */
    private WeakReference<ArticleCommentStatusListener> commentStatusListenerRef = null;
    private View messageContainer;
    /**
     * Recreated on every resume and unregistered on every pause.
     */
    private ConnectionStateUtil connectionStateUtil = null;
    /**
     * Follow-up to run after a successful registration; onActivityResult posts it or clears it.
     */
    private Runnable pendingLoginAction;
    private static String logTag = HomeActivity.class.getSimpleName();
    /**
     * Weak reference to the most recently created instance; loadCommentFragment checks it is not
     * finishing before committing.
     */
    private static WeakReference<FragmentActivity> activityRef = null;

    // Accessors used by the listener and runnable classes
    public static StoryChannel setCurrentChannel(HomeActivity activity, StoryChannel channel) {
        // Returns the given channel so the caller can use the assignment as a value.
        activity.currentChannel = channel;
        return channel;
    }

    public static String setPendingCommentText(HomeActivity activity, String text) {
        activity.pendingCommentText = text;
        return text;
    }

    public static void handleSettingMenu(HomeActivity activity) {
        MxGlobal.debugLog("handleSettingMenu()");
        // Closes whichever side menu is open and returns to the content.
        activity.slidingMenu.showContent(activity.isRootFragmentShowing);
    }

    public static void loadTimelineFragmentWithBackStack(HomeActivity activity, StoryChannel channel) {
        // Unlike the first load in onCreate, this load is added to the back stack, so Back returns
        // to the earlier timeline.
        activity.loadTimelineFragment(channel, true);
    }

    public static boolean isRootFragmentShowing(HomeActivity activity) {
        return activity.isRootFragmentShowing;
    }

    public static SlidingMenu getSlidingMenuOf(HomeActivity activity) {
        return activity.slidingMenu;
    }

    public static Handler getHandlerOf(HomeActivity activity) {
        return activity.handler;
    }

    public static String getPendingCommentText(HomeActivity activity) {
        return activity.pendingCommentText;
    }

    public static void dismissProgressDialogOf(HomeActivity activity) {
        activity.dismissProgressDialog();
    }

    public static Handler getDelayedHandlerOf(HomeActivity activity) {
        return activity.delayedHandler;
    }

    public static void openTalkSubmitOrLoginOf(HomeActivity activity) {
        activity.openTalkSubmitOrLogin();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Set first so that loadCommentFragment, which can run from later callbacks, sees a live
        // reference.
        activityRef = new WeakReference<FragmentActivity>(this);

        // setup Facebook callback
        facebookHelper = new UiLifecycleHelper(this, sessionCallback);

        // retrieve configuration info object
        config = ConfigurationUtil.getConfigigurationInfo();

        // The comment engine needs the configured URL, so it and analytics are initialised only
        // when configuration exists.
        if (config != null) {
            MxGlobal.debugLog("\nGot configuration data from intent:\n");
            CommentEngine.initialize(this, MxGlobal.COMMENTENGINE_APPLICATION_ID, config.commentEngineURL);
            GoogleAnalyticsHelper.initialize(this);
        } else {
            // Without configuration the activity shows the splash layout, starts SplashActivity
            // and finishes; the early return skips all of the menu and fragment setup.
            MxGlobal.debugLog("Something wrong.... no config data");
            setContentView(R.layout.splash);
            Intent startSplash = new Intent(this, SplashActivity.class);
            startActivity(startSplash);
            finish();
            return;
        }

        slidingMenu = getSlidingMenu();

        // The theme is applied before setContentView so the home layout is inflated with it.
        setTheme(R.style.Mx_Theme_Light_CommentStyle_Text_Body);
        setContentView(R.layout.home);
        setBehindContentView(R.layout.menu_frame);

        // LEFT_RIGHT enables both the left channel menu and the right comment menu.
        slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);

        // Margin touch mode means only swipes from the screen edge open a menu; enableFullScreen
        // and setSlideMenuEnable switch this to NONE and back.
        slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
        slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset);
        slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
        slidingMenu.setShadowDrawable(R.drawable.shadow);
        slidingMenu.setTouchModeBehind(SlidingMenu.TOUCHMODE_MARGIN);

        slidingMenu.setSecondaryMenu(R.layout.comment_menu_frame);

        slidingMenu.setSecondaryShadowDrawable(R.drawable.shadow_r);

        delayedHandler = new Handler();
        handler = new Handler();
        progressDialog = new ProgressDialog(this);

        // Must run after the helper is constructed and before the active session is read below.
        facebookHelper.onCreate(savedInstanceState);

        // check current facebook session - if facebook was permitted before
        Session session = Session.getActiveSession();
        // A session whose cached token has been loaded is reopened for reading with the email
        // permission, so an earlier Facebook login is restored without asking again.
        if (session.getState().equals(SessionState.CREATED_TOKEN_LOADED)) {
            session.openForRead(new Session.OpenRequest(this).setPermissions(Arrays.asList("email"))
                    .setCallback(sessionCallback));
        }

        // resize the layout when the soft keyboard is shown
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        // The toggle button and title bar icons hand their clicks to listener classes that call
        // back through the static accessors.
        commentToggleButton = findViewById(R.id.commentToggleButton);
        commentToggleButton.setOnClickListener(new HomeButtonClickListener(this));

        // Setup title bar
        titleBar = (MxTitleBar) findViewById(R.id.titleBar);
        titleBar.setOnMenuClickListener(new HomeNavMenuClickListener(this));
        titleBar.setOnCommentClickListener(new HomeCommentsMenuClickListener(this));

        // Set the chanel menu list
        channelList = (ListView) findViewById(R.id.list);

        // Set the chanel menu list
        menuAdapter = new ChannelSelection(this, config.storyChannels);
        // menuAdapter is built from config.storyChannels, so list position 0 is the first story
        // channel.
        channelAdapter = new StoryChannelAdapter(this, menuAdapter);

        channelList.setAdapter(channelAdapter);
        channelList.setOnItemClickListener(this);

        // Must follow setContentView because it looks up the comment views by id.
        setupUIforCommentPost();

        messageContainer = findViewById(R.id.messageWindow);
        // messageContainer is the view in which comment errors and info messages appear.
        messageHelper = new SimpleMessageHelper(this, messageContainer);

        // register current instance to SupportFragmentManager
        getSupportFragmentManager().addOnBackStackChangedListener(this);

        // On a fresh start the back stack is empty, so the first story channel's timeline becomes
        // the base fragment without a back-stack entry; Back from it leaves the activity. This
        // requires at least one story channel.
        if (getSupportFragmentManager().getBackStackEntryCount() == 0) {
            currentChannel = config.storyChannels.get(0);
            loadTimelineFragment(currentChannel, false);
        }

        // On recreation every restored back-stack entry is popped, leaving the base timeline
        // showing.
        if (savedInstanceState != null) {
            popBackStackImmediately();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Restrict to portrait unless the gallery and video viewers are both showing in landscape
        boolean galleryFullScreen = getSupportFragmentManager().findFragmentByTag(GalleryViewerFragment.class.getSimpleName()) == null; // true - when not in full screen
        boolean videoFullScreen = (getSupportFragmentManager().findFragmentByTag(VideoPlayerFragment.class.getSimpleName())) != null; // true - when in full screen
        boolean isNotLandscape = newConfig.orientation != Configuration.ORIENTATION_LANDSCAPE;

        if ((galleryFullScreen | !videoFullScreen) || isNotLandscape) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
        }
        super.onConfigurationChanged(newConfig);
    }

    private void hideCommentSpinner() {
        // INVISIBLE keeps the spinner's layout space, and clearAnimation stops the rotation
        // started in onCommentLoadingBegin.
        commentSpinner.setVisibility(View.INVISIBLE);
        commentSpinner.clearAnimation();
    }

    /**
     * Finds the comment pane's views and attaches their click listeners; loadCommentFragment and
     * the comment callbacks read these fields afterwards.
     */
    public void setupUIforCommentPost() {
        commentSpinner = (ImageView) findViewById(R.id.commentSpinner);
        commentHeaderView = findViewById(R.id.commentHeader);
        // sets visible only if android version is 3.0 or higher
        if (commentHeaderView != null && Utils.hasHoneycomb()) {
            commentHeaderView.setVisibility(View.VISIBLE);
        }

        commentPostArea = findViewById(R.id.postCommentView);
        // loadCommentFragment turns this area's clickability on for open comments and off for
        // closed ones.
        commentPostArea.setOnClickListener(new HomeAddCommentClickListener(this));
        commentPostLabel = (TextView) findViewById(R.id.postCommentLabel);
        commentHintText = (TextView) findViewById(R.id.postCommentHintText);

        // The view with id commentRefresh is kept as commentPostButton; it is disabled while
        // comments load and re-enabled on finish, error or message.
        commentPostButton = (TextView) findViewById(R.id.commentRefresh);
        commentPostButton.setOnClickListener(new HomeCommentRefreshClickListener(this));
    }

    public void setCommentMenuStatus(MxTitleBar.CommentMenuStatus status) {
        titleBar.setCommentStatus(status);
    }

    @Override
    public void onBackPressed() {
        // The content container fragment gets the first chance to consume Back; then an open side
        // menu is closed; only if neither happens does the default Back pop the stack or finish.
        ContentContainerFragment frag = (ContentContainerFragment) getSupportFragmentManager().findFragmentByTag(
                ContentContainerFragment.class.getSimpleName());

        if (frag == null || !frag.onBackPressed()) { // not handled
            boolean hide = false;
            if (slidingMenu.isMenuShowing() || slidingMenu.isSecondaryMenuShowing()) {
                slidingMenu.showContent(isRootFragmentShowing);
                hide = true;
            }

            if (!hide) {
                super.onBackPressed();
            }
        }
    }

    @Override
    public void onBackStackChanged() {
        // isRootFragmentShowing is false exactly while the fragment tagged with the QR reader's
        // class name is in the fragment manager.
        if (getSupportFragmentManager().findFragmentByTag(QrCodeReaderFragment.class.getSimpleName()) == null) {
            isRootFragmentShowing = true;
        } else {
            isRootFragmentShowing = false;
        }
    }

    private void popBackStackImmediately() {
        // A null name with POP_BACK_STACK_INCLUSIVE pops every entry synchronously, so the next
        // transaction is applied on top of the base fragment.
        getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    /**
     * Channels without a sponsors bundle URL get an advertised timeline; sponsored channels get a
     * timeline built with the sponsors bundle and a sponsorship folder on external storage.
     */
    private void loadTimelineFragment(StoryChannel channelInfo, boolean addToBackStack) {
        MxGlobal.debugLog("loadTimelineFragmentWithChannel: " + channelInfo.channelURL);
        currentItemUrl = channelInfo.channelURL;

        currentChannel = channelInfo;

        TimelineFragment frag;
        if (channelInfo.channelSponsorsBundleURL == null) { // if this isn't a sponsored feed
            frag = AdvertisedTimelineFragment.newInstance(currentItemUrl);
        } else {
            SponsorshipWrapper wrapper = new SponsorshipWrapper();
            wrapper.sponsorshipItem = channelInfo.channelSponsorsBundle;
            wrapper.storagePath = ((MxApplication) getApplication())
                    .createDirUnderWorkingDirectoryInSdcardIfNeeded("sponsorship");
            frag = SponsoredTimelineFragment.newInstance(channelInfo, wrapper);
        }

        FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction();
        // Replaced without a tag, unlike the content container and gallery viewer, which later
        // lookups need to find.
        fTransaction.replace(R.id.contentContainer, frag);
        fTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        // False only for the base load in onCreate; loadTimelineFragmentWithBackStack passes true.
        if (addToBackStack) {
            fTransaction.addToBackStack(null);
        }

        fTransaction.commit();
    }

    /**
     * Unregistered users go to LoginActivity with REQUEST_CODE_LOGIN first. The follow-up
     * runnable stored here runs only when onActivityResult sees RESPONSE_CODE_REGISTER.
     * Registered users get the submit form on the back stack.
     */
    private void openTalkSubmitOrLogin() {
        boolean isRegistered = SharedPreferenceUtil.loadBooleanFromLocal(this, "PREF_KEY_REGISTERED");
        if (!isRegistered) {
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("FACEBOOK_ONLY", false);
            startActivityForResult(intent, MxGlobal.REQUEST_CODE_LOGIN);
            // Stored after starting the login screen; its result arrives through onActivityResult
            // on the main thread, after this method has returned.
            pendingLoginAction = new HomeStatusRunnable(this);
        } else {
            FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction();
            fTransaction.replace(R.id.contentContainer, new TalkSubmitFragment());
            fTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            fTransaction.addToBackStack(null);
            fTransaction.commit();
        }

    }

    /**
     * The switch sets up the pane for the current commentPaneStatus; only the normal and closed
     * states go on to create a new CommentListFragment for the key.
     */
    private void loadCommentFragment(String key, int threshold) {
        switch (commentPaneStatus) {
        // Normal: the comment list is shown and the post area accepts taps, with the posting label
        // visible.
        case COMMENT_PANE_NORMAL: {
            commentHintText.setText("Add your comment ...");
            commentHintText.setGravity(Gravity.CENTER_VERTICAL);
            commentPostArea.setVisibility(View.VISIBLE);
            commentPostArea.setClickable(true);
            commentPostLabel.setVisibility(View.VISIBLE);
            findViewById(R.id.commentContainer).setVisibility(View.VISIBLE);
            findViewById(R.id.commentNotAvailableLayout).setVisibility(View.GONE);

            break;
        }

        // Closed: existing comments stay visible, but the post area shows a centred notice and
        // ignores taps.
        case COMMENT_PANE_CLOSED: {
            commentHintText.setText("Sorry, no more comments");
            commentHintText.setGravity(Gravity.CENTER);
            commentPostArea.setVisibility(View.VISIBLE);
            commentPostArea.setClickable(false);
            commentPostLabel.setVisibility(View.GONE);
            findViewById(R.id.commentContainer).setVisibility(View.VISIBLE);
            findViewById(R.id.commentNotAvailableLayout).setVisibility(View.GONE);

            break;
        }

        // Disabled returns early, so no fragment is created, pendingCommentText is not cleared and
        // commentListFragment keeps its previous value.
        case COMMENT_PANE_DISABLED: {
            commentPostArea.setVisibility(View.GONE);
            findViewById(R.id.commentContainer).setVisibility(View.GONE);
            findViewById(R.id.commentNotAvailableLayout).setVisibility(View.VISIBLE);

            return;
        }

        }

        // Committing a transaction on a finishing activity is avoided by checking the latest
        // instance first.
        if (activityRef.get() != null && !activityRef.get().isFinishing()) {
            // Set the comment pane fragment
            commentListFragment = CommentListFragment.newInstance(key, threshold);
            FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction();
            fTransaction.replace(R.id.commentContainer, commentListFragment);
            fTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            fTransaction.commit();

            // Cleared so text entered for an earlier item is not reused for this one.
            pendingCommentText = "";
            MxGlobal.debugLog(">> loadCommentFragmentWithKeyUrl() : " + pendingCommentText);
        }
    }

    /**
     * Reloads the comments of the fragment's own entity key; nothing happens before the first
     * comment list exists.
     */
    public void updateCommentFragment() {
        MxGlobal.debugLog(">> updateCommentFragment requested!");
        if (commentListFragment != null) {
            String key = commentListFragment.getEntityKey();
            MxGlobal.debugLog("key:" + key);

            commentListFragment.getCommentList(key);
        }
    }

    @Override
    public void loadItem(MxORM.MxItem item, boolean enableComment) {
        currentItem = item;
        currentItemUrl = currentItem.guid;

        if (enableComment) {
            // The pane opens one second later through delayedHandler, giving the content time to
            // load first.
            delayedHandler.postDelayed(new HomeOpenCommentPaneRunnable(this), 1000);
        }

        switch (currentItem.type) {

        case MxORM.ItemType.TYPE_INT_BROWSE: // external link
            openInternalBrowser(currentItem.link);
            break;

        default:
            // find content channel based on feed name
            String feedName = currentItem.feed;
            if (feedName != null && config != null && config.storyChannels != null) {
                for (int i = 0, channelCount = config.storyChannels.size(); i < channelCount; i++) {
                    StoryChannel channel = config.storyChannels.get(i);
                    if (feedName.equals(channel.channelURL)) {
                        currentChannel = channel;
                        break;
                    }
                }
            }
            loadContentContainer(false);
        }

        MxGlobal.debugLog("<mItem.content>\n\n" + currentItem.content);
    }

    @Override
    public void loadItem(MxORM.MxItem item, boolean enableComment, int layoutType) {
        currentItem = item;

        switch (layoutType) {
        case 1: // gallery grid layout
            loadGalleryGrid();
            break;

        default:
            loadItem(item, enableComment);
        }
    }

    /**
     * The tag lets onBackPressed find this fragment, and the back-stack entry is named "content".
     */
    private void loadContentContainer(boolean isSingleItem) {
        currentItemUrl = currentItem.guid;
        ContentContainerFragment frag = ContentContainerFragment.newInstance(isSingleItem);

        FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction();
        fTransaction.replace(R.id.contentContainer, frag, ContentContainerFragment.class.getSimpleName());
        fTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        fTransaction.addToBackStack("content");
        fTransaction.commit();
    }

    private void openInternalBrowser(String link) {
        // Opens the link in a separate activity; the current content fragment stays underneath.
        Intent intent = new Intent(this, InternalBrowseActivity.class);
        intent.putExtra("linkUrl", link);
        startActivity(intent);
    }

    private void loadGalleryGrid() {
        FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction();
        fTransaction.replace(R.id.contentContainer, new GalleryGridFragment());
        fTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        fTransaction.addToBackStack(null);
        fTransaction.commit();
    }

    @Override
    public MxORM.MxItem getItem() {
        return currentItem;
    }

    @Override
    public void loadMxTalkItem(MxTalkEntry entry, int position) {

        if (entry != null) {
            MxApplication application = (MxApplication) getApplication();
            String storagePath = application.createDirUnderWorkingDirectoryInSdcardIfNeeded("mxtalk");

            MxTalkContentContainerFragment frag = MxTalkContentContainerFragment.newInstance(entry, storagePath, position);

            FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction();
            fTransaction.replace(R.id.contentContainer, frag);
            fTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
            fTransaction.addToBackStack(null);
            fTransaction.commit();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MxGlobal.debugLog("onItemClick: at " + position);

        slidingMenu.showContent(isRootFragmentShowing);

        if (menuAdapter.selectedIndex == position) {
            return; // don't leave the current channel data
        }

        // Each menu screen is pushed onto an empty stack, so Back from any of them returns to the
        // base timeline.
        popBackStackImmediately();

        // selectedIndex is changed by setChannel, not here.
        StoryChannel menuItem = menuAdapter.channels.get(position);
        if (menuItem != null) {
            currentChannel = menuItem;
            currentItemUrl = menuItem.channelURL;

            FragmentTransaction fTransaction;

            int menuType = MenuUtil.getMenuTypeFromUrl(menuItem.channelURL);
            MxGlobal.debugLog("handleListMenuByChannel -> menuType: " + menuType);

            switch (menuType) {
            case R.string.MENU_TYPE_MXTALK: // talk
                MxApplication application = (MxApplication) getApplication();
                MxGlobal.debugLog("handleTalkMenu()");

                fTransaction = this.getSupportFragmentManager().beginTransaction();
                fTransaction.replace(R.id.contentContainer,
                        MxTalkEntryFragment.newInstance(application.createDirUnderWorkingDirectoryInSdcardIfNeeded("mxtalk")));
                fTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                fTransaction.addToBackStack(null);
                fTransaction.commit();
                break;

            case R.string.MENU_TYPE_MXTALKSUBMISSION: // talk submit
                openTalkSubmitOrLogin();
                break;

            case R.string.MENU_TYPE_VIDEOS: // video
                fTransaction = getSupportFragmentManager().beginTransaction();
                fTransaction.replace(R.id.contentContainer, VideoChannelsFragment.newInstance(config.videoChannels));
                fTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                fTransaction.addToBackStack(null);
                fTransaction.commit();
                break;
                
            case R.string.MENU_TYPE_WEATHERANDTRANSPORT: // weather
                fTransaction = getSupportFragmentManager().beginTransaction();
                fTransaction.replace(R.id.contentContainer, new WeatherNTrafficFragment());
                fTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                fTransaction.addToBackStack(null);
                fTransaction.commit();
                break;

            case R.string.MENU_TYPE_FEEDBACK: // feedback
                fTransaction = this.getSupportFragmentManager().beginTransaction();
                fTransaction.replace(R.id.contentContainer, new FeedbackFragment());
                fTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                fTransaction.addToBackStack(null);
                fTransaction.commit();
                break;

            case R.string.MENU_TYPE_TERMS: // terms and conditions
                // The title is set right away while the browser fragment is committed
                // asynchronously.
                loadBrowserFragment(config.terms_conditions);
                titleBar.setTitle("Terms & Conditions");
                break;

            case R.string.MENU_TYPE_PRIVACY: // privacy policy
                loadBrowserFragment(config.privacy_policy);
                titleBar.setTitle("Privacy Policy");
                break;

            case R.string.MENU_TYPE_QR_CODE_READER: // QR code
                fTransaction = this.getSupportFragmentManager().beginTransaction();
                fTransaction.replace(R.id.contentContainer, new QrCodeReaderFragment(), QrCodeReaderFragment.class.getSimpleName());
                fTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
                fTransaction.addToBackStack(null);
                fTransaction.commit();
                break;

            default:
                // TIMELINE (skip if it is the first channel)
                MxGlobal.debugLog("handleTimelineMenuWithChannelInfo() : " + menuItem.channelURL);
                // The first channel is skipped because its timeline is the base fragment that
                // onCreate loaded and the pop just revealed.
                if (!menuItem.channelURL.contentEquals(config.storyChannels.get(0).channelURL)) {
                    // Debounce: tapping channel B and then channel C within 500 ms removes B's
                    // pending task, so only C's switch runs.
                    if ((channelSwitchTask != null) && (handler != null)) {
                        handler.removeCallbacks(channelSwitchTask);
                    }

                    // schedule 500ms delay for switching feed
                    // so that when user is checking feeds whilst in the menu, only the last one is loaded
                    channelSwitchTask = new StoryChannelRunnable(this, menuItem);
                    handler.postDelayed(channelSwitchTask, 500);
                }
                break;
            }// switch(menuType)
        }// if channel storychannel != null
    }

    /**
     * Shows a URL in a browser fragment on the back stack, as the terms and privacy menu entries
     * do.
     */
    private void loadBrowserFragment(String url) {
        BrowserFragment frag = BrowserFragment.newInstance(url);

        FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction();
        fTransaction.replace(R.id.contentContainer, frag);
        fTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        fTransaction.addToBackStack(null);
        fTransaction.commit();

    }

    public void showErrorDialog(Context context, Exception e) {
        // Any throwable from building or showing the dialog falls back to a toast.
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("Oops!");
            builder.setMessage("An error occurred.  Check the device logs (logcat)\n\n[" + e.getMessage() + "]");
            builder.setPositiveButton("OK", new DismissDialogListener(this));
            builder.create().show();
        } catch (Throwable t) {
            showToast(context, "Error!  See logcat logs");
        }
    }

    public void showToast(Context context, String message) {
        // Cancelling the previous toast keeps quick successive messages from queueing behind each
        // other.
        if (toast != null) {
            toast.cancel();
        }
        toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
        toast.show();
    }

    @Override
    public void onOpenCommentPaneRequest() {
        // Called without the boolean that the other sliding menu calls pass.
        slidingMenu.showSecondaryMenu();
    }

    @Override
    public void onCommentError(String text) {
        // Re-enables the button that onCommentLoadingBegin disabled.
        commentPostButton.setEnabled(true);
        messageHelper.showMessageWindow(R.drawable.pop_up_error,text);
    }

    @Override
    public void onCommentMessage(String text) {
        commentPostButton.setEnabled(true);
        messageHelper.showMessageWindow(R.drawable.pop_up_info, text);
    }

    @Override
    public void onCommentLoadingBegin() {
        // The title bar goes back to normal so a hot-comment marker from an earlier load is
        // cleared while comments reload.
        commentPostButton.setEnabled(false);
        setCommentMenuStatus(MxTitleBar.CommentMenuStatus.COMMENT_MENU_NORMAL);

        // COMMENT_SPINNER_START
        commentSpinner.setVisibility(View.VISIBLE);
        Animation rotate = AnimationUtil.getSelfSpinAnimation();
        commentSpinner.startAnimation(rotate);
    }

    @Override
    public void onCommentLoadingFinish(boolean hasHotComment, String entityKey) {
        commentPostButton.setEnabled(true);
        if (currentItemUrl != null && currentItemUrl.equals(entityKey)) {
            hideCommentSpinner();
            if (hasHotComment) {
                setCommentMenuStatus(MxTitleBar.CommentMenuStatus.COMMENT_MENU_WITH_HOT_COMMENT);

                // The listener is told only when one was registered and its referent is still
                // alive.
                if ((commentStatusListenerRef != null) && (commentStatusListenerRef.get() != null)) {
                    commentStatusListenerRef.get().onHotCommentFound();
                }
            }
        } else {
            MxGlobal.debugLog("Got event. but not relevant for this feed");
        }
    }

    /**
     * Safe to call repeatedly; it dismisses only a dialog that is showing.
     */
    private void dismissProgressDialog() {
        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Called after the base class so the Facebook helper adds its state to the same bundle.
        facebookHelper.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        facebookHelper.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        facebookHelper.onResume();

        // Check for connection changes
        connectionStateUtil = new ConnectionStateUtil(this);
        if (connectionStateUtil != null) {
            connectionStateUtil.checkNetworkConnectivityAndSetReceiver(this);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        facebookHelper.onPause();
        if (connectionStateUtil != null) {
            connectionStateUtil.unregisterConnectionReceiver(this);
        }
    }

    @Override
    public void onContentResume(String guid, StoryChannel channelInfo) {
        MxGlobal.debugLog("onContentResume: guid -> " + guid);
        MxGlobal.debugLog("onContentResume: mCurrentItemUrl -> " + currentItemUrl);

        dismissProgressDialog();

        // check whether we should load comments ...
        if (channelInfo != null) {
            currentItemUrl = guid;
            if (channelInfo.channelCommentsEnabled) {
                setCommentMenuStatus(MxTitleBar.CommentMenuStatus.COMMENT_MENU_NORMAL);
                commentPaneStatus = HomeActivity.CommentPaneStatus.COMMENT_PANE_NORMAL;
            } else {
                setCommentMenuStatus(MxTitleBar.CommentMenuStatus.COMMENT_MENU_DISABLED);
                commentPaneStatus = HomeActivity.CommentPaneStatus.COMMENT_PANE_DISABLED;

                // The spinner is hidden here because the disabled pane creates no comment list
                // that would hide it later.
                hideCommentSpinner();
            }

            loadCommentFragment(guid, channelInfo.channelHotCommentThreshold);
            GoogleAnalyticsHelper.setEntry(null, channelInfo);

        }
    }

    @Override
    public void onContentResume(MxORM.MxItem item, StoryChannel channelInfo) {
        MxGlobal.debugLog("onContentResume: guid -> " + item.guid);
        MxGlobal.debugLog("onContentResume: mCurrentItemUrl -> " + currentItemUrl);

        dismissProgressDialog();

        // check whether we should load comments ...
        if (item == null || channelInfo == null) {
            return;
        }

        currentItemUrl = item.guid;
        if (item.isCommentClosed()) { // closed
            setCommentMenuStatus(MxTitleBar.CommentMenuStatus.COMMENT_MENU_NORMAL);
            commentPaneStatus = HomeActivity.CommentPaneStatus.COMMENT_PANE_CLOSED;
        } else { // not closed
            if ((item.isCommentDisabled()) || (!channelInfo.channelCommentsEnabled)) { // disabled
                setCommentMenuStatus(MxTitleBar.CommentMenuStatus.COMMENT_MENU_DISABLED);
                commentPaneStatus = HomeActivity.CommentPaneStatus.COMMENT_PANE_DISABLED;
            } else { // not disabled
                setCommentMenuStatus(MxTitleBar.CommentMenuStatus.COMMENT_MENU_NORMAL);
                commentPaneStatus = HomeActivity.CommentPaneStatus.COMMENT_PANE_NORMAL;
            }
        }

        loadCommentFragment(item.guid, channelInfo.channelHotCommentThreshold);
        GoogleAnalyticsHelper.setEntry(item, channelInfo);
    }

    @Override
    public void onContentResume(MxORM.MxItem item, StoryChannel channelInfo, ArticleCommentStatusListener commentStatusListener) {
        onContentResume(item, channelInfo);
        commentStatusListenerRef = new WeakReference<ArticleCommentStatusListener>(commentStatusListener);
    }

    @Override
    public void loadGalleryViewer(MxORM.MxItem item, int itemPosition, boolean fastSlideShowEnabled) {
        currentItem = item;

        GalleryViewerFragment galleryFrag = GalleryViewerFragment.newInstance(itemPosition, fastSlideShowEnabled);

        FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction();
        fTransaction
                .replace(R.id.contentContainer, galleryFrag, GalleryViewerFragment.class.getSimpleName());
        fTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        fTransaction.addToBackStack(null);
        fTransaction.commit();
    }

    @Override
    public void enableFullScreen(boolean status) {
        if (status) { // full screen
            this.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN); // hide notif bar
            slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
            slidingMenu.setTouchModeBehind(SlidingMenu.TOUCHMODE_NONE);
            titleBar.hide();
        } else {
            this.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
            slidingMenu.setTouchModeBehind(SlidingMenu.TOUCHMODE_MARGIN);
            titleBar.show();
        }
    }

    @Override
    public void setFullScreen(boolean status) {
        if (status) {
            titleBar.hide();
        } else {
            titleBar.show();
        }
    }

    @Override
    public void onMenuIconClicked() {
        slidingMenu.toggle(isRootFragmentShowing);
    }

    @Override
    public void onCommentIconClicked() {
        if (slidingMenu.isSecondaryMenuShowing()) {
            slidingMenu.showContent(isRootFragmentShowing);
        } else {
            slidingMenu.showSecondaryMenu(isRootFragmentShowing);
        }
    }

    @Override
    public void onMainPaneRequest() {
        slidingMenu.showContent(isRootFragmentShowing);
    }

    /**
     * Both request codes must match those used to start the activities: REQUEST_CODE_LOGIN in
     * openTalkSubmitOrLogin, and REQUEST_CODE_GET_COMMENT for the comment request.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        MxGlobal.debugLog("onActivityResult - requestCode: " + requestCode + "  resultCode: " + resultCode + " data:" + data);
        // The comment entry screen returns its text under VALUE_KEY_MESSAGE.
        if (requestCode == MxGlobal.REQUEST_CODE_GET_COMMENT) { // post comment request
            // The text is kept even when the result is not RESPONSE_COMMENT_POST or no comment pane
            // exists. A cancelled entry screen may return no data, which leaves no text.
            pendingCommentText = data != null ? data.getStringExtra("VALUE_KEY_MESSAGE") : null;
            if ((resultCode == MxGlobal.RESPONSE_COMMENT_POST) && (commentListFragment != null)) {
                String key = commentListFragment.getEntityKey();
                String message = pendingCommentText;

                MxGlobal.debugLog("postComment!");
                MxGlobal.debugLog("  key: " + key);
                MxGlobal.debugLog("  message: " + message);

                pendingCommentText = message;
                // Any dialog still showing is dismissed before the same dialog is reused for the
                // posting message.
                dismissProgressDialog();
                progressDialog.setMessage("Posting comment... ");
                progressDialog.show();

                if ((key != null) && (message != null)) {
                    // trim additional new lines and spaces
                    message = message.replaceAll("\\n{3,}", "\n\n");
                    // Runs of two or more whitespace characters other than newline become one
                    // space: "a \t b" becomes "a b", while a single tab stays.
                    message = message.replaceAll("[^\\S\\n]{2,}", " ");

                    String firstName = SharedPreferenceUtil.loadStringFromLocal(getApplicationContext(), "PREF_KEY_FIRST_NAME");
                    String lastName = SharedPreferenceUtil.loadStringFromLocal(getApplicationContext(), "PREF_KEY_LAST_NAME");
                    // The author is the first name plus the first letter of the last name: first
                    // "A", last "Bcd" gives "A B". Without a last name it is the first name alone.
                    String author = (lastName == null || lastName.length() == 0) ? firstName : firstName + " " + lastName.charAt(0);
                    // The comment is posted under the fragment's entity key, and the outcome is
                    // reported to a listener built with this activity.
                    CommentUtils.postComment(key, message, author, new HomeCommentListener(this));

                } else {
                    MxGlobal.debugLog("Bad ... can't send this" );
                }

            }

        } else if (requestCode == MxGlobal.REQUEST_CODE_LOGIN) { // login request
            // On RESPONSE_CODE_REGISTER the follow-up is posted so it runs after this callback
            // returns. Any other result drops it.
            if (resultCode == MxGlobal.RESPONSE_CODE_REGISTER) {
                if (pendingLoginAction != null) {
                    handler.post(pendingLoginAction);
                }
            } else {
                pendingLoginAction = null;
            }
        }

        // Every result is also forwarded to the Facebook helper after this activity's own
        // handling, so its login flow can complete.
        facebookHelper.onActivityResult(requestCode, resultCode, data);
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void setSlideMenuEnable(boolean status) {
        // The null check covers calls made before onCreate has set up the sliding menu.
        if (slidingMenu != null) {
            if (status) {
                slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_MARGIN);
                slidingMenu.setTouchModeBehind(SlidingMenu.TOUCHMODE_MARGIN);
            } else {
                slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_NONE);
                slidingMenu.setTouchModeBehind(SlidingMenu.TOUCHMODE_NONE);
            }
        }
    }

    @Override
    public StoryChannel getChannel() {
        return currentChannel;
    }

    @Override
    public void setChannel(StoryChannel channel) {
        if ((channel != null) && (getSupportFragmentManager().getBackStackEntryCount() == 0)) {
            currentChannel = channel;
            titleBar.setTitle(currentChannel.channelTitle);

            int index = menuAdapter.channels.indexOf(channel);
            MenuUtil.getMenuTypeFromUrl(channel.channelURL);
            menuAdapter.selectedIndex = index;
            // Tells the list to redraw so the highlighted row follows the new selectedIndex.
            channelAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void putChannelInterstitialAdToCache(String adUnitCode, String htmlAd) {
        MxApplication appRef = (MxApplication) getApplication();
        if (appRef != null) {
            appRef.putChannelInsterstitialAdToCache(adUnitCode, htmlAd);
        }
    }

    @Override
    public String getChannelInterstitialAdFromCache(String adUnitCode) {
        MxApplication appRef = (MxApplication) getApplication();
        return appRef != null ? appRef.getChannelInsterstitialAdFromCache(adUnitCode) : null;
    }

    @Override
    public String[] getAllInterstitialCacheEntries() {
        MxApplication appRef = (MxApplication) getApplication();
        return appRef != null ? appRef.getAllInterstitialCacheEntries() : null;
    }

	@Override
	public void loadVideoChannel(ConfigurationInfo.VideoChannelItem channel) {
        currentItemUrl = channel.channelURL;
        
		TimelineFragment fragment;
		if(channel.channelSponsorsBundleURL == null) { // if this isn't a sponsored feed
			fragment = VideoTimelineFragment.newInstance(channel);
		} else {
			SponsorshipWrapper wrapper = new SponsorshipWrapper();
			wrapper.sponsorshipItem = channel.channelSponsorsBundle;
			MxApplication application = (MxApplication) getApplication();
			wrapper.storagePath = application
                    .createDirUnderWorkingDirectoryInSdcardIfNeeded("sponsorship");
			fragment = VideoTimelineFragment.newInstance(channel, wrapper);
		}

        FragmentTransaction fTransaction = getSupportFragmentManager().beginTransaction();
        fTransaction.replace(R.id.contentContainer, fragment);
        fTransaction.setTransition(FragmentTransaction.TRANSIT_NONE);
        fTransaction.addToBackStack(null);

        fTransaction.commit();
	}

    @Override
    public int getCommentLimit() {
        return config.maxCommentCount;
    }

    @Override
    public void onContentResume() {
        setCommentMenuStatus(MxTitleBar.CommentMenuStatus.COMMENT_MENU_NONE);
        commentPaneStatus = HomeActivity.CommentPaneStatus.COMMENT_PANE_DISABLED;
    }

    @Override
    public void loadSingleItem(MxORM.MxItem item) {
        currentItem = item;

        switch (currentItem.type) {

        case MxORM.ItemType.TYPE_GALLERY: // single gallery
            loadGalleryGrid();
            break;
        case MxORM.ItemType.TYPE_INT_BROWSE: // external link
            openInternalBrowser(currentItem.link);
            break;

        default:
            loadContentContainer(true);
        }
    }

	/**
	 * Normal allows posting, Closed shows comments read-only, and Disabled hides the list and
	 * shows the not-available layout.
	 */
	public enum CommentPaneStatus {
	    COMMENT_PANE_NORMAL,
	    COMMENT_PANE_DISABLED,
	    COMMENT_PANE_CLOSED
	}

	/**
	 * Plain public holder of four view references with no behaviour of its own.
	 */
	public static class ViewHolder {
	    public View indicatorView;
	    public View rootView;
	    public CaretView caretView;
	    public TextView labelView;
	}
}
