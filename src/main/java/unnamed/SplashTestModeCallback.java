/*
 * Handles the test configuration itself. A non-null result is flagged as test mode, stored like a
 * normal config, and followed by the sponsorship download; a null result shows a test-specific
 * error.
 */
package unnamed;

import au.com.torrevo.mx.activity.SplashActivity;
import au.com.torrevo.mx.data.ConfigurationInfo;
import au.com.torrevo.mx.global.MxApplication;
import au.com.torrevo.mx.global.MxGlobal;
import au.com.torrevo.mx.util.ConfigurationUtil.ConfigurationCallback;

public final class SplashTestModeCallback implements ConfigurationCallback {
   final SplashActivity activity;
   
   public SplashTestModeCallback(SplashActivity act)
   {
      super();
      activity = act;
   }
   
   public void onConfigurationData(ConfigurationInfo configInfo)
   {
      MxApplication app = (MxApplication) activity.getApplication();
      
         if (configInfo != null)
         {
            MxGlobal.debugLog("Got TEST MODE config: \n" + configInfo);
            // The flag is set before setConfigInfo and storeConfigurationInfo receive the object,
            // so both receive it already flagged.
            configInfo.isInTestmode = true;
            SplashActivity.setConfigInfo(activity, configInfo);
            
            app.storeConfigurationInfo(configInfo);
            SplashActivity.saveConfigDownloadTime(activity);
            SplashActivity.downloadSponsorship(activity, SplashActivity.getConfigInfo(activity));
         }
         else
         {
            MxGlobal.debugLog("Failed to get test configuration!");
            // Unlike the normal config path, this message names the test configuration.
            SplashActivity.showErrorMessage(activity, "Failed to download test configuration data");
         }      
   }   
}
