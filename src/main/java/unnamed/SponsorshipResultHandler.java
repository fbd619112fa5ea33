/*
 * Sponsorship-check listener for the splash screen that holds the configuration already loaded
 * and, once the check ends, hands the activity and that configuration to skipRssAndGoHome.
 */
package unnamed;

import au.com.torrevo.mx.activity.SplashActivity;
import au.com.torrevo.mx.data.ConfigurationInfo;
import au.com.torrevo.mx.util.SponsorshipUtil;

public final class SponsorshipResultHandler implements SponsorshipUtil.SponsorshipListener 
{
    final SplashActivity activity;
    final ConfigurationInfo info;
    
    public SponsorshipResultHandler(SplashActivity activity, ConfigurationInfo info) 
    {
        this.activity = activity;
        this.info = info;
    }
    
    @Override
    public void onSponsorshipCheckFinished() 
    {
        // Success and error take the same path, so a failed sponsorship check still moves on from
        // the splash screen.
        SplashActivity.skipRssAndGoHome(this.activity, this.info);
    }

    @Override
    public void onSponsorshipCheckError() 
    {
        SplashActivity.skipRssAndGoHome(this.activity, this.info);
    }
}
