/*
 * Runnable that sends the splash activity on to Home, with the config info read from the activity
 * when it runs rather than when it was built.
 */
package unnamed;

import au.com.torrevo.mx.activity.SplashActivity;

public final class SplashGoHomeTask implements Runnable
{
    final SplashActivity activity;
    
    public SplashGoHomeTask(SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() { SplashActivity.goHome(this.activity, SplashActivity.getConfigInfo(this.activity)); }
}
