package unnamed;

import au.com.torrevo.mx.data.ConfigurationInfo;
import au.com.torrevo.mx.util.ConfigurationUtil;
import au.com.torrevo.mx.util.VersionInfo.VersionCheckResponseListener;

import com.google.gson.Gson;

final class ConfigVersionListener
    implements VersionCheckResponseListener
{

    ConfigVersionListener(ConfigDownloadTask configdownloadtask, Gson gson1, String s)
    {
        task = configdownloadtask;
        gson = gson1;
        json = s;
    }

    public final void onVersionResponseClicked(int i)
    {
        // 101 parses the JSON into ConfigurationUtil.mConfig before passing it on; a parse failure
        // reports null.
        if (i == 101)
        {
            try
            {
                ConfigurationUtil.mConfig = (ConfigurationInfo)gson.fromJson(json, ConfigurationInfo.class);
                task.callback.onConfigurationData(ConfigurationUtil.mConfig);
                return;
            }
            catch (Exception exception)
            {
                exception.printStackTrace();
            }
            task.callback.onConfigurationData(null);
        } else
        if (i == 102)
        {
            // 100 and 102 finish the task's activity without calling the callback. Any other code
            // leaves the callback uncalled.
            task.activity.finish();
            return;
        }
        if (i == 100)
        {
            task.activity.finish();
            return;
        }
    }

    final ConfigDownloadTask task;
    final Gson gson;
    final String json;
}
