/*
 * WebView client for the video player that reloads in the same WebView only URLs starting with the
 * configured player URL. It blocks every other navigation by always returning true.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import au.com.torrevo.mx.fragment.VideoPlayerFragment;

public final class VideoPlayerWebViewClient extends WebViewClient {

    public VideoPlayerWebViewClient(VideoPlayerFragment videoFragment) {
        fragment = videoFragment;
    }

    final VideoPlayerFragment fragment;
    
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (url.startsWith(fragment.mConfigInfo.androidVideoplayerURL))
            view.loadUrl(url);
        return true;
    }
}
