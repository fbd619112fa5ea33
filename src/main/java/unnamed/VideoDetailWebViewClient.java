/*
 * WebView client for the video detail page that reloads in place only URLs starting with the video
 * player URL. Every other link is dropped, because true is returned for all URLs.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import au.com.torrevo.mx.fragment.VideoDetailPageFragment;

public final class VideoDetailWebViewClient extends WebViewClient {

    public VideoDetailWebViewClient(VideoDetailPageFragment videoFragment) {
        fragment = videoFragment;
    }

    final VideoDetailPageFragment fragment;
    
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(VideoDetailPageFragment.getVideoPlayerUrl()))
            try
            {
                view.loadUrl(url);
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
        return true;
    }
}
