/*
 * Shows a full-screen WebView that opens the URL passed in the linkUrl extra, with JavaScript
 * enabled and the page zoomed out. Back walks the page history before leaving the activity.
 */
package au.com.torrevo.mx.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;

import au.com.ralterio.mx.R;

import unnamed.BrowseWebViewClient;

public class InternalBrowseActivity extends Activity {
	private WebView webView;
	private String url;

	 
	@Override  
	public void onCreate(Bundle savedInstanceState) {  
	  super.onCreate(savedInstanceState);  
	  
	  // Hide the title bar
	  requestWindowFeature(Window.FEATURE_NO_TITLE);
	  
	  url = this.getIntent().getStringExtra("linkUrl");
	  
	  // Initialize the view
	  setContentView(R.layout.activity_internalbrowse);
		
		// Get references to views
	    webView = (WebView) findViewById(R.id.wvInternalBrowser);
	  	// The client is given this activity, so page events can act on it.
	  	webView.setWebViewClient(new BrowseWebViewClient(this));
	  	
	  	webView.getSettings().setJavaScriptEnabled(true);
	  	webView.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
	  	webView.loadUrl(url);
	}

	@Override
	public void onBackPressed() {
	    // Back goes to the previous page while the WebView has history; only on the first page
	    // does it close the activity.
	    if(webView.canGoBack()){
	    	webView.goBack();
	    }else{
	    	super.onBackPressed();
	    }    
	}
}
