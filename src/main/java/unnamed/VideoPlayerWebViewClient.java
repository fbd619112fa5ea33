package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import au.com.torrevo.mx.fragment.VideoPlayerFragment;

public final class VideoPlayerWebViewClient extends WebViewClient {

    public VideoPlayerWebViewClient(VideoPlayerFragment videoplayerfragment) {
        fragment = videoplayerfragment;
    }

    final VideoPlayerFragment fragment;
    
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String s) {
        // Only URLs starting with the configured player URL load here. All others are dropped by
        // returning true.
        if (s.startsWith(fragment.mConfigInfo.androidVideoplayerURL))
            webview.loadUrl(s);
        return true;
    }
}
