/*
 * Acts on the answer to the configuration version check started by ConfigDownloadTask. Continue
 * parses the held JSON into ConfigurationInfo, stores it in the shared static
 * ConfigurationUtil.mConfig and passes it to the task's callback. Quit or ok finishes the task's
 * activity, and any other code does nothing.
 */
package unnamed;

import au.com.torrevo.mx.data.ConfigurationInfo;
import au.com.torrevo.mx.util.ConfigurationUtil;
import au.com.torrevo.mx.util.VersionInfo;
import au.com.torrevo.mx.util.VersionInfo.VersionCheckResponseListener;

import com.google.gson.Gson;

final class ConfigVersionListener
    implements VersionCheckResponseListener
{

    ConfigVersionListener(ConfigDownloadTask downloadTask, Gson configGson, String configJson)
    {
        task = downloadTask;
        gson = configGson;
        json = configJson;
    }

    public final void onVersionResponseClicked(int code)
    {
        if (code == VersionInfo.VERSIONCHECK_CONTINUE)
        {
            try
            {
                ConfigurationUtil.mConfig = gson.fromJson(json, ConfigurationInfo.class);
                task.callback.onConfigurationData(ConfigurationUtil.mConfig);
                return;
            }
            catch (Exception exception)
            {
                // If parsing or the callback throws, the callback is then called with null; a
                // parse failure leaves mConfig at its earlier value.
                exception.printStackTrace();
            }
            task.callback.onConfigurationData(null);
        } else
        if (code == VersionInfo.VERSIONCHECK_QUIT)
        {
            task.activity.finish();
            return;
        }
        if (code == VersionInfo.VERSIONCHECK_OK)
        {
            task.activity.finish();
            return;
        }
    }

    final ConfigDownloadTask task;
    final Gson gson;
    final String json;
}
