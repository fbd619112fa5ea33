/*
 * A web view client for article pages that lets only URLs starting with the fragment's video base
 * URL load, inside the same view.
 */
package unnamed;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import au.com.torrevo.mx.fragment.ArticlePageFragment;

public final class ArticleWebViewClient extends WebViewClient {
   final ArticlePageFragment fragment;
   
   public ArticleWebViewClient(ArticlePageFragment f)
   {
      super();
      fragment = f;
   }
   
   @Override
   public boolean shouldOverrideUrlLoading(WebView webView, String url)
   {
      // Any other URL, such as a tapped link, is dropped: nothing loads and no browser opens.
      if (url.startsWith(ArticlePageFragment.getVideoBaseUrl()))
      {
         try
         {
            webView.loadUrl(url);
         }
         catch (Exception e)
         {
            e.printStackTrace();         
         }
      }
      return true; //true = consume the event
   }   
}
