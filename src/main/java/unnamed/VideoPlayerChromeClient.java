package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;

import au.com.torrevo.mx.fragment.VideoPlayerFragment;

public final class VideoPlayerChromeClient extends WebChromeClient {

    public VideoPlayerChromeClient(VideoPlayerFragment videoplayerfragment) {
        fragment = videoplayerfragment;
    }

    private View loadingView;
    private Bitmap posterBitmap;
    final VideoPlayerFragment fragment;
    
    public VideoPlayerChromeClient(VideoPlayerFragment videoplayerfragment, byte byte0) {
        this(videoplayerfragment);
    }

    @Override
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback customviewcallback) {
        // Full sensor rotation (10) and hiding the WebView happen even if the view is refused
        // below.
        fragment.getActivity().setRequestedOrientation(10);
        VideoPlayerFragment.getWebView(fragment).setVisibility(8);
        // A second custom view is declined at once through its own callback.
        if (VideoPlayerFragment.getCustomView(fragment) != null)
        {
            customviewcallback.onCustomViewHidden();
        } else
        {
            VideoPlayerFragment.getFullScreenContainer(fragment).addView(view);
            VideoPlayerFragment.setCustomView(fragment, view);
            // Kept so onHideCustomView can remove the view and signal the callback.
            VideoPlayerFragment.setCustomViewCallback(fragment, customviewcallback);
            VideoPlayerFragment.getFullScreenContainer(fragment).setVisibility(0);
        }
    }

    @Override
    public final void onHideCustomView() {
        // Portrait (1) is requested even when no custom view is showing.
        fragment.getActivity().setRequestedOrientation(1);
        if (VideoPlayerFragment.getCustomView(fragment) != null)
        {
            VideoPlayerFragment.getCustomView(fragment).setVisibility(8);
            VideoPlayerFragment.getFullScreenContainer(fragment).removeView(VideoPlayerFragment.getCustomView(fragment));
            VideoPlayerFragment.setCustomView(fragment, null);
            VideoPlayerFragment.getCustomViewCallback(fragment).onCustomViewHidden();
            VideoPlayerFragment.getFullScreenContainer(fragment).setVisibility(8);
            VideoPlayerFragment.getWebView(fragment).setVisibility(0);
        }
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
        // Decoded once and reused for every later request.
        if (posterBitmap == null)
            posterBitmap = BitmapFactory.decodeResource(fragment.getResources(), 0x7f02002c);
        return posterBitmap;
    }

    @Override
    public final View getVideoLoadingProgressView() {
        // Inflated once, and the same view instance is returned each time.
        if (loadingView == null)
            loadingView = LayoutInflater.from(fragment.getActivity()).inflate(0x7f030062, null);
        return loadingView;
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String s, GeolocationPermissions.Callback callback) {
        // With no config the URL is null, so location is always denied.
        String playerUrl = fragment.mConfigInfo != null ? fragment.mConfigInfo.androidVideoplayerURL : null;
        // Grants only the player URL's scheme and host. retain=false means nothing is remembered.
        callback.invoke(s, isSameOrigin(s, playerUrl), false);
    }

    private static boolean isSameOrigin(String origin, String url) {
        if (origin == null || url == null)
            return false;
        Uri o = Uri.parse(origin);
        Uri u = Uri.parse(url);
        return o.getScheme() != null && o.getScheme().equalsIgnoreCase(u.getScheme())
                && o.getHost() != null && o.getHost().equalsIgnoreCase(u.getHost());
    }
}
