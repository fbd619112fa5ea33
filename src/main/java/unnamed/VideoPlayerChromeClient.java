/*
 * Chrome client for the video player WebView that moves full-screen video into the fragment's
 * full-screen container and back. It swaps visibility with the WebView and requests full sensor or
 * portrait orientation. The fragment's custom view field records whether a view is already full
 * screen. It also caches a poster bitmap and a loading view, and lets only the configured player
 * origin use geolocation.
 */
package unnamed;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.fragment.VideoPlayerFragment;

public final class VideoPlayerChromeClient extends WebChromeClient {

    public VideoPlayerChromeClient(VideoPlayerFragment videoPlayerFragment) {
        fragment = videoPlayerFragment;
    }

    private View loadingView;
    private Bitmap posterBitmap;
    final VideoPlayerFragment fragment;
    
    @Override
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Full sensor rotation and hiding the WebView happen even if the view is refused
        // below.
        fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        VideoPlayerFragment.getWebView(fragment).setVisibility(View.GONE);
        // Only one custom view is kept at a time. A second request is answered by telling its
        // callback the view is hidden, and the view is not added.
        if (VideoPlayerFragment.getCustomView(fragment) != null)
        {
            callback.onCustomViewHidden();
        } else
        {
            VideoPlayerFragment.getFullScreenContainer(fragment).addView(view);
            VideoPlayerFragment.setCustomView(fragment, view);
            // Saving the view and its callback lets onHideCustomView remove this view and end it.
            VideoPlayerFragment.setCustomViewCallback(fragment, callback);
            VideoPlayerFragment.getFullScreenContainer(fragment).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final void onHideCustomView() {
        // Portrait is requested even when no custom view is showing.
        fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        if (VideoPlayerFragment.getCustomView(fragment) != null)
        {
            VideoPlayerFragment.getCustomView(fragment).setVisibility(View.GONE);
            VideoPlayerFragment.getFullScreenContainer(fragment).removeView(VideoPlayerFragment.getCustomView(fragment));
            VideoPlayerFragment.setCustomView(fragment, null);
            VideoPlayerFragment.getCustomViewCallback(fragment).onCustomViewHidden();
            VideoPlayerFragment.getFullScreenContainer(fragment).setVisibility(View.GONE);
            VideoPlayerFragment.getWebView(fragment).setVisibility(View.VISIBLE);
        }
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
        // Decoded on the first request and reused for later calls.
        if (posterBitmap == null)
            posterBitmap = BitmapFactory.decodeResource(fragment.getResources(), R.drawable.empty_photo);
        return posterBitmap;
    }

    @Override
    public final View getVideoLoadingProgressView() {
        // Inflated on the first request, and the same instance is returned after that.
        if (loadingView == null)
            loadingView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.video_loading_progress, null);
        return loadingView;
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // With no config info the player URL is null, so isSameOrigin refuses the origin.
        String playerUrl = fragment.mConfigInfo != null ? fragment.mConfigInfo.androidVideoplayerURL : null;
        // Permission is granted only to the configured player's scheme and host, and the false
        // argument keeps the WebView from remembering the decision.
        callback.invoke(origin, isSameOrigin(origin, playerUrl), false);
    }

    /**
     * Compares scheme and host without regard to case and ignores port and path. A null input, or
     * an origin with no scheme or host, never matches.
     */
    private static boolean isSameOrigin(String origin, String url) {
        if (origin == null || url == null)
            return false;
        Uri o = Uri.parse(origin);
        Uri u = Uri.parse(url);
        return o.getScheme() != null && o.getScheme().equalsIgnoreCase(u.getScheme())
                && o.getHost() != null && o.getHost().equalsIgnoreCase(u.getHost());
    }
}
