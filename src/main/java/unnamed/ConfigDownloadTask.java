/*
 * Downloads the configuration JSON on a background thread and passes it through a version check
 * before it reaches the ConfigurationCallback. doInBackground returns the raw body or null.
 * onPostExecute reports null straight away, or hands the text to
 * VersionInfo.checkVersionWithConfiguration together with a ConfigVersionListener, which later
 * parses the text and calls the callback. The callback and activity fields are package-visible so
 * that this listener can reach them.
 */
package unnamed;

import android.app.Activity;
import android.os.AsyncTask;

import au.com.torrevo.mx.global.MxGlobal;
import au.com.torrevo.mx.util.ConfigurationUtil.ConfigurationCallback;
import au.com.torrevo.mx.util.VersionInfo;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public final class ConfigDownloadTask extends AsyncTask<String, Void, String> {
    final ConfigurationCallback callback;
    final Activity activity;
    String json;
    private DefaultHttpClient httpClient;
    private HttpGet httpGet;

    public ConfigDownloadTask(ConfigurationCallback callback, Activity activity) {
        json = null;
        this.callback = callback;
        this.activity = activity;
    }

    protected final String doInBackground(String... params) {
        String url = params[0];
        MxGlobal.debugLog("config url: " + url);
        BasicHttpParams basicHttpParams = new BasicHttpParams();
        // Connecting may take 3 s and each read may wait 10 s; no overall task timer is armed
        // here.
        HttpConnectionParams.setConnectionTimeout(basicHttpParams, 3000);
        HttpConnectionParams.setSoTimeout(basicHttpParams, 10000);
        this.httpClient = new DefaultHttpClient(basicHttpParams);
        this.httpGet = new HttpGet(url);
        try {
            HttpResponse response = this.httpClient.execute(this.httpGet);
            // The body is accepted whatever the status code; only a missing response, a missing
            // entity or an exception leaves the result null.
            if (response != null) {
                HttpEntity entity = response.getEntity();
                if (entity != null) {
                    // Decoded with the charset the entity declares, or with the library default
                    // when it declares none.
                    this.json = EntityUtils.toString(entity);
                }
            }
        } catch (ConnectTimeoutException e) {
            MxGlobal.debugLog("Connection timeout exception!");
            this.json = null;
        } catch (Exception e) {
            MxGlobal.debugLog("Json downloader exception! " + e);
            this.json = null;
        }
        return this.json;
    }

    protected final void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result == null) {
            callback.onConfigurationData(null);
        } else {
            try {
                Gson gson = new GsonBuilder().create();
                // Parsing is left to the listener, which parses only when the check answers
                // continue; if this call throws, the trace is printed and the callback is not
                // called from here.
                VersionInfo.checkVersionWithConfiguration(this.activity, result, new ConfigVersionListener(this, gson, result));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
