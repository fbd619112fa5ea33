/*
 * Acts on the answer to a configuration version check in the same way as ConfigVersionListener,
 * but it holds the callback and the activity directly instead of reaching them through a download
 * task. Continue parses the held JSON into ConfigurationInfo, stores it in the static
 * ConfigurationUtil.mConfig and passes it on. Quit or ok finishes the activity, and other codes do
 * nothing.
 */
package unnamed;

import android.app.Activity;

import au.com.torrevo.mx.data.ConfigurationInfo;
import au.com.torrevo.mx.util.ConfigurationUtil;
import au.com.torrevo.mx.util.ConfigurationUtil.ConfigurationCallback;
import au.com.torrevo.mx.util.VersionInfo;
import au.com.torrevo.mx.util.VersionInfo.VersionCheckResponseListener;

import com.google.gson.Gson;

public final class VersionResponseHandler
    implements VersionCheckResponseListener
{

    public VersionResponseHandler(Gson configGson, String configJson, ConfigurationCallback configCallback, Activity hostActivity)
    {
        gson = configGson;
        json = configJson;
        callback = configCallback;
        activity = hostActivity;
    }

    public final void onVersionResponseClicked(int code)
    {
        if (code == VersionInfo.VERSIONCHECK_CONTINUE)
        {
            try
            {
                ConfigurationUtil.mConfig = gson.fromJson(json, ConfigurationInfo.class);
                callback.onConfigurationData(ConfigurationUtil.mConfig);
                return;
            }
            catch (Exception exception)
            {
                // After an exception in the parse or in the callback call, the callback is given
                // null; a parse failure leaves mConfig unchanged.
                exception.printStackTrace();
            }
            callback.onConfigurationData(null);
        } else
        if (code == VersionInfo.VERSIONCHECK_QUIT)
        {
            activity.finish();
            return;
        }
        if (code == VersionInfo.VERSIONCHECK_OK)
        {
            activity.finish();
            return;
        }
    }

    final ConfigurationCallback callback;
    final Activity activity;
    final Gson gson;
    final String json;
}
