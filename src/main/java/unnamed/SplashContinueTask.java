/*
 * Runnable that calls the splash screen's loadConfigOrRetry step, so that step can be scheduled to
 * run later.
 */
package unnamed;

import au.com.torrevo.mx.activity.SplashActivity;

public final class SplashContinueTask implements Runnable 
{
    final SplashActivity activity;
    
    public SplashContinueTask(SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() { SplashActivity.loadConfigOrRetry(this.activity); }
}
