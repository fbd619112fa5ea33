package unnamed;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import au.com.torrevo.mx.fragment.TimelineFragment;

public final class TimelineWebViewClient extends WebViewClient {

    public TimelineWebViewClient(TimelineFragment.TimelineAdapter timelineAdapter) {
        adapter = timelineAdapter;
    }

    final TimelineFragment.TimelineAdapter adapter;
    
    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every link leaves the WebView as a VIEW intent. Returning true keeps the WebView from
        // navigating itself. A link that no app opens does nothing.
        try {
            adapter.fragment.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * Empty override, so resource loads trigger nothing here.
     */
    @Override
    public final void onLoadResource(WebView view, String url) {
    }
}
