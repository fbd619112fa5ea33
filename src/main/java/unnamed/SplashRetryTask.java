/*
 * A runnable that calls the splash activity's loadConfigOrRetry again; its body matches
 * SplashStartTask.
 */
package unnamed;

import au.com.torrevo.mx.activity.SplashActivity;

public final class SplashRetryTask implements Runnable {
   final SplashActivity activity;
   
   public SplashRetryTask(SplashActivity act)
   {
      super();
      activity = act;
   }
   
   @Override
   public void run()
   {
      SplashActivity.loadConfigOrRetry(activity);  
   }   
}
