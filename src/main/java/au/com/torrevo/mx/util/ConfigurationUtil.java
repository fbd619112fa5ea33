package au.com.torrevo.mx.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import au.com.torrevo.mx.data.ConfigurationInfo;
import au.com.torrevo.mx.global.MxGlobal;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.List;
import unnamed.ConfigDownloadTask;
import unnamed.VersionResponseHandler;

/**
 * Simple utility class for providing access to the section data configuration.
 */
public class ConfigurationUtil {
    /**
     * Shared configuration for the whole app. It stays null until setConfigigurationInfo is
     * called.
     */
    public static ConfigurationInfo mConfig;

    private static final String TAG = ConfigurationUtil.class.getSimpleName();

    /**
     * Returns whatever was last set, or null if nothing has been set.
     */
    public static ConfigurationInfo getConfigigurationInfo() {
        return mConfig;
    }

    public static void setConfigigurationInfo(ConfigurationInfo config) {
        mConfig = config;
    }

    /**
     * Tries the bundled assets/config.json first. If anything throws while reading it or starting
     * the version check, the configuration is downloaded from configurationUrl instead. A null
     * activity goes straight to the download.
     */
    public static void loadConfigurationInfo(Activity activity, String configurationUrl,
            ConfigurationUtil.ConfigurationCallback callback) {
        if(activity != null) {
            try {
                // The asset is decoded as UTF-8 whatever the device default charset is.
                BufferedReader reader = new BufferedReader(new InputStreamReader(activity.getAssets().open("config.json"), Charset.forName("utf-8")));
                StringBuffer buf = new StringBuffer();
                String line;
                while (null != (line = reader.readLine())) {
                    // Each line is trimmed and rejoined with "\n", so "  a \n b" becomes "a\nb\n".
                    buf.append(line.trim());
                    buf.append("\n");
                }
                reader.close();

                Gson gson = new GsonBuilder().create();

                VersionResponseHandler responseHandler = new VersionResponseHandler(gson,
                        buf.toString(), callback, activity);

                // The same text goes to both the response handler and the version check.
                VersionInfo.checkVersionWithConfiguration(activity, buf.toString(),
                        responseHandler);
            } catch (Exception e) {
                // the local configuration could not be used, load it from the given URL
                loadFallbackConfiguration(activity, configurationUrl, callback);
            }

        } else {
            // The download task is given the same null activity.
            loadFallbackConfiguration(activity, configurationUrl, callback);
        }
    }

    private static void loadFallbackConfiguration(Activity activity,
            String configurationUrl, ConfigurationUtil.ConfigurationCallback callback) {
        new ConfigDownloadTask(callback, activity)
                .execute(new String[] { configurationUrl });
    }

    /**
     * Remove any : from the macaddress
     * eg we change 00:04:f2:89:b3:1c to 0004f289b31c
     * @param macAddress the mac address, possibly separated by colons
     * @return the mac address without colons, in lower case
     */
    @SuppressLint("DefaultLocale")
    private static String minimizeMacAddress(String macAddress){

      // A null address throws NullPointerException from split.
      String minimizedMacAddress = "";
      String[] contents = macAddress.split(":");
      for(int c=0; c<contents.length; c++){
          minimizedMacAddress += contents[c];
      }

      // Lower-casing makes the comparison case-insensitive: "00:04:F2" and "00:04:f2" both become
      // "0004f2".
      minimizedMacAddress = minimizedMacAddress.toLowerCase();

      return minimizedMacAddress;
    }

    /**
     * True when the device address matches a list entry after both are minimized, or when the list
     * holds "*". A null or empty list gives false.
     */
    public static boolean checkMacAddressInTheTestDevList(String deviceMacAddr,
            List<String> testableDeviceList){

        int size;
        boolean canBeTested = false;
        String minimizedMacAddr = minimizeMacAddress(deviceMacAddr);

        MxGlobal.debugLog("Device mac: " + deviceMacAddr);
        MxGlobal.debugLog("  minimized form: " + minimizedMacAddr);

        if(null != testableDeviceList){
            size = testableDeviceList.size();
            for (int i=0; i< size; i++){
                String temp = testableDeviceList.get(i);
                // Each entry is minimized the same way as the device address. A null entry would
                // throw.
                temp = minimizeMacAddress(temp);
                if(minimizedMacAddr.equals(temp)){
                    canBeTested = true;
                    break;
                } else if (testableDeviceList.get(i).equals("*")) {
                    canBeTested = true;
                    break;
                }
            }
        }

        return canBeTested;
    }

	/**
	 * Simple interface definition for a callback to be invoked when the
	 * configuration has been loaded.
	 */
	public interface ConfigurationCallback {
	    /**
	     * Called when a configuration has been loaded.
	     *
	     * @param result the ConfigurationInfo object with the configuration
	     */
	    void onConfigurationData(ConfigurationInfo result);
	}
}
