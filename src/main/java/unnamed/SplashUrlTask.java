/*
 * A runnable carrying a test config URL; when run, the splash activity loads test config data from
 * that URL.
 */
package unnamed;

import au.com.torrevo.mx.activity.SplashActivity;

public final class SplashUrlTask implements Runnable {
   final SplashActivity activity;
   final String url;
   
   public SplashUrlTask(SplashActivity act, String configUrl)
   {
      super();
      activity = act;
      url = configUrl;
   }

   @Override
   public void run()
   {
      SplashActivity.loadTestConfigData(activity, url);
   }   
}
