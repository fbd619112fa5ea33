package unnamed;

import au.com.torrevo.mx.activity.SplashActivity;

public final class SplashStartTask2 implements Runnable
{
    final SplashActivity activity;
    
    public SplashStartTask2(SplashActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void run() { SplashActivity.goHome(this.activity, SplashActivity.getConfigInfo(this.activity)); }
}
