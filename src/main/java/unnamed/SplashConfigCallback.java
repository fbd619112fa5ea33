/*
 * Handles the configuration result on the splash screen. On success it stores the config in the
 * activity and the application, records the download time and starts the sponsorship download. On
 * failure it shows an error message.
 */
package unnamed;

import au.com.torrevo.mx.activity.SplashActivity;
import au.com.torrevo.mx.data.ConfigurationInfo;
import au.com.torrevo.mx.global.MxApplication;
import au.com.torrevo.mx.global.MxGlobal;
import au.com.torrevo.mx.util.ConfigurationUtil;
import au.com.torrevo.mx.util.ConfigurationUtil.ConfigurationCallback;

public final class SplashConfigCallback implements ConfigurationCallback {
   final SplashActivity activity;
   
   public SplashConfigCallback(SplashActivity act)
   {
      super();
      activity = act;
   }
   
   public void onConfigurationData(ConfigurationInfo configInfo)
   {
      MxApplication app = (MxApplication) activity.getApplication();
      if (configInfo != null)
      {
         SplashActivity.setConfigInfo(activity, configInfo);
         // This path does not act on the test-device check; it always goes on to sponsorship, and
         // SplashTestConfigCallback is where test mode is handled.
         ConfigurationUtil.checkMacAddressInTheTestDevList(
               app.getDeviceWifiMacAddress(), configInfo.testDevicesMacAddresses);
         MxGlobal.debugLog("test config check: false");
         
         app.storeConfigurationInfo(configInfo);
         SplashActivity.saveConfigDownloadTime(activity);
         
         // Reads the config back from the activity, where it was set just above.
         SplashActivity.downloadSponsorship(activity, SplashActivity.getConfigInfo(activity));
      }
      else
      {
         MxGlobal.debugLog("Failed to get configuration!");
         SplashActivity.showErrorMessage(activity, "Failed to get configuration!");
      }
   }
}
