package unnamed;

import android.app.Activity;

import au.com.torrevo.mx.data.ConfigurationInfo;
import au.com.torrevo.mx.util.ConfigurationUtil;
import au.com.torrevo.mx.util.ConfigurationUtil.ConfigurationCallback;
import au.com.torrevo.mx.util.VersionInfo.VersionCheckResponseListener;

import com.google.gson.Gson;

public final class VersionResponseHandler
    implements VersionCheckResponseListener
{

    public VersionResponseHandler(Gson gson1, String s, ConfigurationCallback configurationcallback, Activity activity1)
    {
        gson = gson1;
        json = s;
        callback = configurationcallback;
        activity = activity1;
    }

    public final void onVersionResponseClicked(int i)
    {
        // 101 parses the stored JSON; a parse failure reports null to the callback.
        if (i == 101)
        {
            try
            {
                // mConfig is assigned before the callback runs, so the callback can read it.
                ConfigurationUtil.mConfig = (ConfigurationInfo)gson.fromJson(json, ConfigurationInfo.class);
                callback.onConfigurationData(ConfigurationUtil.mConfig);
                return;
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
            callback.onConfigurationData(null);
        } else
        if (i == 102)
        {
            // 100 and 102 both finish the activity without calling the callback. Any other code
            // does nothing.
            activity.finish();
            return;
        }
        if (i == 100)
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
