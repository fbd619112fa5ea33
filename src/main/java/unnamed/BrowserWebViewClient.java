/*
 * Keeps a browser fragment's web view from navigating by itself: every URL load is claimed, and
 * mail and web links are handed to other activities. Resource interception and load callbacks add
 * nothing to the default WebViewClient behaviour.
 */
package unnamed;

import android.annotation.TargetApi;
import android.content.Intent;
import android.net.MailTo;
import android.net.Uri;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import au.com.torrevo.mx.fragment.BrowserFragment;

public final class BrowserWebViewClient extends WebViewClient {

    public BrowserWebViewClient(BrowserFragment fragment) {
        this.browserFragment = fragment;
    }

    @TargetApi(11)
    @Override
    public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
        return super.shouldInterceptRequest(view, url);
    }

    @Override
    public final void onLoadResource(WebView view, String url) {
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // mailto URLs are parsed into recipient, subject, body and cc for the fragment's email
        // intent, and http and https URLs open externally. Other schemes are neither loaded nor
        // handed off, since true is returned for every URL.
        if (url.startsWith("mailto:")) {
            MailTo mt = MailTo.parse(url);
            Intent i = BrowserFragment.newEmailIntent(this.browserFragment.getActivity(), mt.getTo(), mt.getSubject(), mt.getBody(), mt.getCc());
            this.browserFragment.startActivity(i);
            view.reload();
        } else if (url.startsWith("http://") || url.startsWith("https://")) {
            Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            this.browserFragment.startActivity(browser);
            view.reload();
        }
        return true;
    }

    final BrowserFragment browserFragment;
}
