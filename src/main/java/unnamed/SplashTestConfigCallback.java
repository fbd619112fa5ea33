/*
 * Handles config data on the splash screen with a test-device check. It stores the config and
 * records the download time. If this device's Wi-Fi MAC address is in the config's test device
 * list and a test config URL is set, it forwards to that URL instead of downloading sponsorship.
 */
package unnamed;

import au.com.torrevo.mx.activity.SplashActivity;
import au.com.torrevo.mx.data.ConfigurationInfo;
import au.com.torrevo.mx.global.MxApplication;
import au.com.torrevo.mx.global.MxGlobal;
import au.com.torrevo.mx.util.ConfigurationUtil;
import au.com.torrevo.mx.util.ConfigurationUtil.ConfigurationCallback;

public final class SplashTestConfigCallback implements ConfigurationCallback {
   final SplashActivity activity;
   
   public SplashTestConfigCallback(SplashActivity act)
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
         MxGlobal.debugLog("Got TEST config: \n" + configInfo);
         // Example: a device MAC that appears in testDevicesMacAddresses gives true, and together
         // with a test URL this ends the call at the forward below.
         boolean isInTestmode = ConfigurationUtil.checkMacAddressInTheTestDevList(
               app.getDeviceWifiMacAddress(), configInfo.testDevicesMacAddresses);
         MxGlobal.debugLog("test config check: " + isInTestmode);
         
         app.storeConfigurationInfo(configInfo);
         SplashActivity.saveConfigDownloadTime(activity);

         if (isInTestmode)
         {
            // With no test URL, a test device falls through to the normal sponsorship download.
            if (SplashActivity.getTestConfigUrl(activity) != null)
            {
               SplashActivity.forwardTestConfigRequest(activity, 
                     SplashActivity.getTestConfigUrl(activity));
               return; //stop here
            }
            else
            {
               MxGlobal.debugLog("Test URL NOT provided");
            }
         }
         SplashActivity.downloadSponsorship(activity, SplashActivity.getConfigInfo(activity));
      }
      else
      {
         MxGlobal.debugLog("Failed to get configuration!");
         SplashActivity.showErrorMessage(activity, "Failed to get configuration!");
      }
   }
}
