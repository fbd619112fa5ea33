/*
 * Polls for an interstitial ad whose content is downloaded elsewhere, running on the looper the
 * Handler was created on. Each message asks the listener for the downloaded content. Once the
 * content is there, the WebView loads it, the placeholder is hidden, the content view is shown and
 * swiping is turned back on. Polling starts only when a first message is sent, and it continues
 * through the delayed messages this class sends itself.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebView;

import au.com.torrevo.mx.data.MxORM.MxItem;
import au.com.torrevo.mx.interfaces.ArticleInterstitialAdListener;

public final class InterstitialAdPoller extends Handler {
    /**
     * Number of the check in progress, starting at 1.
     */
    int attempts;
    final View contentView;
    final MxItem item;
    final ArticleInterstitialAdListener listener;
    final View placeholderView;
    final WebView webView;

    public InterstitialAdPoller(ArticleInterstitialAdListener articleInterstitialAdListener, WebView webView, View placeholder, View content, MxItem adItem) {
        attempts = 1;
        listener = articleInterstitialAdListener;
        this.webView = webView;
        placeholderView = placeholder;
        contentView = content;
        item = adItem;
    }

    public final void handleMessage(Message message) {
        String downloadedInterstitialAdContent = listener.getDownloadedInterstitialAdContent();
        if (downloadedInterstitialAdContent != null) {
            // The listener's content is treated as a local file path and loaded from it.
            this.webView.loadUrl("file://" + downloadedInterstitialAdContent);
            if (this.placeholderView != null) {
                this.placeholderView.setVisibility(View.INVISIBLE);
            }
            this.contentView.setVisibility(View.VISIBLE);
            // Both the success path and the give-up path re-enable swiping on the item and through
            // the listener.
            this.item.isSwipeDisabled = false;
            this.listener.setSwipeEnable(true);
        } else if (this.attempts == 20) {
            // give up after 20 polls and close the interstitial
            this.contentView.setVisibility(View.VISIBLE);
            if (this.placeholderView != null) {
                this.placeholderView.setVisibility(View.INVISIBLE);
            }
            this.item.isSwipeDisabled = false;
            this.listener.setSwipeEnable(true);
            this.listener.onCloseClicked();
        } else {
            // Retries one second later; checks 1 to 19 reschedule, so the 20th check, about 19 s
            // after the first, gives up.
            sendEmptyMessageDelayed(0, 1000);
            this.attempts++;
        }
    }
}
