/*
 * Fetches a weather JSON document over HTTP on a background thread and gives the parsed
 * WeatherInfo to a listener on the UI thread. doInBackground downloads the first URL argument with
 * Apache HttpClient and maps the body with Gson into the weatherInfo field. onPostExecute then
 * hands that field, not its result parameter, to the listener. Any network or parse failure leaves
 * weatherInfo null, so the listener receives null. AsyncTask allows one execute per instance, so
 * this per-instance state is never reused.
 */
package unnamed;

import android.os.AsyncTask;

import au.com.torrevo.mx.data.weatherzone.WeatherInfo;
import au.com.torrevo.mx.global.MxGlobal;
import au.com.torrevo.mx.util.WeatherUtil.WeatherResponseListener;

import com.google.gson.GsonBuilder;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

/**
 * Downloads the weather JSON from the given URL and parses it into a
 * WeatherInfo.
 */
public final class WeatherFetchTask extends AsyncTask<String, Void, WeatherInfo> {


    /**
     * Set by downloadWeather; it stays null when the request throws or returns no response or
     * entity.
     */
    String responseBody = null;
    /**
     * Stays null until a Gson parse succeeds.
     */
    WeatherInfo weatherInfo = null;


    private DefaultHttpClient httpClient;
    private HttpGet httpGet;
    final WeatherResponseListener listener;


    public WeatherFetchTask(final WeatherResponseListener listener) {
        this.listener = listener;
    }
    
    

    @Override
    protected final WeatherInfo doInBackground(final String... params) {
        return downloadWeather(params);
    }

    @Override
    protected final void onPostExecute(final WeatherInfo result) {

        try {
            if (this.listener != null) {
                this.listener.onWeatherRead(this.weatherInfo);
            }
        } catch (final Throwable thrown) {
            // Listener failures are ignored
        }
    }

    /*
     * Fetch weather with AsyncTask
     */
    private WeatherInfo downloadWeather(final String... weatherUrls) {
        // At least one URL must be passed to execute; only the first one is used.
        final String weatherUrl = weatherUrls[0];

        final BasicHttpParams httpParams = new BasicHttpParams();
        // Allows 3000 ms to connect and 10000 ms for each socket read. A connect timeout lands in
        // the ConnectTimeoutException branch below.
        HttpConnectionParams.setConnectionTimeout(httpParams, 3000);
        HttpConnectionParams.setSoTimeout(httpParams, 10000);

        this.httpClient = new DefaultHttpClient(httpParams);

        this.httpGet = new HttpGet(weatherUrl);

        try {
            final HttpResponse httpResponse = this.httpClient
                    .execute(this.httpGet);

            if (httpResponse != null) {
                final HttpEntity httpEntity = httpResponse.getEntity();

                if (httpEntity != null) {
                    responseBody = EntityUtils.toString(httpEntity);
                }
            }
        } catch (final ConnectTimeoutException e) {
            MxGlobal.debugLog("Connection timeout exception!");
            this.responseBody = null;
        } catch (final Exception ex) {
            MxGlobal.debugLog("Json downloader exception! " + ex.toString());
            this.responseBody = null;
        }

        // A null body, whether from an exception, a null response or a missing entity, skips
        // parsing, and the method returns null.
        if (this.responseBody != null) {

            // JSON String --> Java Object
            try {
                this.weatherInfo = new GsonBuilder().create().fromJson(
                        this.responseBody, WeatherInfo.class);

            } catch (final Exception ex) {
                ex.printStackTrace();
                MxGlobal.debugLog("Error happened "
                        + "parsing weather json");
            }
        }

        return this.weatherInfo;
    }


}
