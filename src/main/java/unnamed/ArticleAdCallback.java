/*
 * Shows an article's ad once its download succeeds. Content longer than
 * MxGlobal.AD_LOADING_FAILURE_THRESHOLD is loaded into the WebView through ArticleDetailHelper and
 * the container is made visible. Null or shorter content leaves both views untouched.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;

import au.com.torrevo.mx.global.MxGlobal;
import au.com.torrevo.mx.util.AdvertisementUtil.AdvertisementCallback;
import au.com.torrevo.mx.util.ArticleDetailHelper;

public final class ArticleAdCallback implements AdvertisementCallback {
    final View adContainer;
    final WebView webView;

    public ArticleAdCallback(WebView webView, View adContainer) {
        this.webView = webView;
        this.adContainer = adContainer;
    }

    public final void onAdvertisementHtmlData(String advertisementData, String adUrl) {
        try {
            if (advertisementData == null || advertisementData.length() <= MxGlobal.AD_LOADING_FAILURE_THRESHOLD) {
                return;
            }
            ArticleDetailHelper.loadHtml(this.webView, advertisementData);
            this.adContainer.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            // If loading throws, the container keeps its previous visibility.
            e.printStackTrace();
        }
    }
}
