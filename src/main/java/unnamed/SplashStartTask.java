/*
 * A runnable that begins config loading on the splash activity, with the same effect as
 * SplashRetryTask.
 */
package unnamed;

import au.com.torrevo.mx.activity.SplashActivity;

public final class SplashStartTask implements Runnable {
   final SplashActivity activity;
   
   public SplashStartTask(SplashActivity act)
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
