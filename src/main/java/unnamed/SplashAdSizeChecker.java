package unnamed;

import android.view.View;
import android.webkit.JavascriptInterface;

import au.com.torrevo.mx.activity.SplashActivity;
import au.com.torrevo.mx.global.MxGlobal;

/**
 * The splash ad page's "SizeChecker": the page reports its HTML length, and an ad no longer than
 * MxGlobal.AD_LOADING_FAILURE_THRESHOLD is hidden. run() does the hiding on the main thread.
 */
public final class SplashAdSizeChecker implements Runnable {

   final SplashActivity activity;
   
   public SplashAdSizeChecker(SplashActivity act)
   {
      super();
      activity = act;
   }

   @JavascriptInterface
   public void checkHTML(int length)
   {
      MxGlobal.debugLog("Splash ad length: " + length);
      if (length <= MxGlobal.AD_LOADING_FAILURE_THRESHOLD)
         activity.runOnUiThread(this);
   }

   @Override
   public void run()
   {
      SplashActivity.getAdWebView(activity).setVisibility(View.INVISIBLE);
   }

}
