package unnamed;

import au.com.torrevo.mx.activity.SplashActivity;

/**
 * Only holds a reference to the splash activity and defines no behaviour.
 */
public final class SplashActivityHolder {

   final SplashActivity activity;
   
   public SplashActivityHolder(SplashActivity act)
   {
      super();
      activity = act;
   }

}
