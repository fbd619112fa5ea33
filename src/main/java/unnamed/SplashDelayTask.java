/*
 * A runnable that tells the splash activity its ad has finished when run.
 */
package unnamed;

import au.com.torrevo.mx.activity.SplashActivity;

public final class SplashDelayTask implements Runnable {
   final SplashActivity activity;
   
   public SplashDelayTask(SplashActivity act)
   {
      super();
      activity = act;
   }
   @Override
   public void run()
   {
      SplashActivity.onAdFinished(activity);
   }
   
}
