/*
 * Plays one item's video full-page in a WebView from the layout, sized to 16:9 of the screen width
 * less 10dp on each side. The URL is the configured player base plus the first video's ndm_id,
 * where the item comes from the inherited listener. Pausing forces portrait, turns off full screen
 * and blanks the page; resuming notifies the listener, disables the slide menu and reloads. The
 * host activity must implement GalleryViewerFragment.FullScreenListener, which onAttach checks.
 */
package au.com.torrevo.mx.fragment;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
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

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.data.MxORM.MxItem;
import au.com.torrevo.mx.data.MxORM.MxVideo;

import java.util.Iterator;

import unnamed.VideoPlayerWebViewClient;
import unnamed.VideoPlayerChromeClient;
import au.com.torrevo.mx.data.MxORM;

public class VideoPlayerFragment extends MxBaseFragment {

	protected static final String LOG_TAG = VideoPlayerFragment.class.getSimpleName();
	
	private WebView webView = null;
	private FrameLayout rootView;
	
	private GalleryViewerFragment.FullScreenListener fullScreenListener;
	
	/**
	 * Non-null while a full-screen custom view is shown; back handling and orientation requests
	 * branch on it.
	 */
	private View customView;
	private FrameLayout fullScreenContainer;
	private WebChromeClient.CustomViewCallback customViewCallback;
	private VideoPlayerChromeClient chromeClient;
	
	private MxORM.MxItem item;
	private String videoUrl;
	
	/**
	 * These static accessors expose private fields to code outside the class, such as the clients
	 * built with this fragment; the setters return the value they store.
	 */
	public static WebView getWebView(VideoPlayerFragment fragment) {
		
		return fragment.webView;
	}
	
	public static View getCustomView(VideoPlayerFragment fragment) {
		return fragment.customView;
	}
	
	public static FrameLayout getFullScreenContainer(VideoPlayerFragment fragment) {
		return fragment.fullScreenContainer;
	}
	
	public static WebChromeClient.CustomViewCallback getCustomViewCallback(VideoPlayerFragment fragment) {
		return fragment.customViewCallback;
	}
	
	public static View setCustomView(VideoPlayerFragment fragment, View customView) {
		fragment.customView = customView;
		return customView;
	}

	public static WebChromeClient.CustomViewCallback setCustomViewCallback(VideoPlayerFragment fragment, WebChromeClient.CustomViewCallback customViewCallback) {
		fragment.customViewCallback = customViewCallback;
		return customViewCallback;
	}
	
	/**
	 * A single MATCH_PARENT params object shared by every instance of the class.
	 */
	static final FrameLayout.LayoutParams fullScreenLayoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// A host without the interface fails here with a message naming the activity and the
		// required interface, instead of failing later at the first full-screen call.
		try {
			fullScreenListener = (GalleryViewerFragment.FullScreenListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement " + GalleryViewerFragment.FullScreenListener.class.getSimpleName());
		}
	}
	
	@SuppressWarnings("deprecation")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		rootView = (FrameLayout)inflater.inflate(R.layout.fragment_videoplayer, container, false);
		
		webView = (WebView) rootView.findViewById(R.id.video_webview);
		fullScreenContainer = (FrameLayout) rootView.findViewById(R.id.fullscreen_video_container);
			
		// this is for video player as a fragment 
		int webViewHeight;
		DisplayMetrics display = getResources().getDisplayMetrics();
		float margin = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, display);
		float spaces = margin * 2;
		
		float width = display.widthPixels - spaces;
		// Example: 720px at density 2 gives a 20px margin, 720 - 40 = 680, and 680 * 9 / 16 = 382
		// after integer division.
		webViewHeight = (int) width * 9 / 16;
		
		webView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, webViewHeight));
		
		chromeClient = new VideoPlayerChromeClient(this);
		webView.setWebChromeClient(chromeClient);
		
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.setWebViewClient(new VideoPlayerWebViewClient(this));
		
		WebSettings settings = webView.getSettings();
		settings.setSupportZoom(false);  
		settings.setBuiltInZoomControls(false);  
		settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
		settings.setUseWideViewPort(false);  
		settings.setLoadWithOverviewMode(true);
		settings.setSavePassword(true);  
		settings.setSaveFormData(true);  
		settings.setJavaScriptEnabled(true);  
		settings.setDomStorageEnabled(true);  
		
		item = mListener.getItem();
		
		Iterator<MxORM.MxVideo> iterator = item.ndm_videos.iterator();
		// The first video's ndm_id is appended to the inherited config base; an empty ndm_videos
		// list makes iterator.next() throw.
		videoUrl = mConfigInfo.androidVideoplayerURL + iterator.next().ndm_id;
		
		// Loaded once here; onResume loads again, because onPause leaves an empty page behind.
		loadVideo();
				
		return rootView;
	}
	
	private void loadVideo() {
		webView.loadUrl(videoUrl);
	}
	
	@Override
	public void onPause() {
		
		// Portrait and non-full-screen are restored before the page is blanked, so the activity
		// does not stay in a full-screen landscape state after leaving.
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		fullScreenListener.enableFullScreen(false);
		
		webView.stopLoading();
		webView.loadData("", "text/html", "utf-8");

		super.onPause();
	}
	
	@Override
	public void onResume() {
					
		super.onResume();
		
		// Tells the listener the item is showing again and disables the slide menu while the
		// player is visible.
		mListener.onContentResume(mListener.getItem(), mChannel);
		mListener.setSlideMenuEnable(false);
		
		loadVideo();
	}
	
	public boolean onBackPressed() {

		// Returns true when the press was used to step back in the WebView history or to leave
		// full screen; otherwise it returns false.
		boolean back = false;
		if(customView == null && webView.canGoBack()) {

			webView.goBack();
			back = true;
			
		}else if(customView != null){
			chromeClient.onHideCustomView();
			back = true;
		}
		
		return back;
	}
	
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
				
		// Full screen follows landscape. Orientation is locked to portrait unless a custom view is
		// showing, in which case it follows the sensor.
		boolean landscape = newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE;
		fullScreenListener.enableFullScreen(landscape);
		
		if (customView == null) {
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}
		else {
			getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
		}
		
		super.onConfigurationChanged(newConfig);
	}
}
