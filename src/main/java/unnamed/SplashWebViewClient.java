/*
 * A web view client for the splash ad. A load error hides the ad and marks it loaded, and a
 * finished page runs script that passes the page's HTML length to the SizeChecker bridge.
 */
package unnamed;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import au.com.torrevo.mx.activity.SplashActivity;

public final class SplashWebViewClient extends WebViewClient {
   final SplashActivity activity;
   
   public SplashWebViewClient(SplashActivity act)
   {
      super();
      activity = act;
   }
   
   @Override
   public void onReceivedError(WebView webView, int errorCode, String description, String failingUrl){
      SplashActivity.getAdWebView(activity).setVisibility(View.INVISIBLE);
      SplashActivity.markAdLoaded(activity);
  }
  
  @Override
  public void onPageFinished(WebView webView, String url){
     super.onPageFinished(webView, url);
     // Needs an object named SizeChecker registered on the web view as a JavaScript interface, or
     // the call fails inside the page.
     SplashActivity.getAdWebView(activity).loadUrl("javascript:window.SizeChecker.checkHTML(document.getElementsByTagName('html')[0].innerHTML.length);");
  }
}
