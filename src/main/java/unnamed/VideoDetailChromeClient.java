/*
 * Chrome client for the video detail WebView that handles full-screen video. On show, it moves the
 * custom view into the fragment's fake action bar container, hides the WebView and disables the
 * home and comment buttons and pager swiping; on hide, it reverses all of this and requests
 * portrait. The fragment's custom view field records whether a full-screen view is up. It also
 * caches a poster bitmap and a loading view, and allows geolocation only for the video player
 * URL's origin.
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
import au.com.torrevo.mx.fragment.VideoDetailPageFragment;

public final class VideoDetailChromeClient extends WebChromeClient {

    public VideoDetailChromeClient(VideoDetailPageFragment videoDetailPageFragment) {
        fragment = videoDetailPageFragment;
    }

    private View loadingView;
    private Bitmap posterBitmap;
    final VideoDetailPageFragment fragment;
    
    @Override
    public final void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {
        // Full sensor rotation and hiding the WebView happen even when the new view is refused
        // below.
        fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
        VideoDetailPageFragment.getVideoWebView(fragment).setVisibility(View.GONE);
        // Only one custom view is kept at a time. A second request is answered by telling its
        // callback the view is hidden, and the view is not added.
        if (VideoDetailPageFragment.getCustomView(fragment) != null)
        {
            callback.onCustomViewHidden();
        } else
        {
            VideoDetailPageFragment.getFakeActionbarContainer(fragment).addView(view);
            // Saving the view and its callback lets onHideCustomView remove this view and end it
            // later.
            VideoDetailPageFragment.setCustomView(fragment, view);
            VideoDetailPageFragment.setCustomViewCallback(fragment, callback);
            VideoDetailPageFragment.getFakeActionbarContainer(fragment).setVisibility(View.VISIBLE);
            VideoDetailPageFragment.getContainerListener(fragment).setHomeCommentButtonsEnabled(false);
            VideoDetailPageFragment.getContainerListener(fragment).sePagerSwipeEnabled(false);
        }
    }

    @Override
    public final void onHideCustomView() {
        // Portrait is requested even when no custom view is showing.
        fragment.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // A null custom view means nothing is full screen, so only the orientation changes.
        if (VideoDetailPageFragment.getCustomView(fragment) != null)
        {
            VideoDetailPageFragment.getCustomView(fragment).setVisibility(View.GONE);
            VideoDetailPageFragment.getFakeActionbarContainer(fragment).removeView(VideoDetailPageFragment.getCustomView(fragment));
            VideoDetailPageFragment.setCustomView(fragment, null);
            VideoDetailPageFragment.getCustomViewCallback(fragment).onCustomViewHidden();
            VideoDetailPageFragment.getFakeActionbarContainer(fragment).setVisibility(View.GONE);
            VideoDetailPageFragment.getVideoWebView(fragment).setVisibility(View.VISIBLE);
            VideoDetailPageFragment.getContainerListener(fragment).setHomeCommentButtonsEnabled(true);
            VideoDetailPageFragment.getContainerListener(fragment).sePagerSwipeEnabled(true);
        }
    }

    @Override
    public final Bitmap getDefaultVideoPoster() {
        // The bitmap is decoded once and cached. While the fragment is detached it stays null, and
        // null is returned.
        if (posterBitmap == null && fragment.getActivity() != null)
            posterBitmap = BitmapFactory.decodeResource(fragment.getResources(), R.drawable.empty_photo);
        return posterBitmap;
    }

    @Override
    public final View getVideoLoadingProgressView() {
        // The progress view is inflated on the first request, and the same instance is returned
        // after that.
        if (loadingView == null)
            loadingView = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.video_loading_progress, null);
        return loadingView;
    }

    @Override
    public final void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
        // Permission is granted only to a matching origin, and the false argument keeps the
        // WebView from remembering the decision.
        callback.invoke(origin, isSameOrigin(origin, VideoDetailPageFragment.getVideoPlayerUrl()), false);
    }

    /**
     * Compares scheme and host without regard to case and ignores port and path, so two URLs that
     * differ only in those still match. A null input, or an origin with no scheme or host, never
     * matches.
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
