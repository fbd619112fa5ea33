/*
 * Web view client for the internal browse screen that keeps the platform's default request
 * handling and ignores resource-load callbacks, holding only the activity passed at construction.
 */
package unnamed;

import android.annotation.TargetApi;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import au.com.torrevo.mx.activity.InternalBrowseActivity;

public final class BrowseWebViewClient extends WebViewClient 
{
    final InternalBrowseActivity activity;
    
    public BrowseWebViewClient(InternalBrowseActivity activity) 
    {
        this.activity = activity;
    }
    
    @TargetApi(11)
    @Override 
    public WebResourceResponse shouldInterceptRequest(WebView view, String url) 
    {        
        // Returning the default lets the web view load the URL itself.
        return super.shouldInterceptRequest(view, url);
    }
    
    @Override 
    public void onLoadResource(WebView view, String url) 
    {        
    }
}
