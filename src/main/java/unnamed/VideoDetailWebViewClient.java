package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import au.com.torrevo.mx.fragment.VideoDetailPageFragment;

public final class VideoDetailWebViewClient extends WebViewClient {

    public VideoDetailWebViewClient(VideoDetailPageFragment videodetailpagefragment) {
        fragment = videodetailpagefragment;
    }

    final VideoDetailPageFragment fragment;
    
    @Override
    public final boolean shouldOverrideUrlLoading(WebView webview, String s) {
        // Only URLs starting with the player URL load here. Every other link is dropped, because
        // true is always returned.
        if (s.startsWith(VideoDetailPageFragment.getVideoPlayerUrl()))
            try
            {
                webview.loadUrl(s);
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
        return true;
    }
}
