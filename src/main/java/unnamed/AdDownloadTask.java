/*
 * Downloads one ad by HTTP GET on a background thread and hands the result to an
 * AdvertisementCallback on the UI thread. onPreExecute arms a 20-second timer on a UI-thread
 * Handler that cancels the task through TaskTimeoutRunnable. onPostExecute disarms that timer and
 * reports the result, while a cancelled task reports null from onCancelled instead. doInBackground
 * either returns the body as a UTF-8 string or, in file mode, writes it to the given path and
 * returns that path. execute must be given the URL and then the file path, and the path is read
 * even when nothing is written.
 */
package unnamed;

import android.os.AsyncTask;
import android.os.Handler;

import au.com.torrevo.mx.global.MxGlobal;
import au.com.torrevo.mx.util.AdvertisementUtil.AdvertisementCallback;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.conn.ConnectTimeoutException;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

public final class AdDownloadTask extends AsyncTask<String, Void, String> {
    private HttpClient httpClient;
    private HttpGet httpGet;
    private Handler handler;
    private Runnable timeoutRunnable;
    /**
     * May be null; both reporting paths then skip the call.
     */
    final AdvertisementCallback callback;
    FileOutputStream outputStream;
    /**
     * Fixed at construction: true stores the body at the second argument's path and reports that
     * path, false reports the body text.
     */
    final boolean saveToFile;
    /**
     * Result of doInBackground; it stays null unless a 200 response with an entity is read without
     * error.
     */
    String htmlData = null;
    /**
     * Kept so that both onPostExecute and onCancelled can tell the callback which URL the result
     * belongs to.
     */
    String url = null;
    String filePath = null;

    public AdDownloadTask(boolean toFile, AdvertisementCallback advertisementCallback) {
        outputStream = null;
        saveToFile = toFile;
        callback = advertisementCallback;
    }

    protected final String doInBackground(String... params) {
        this.url = params[0];
        this.filePath = params[1];
        BasicHttpParams basicHttpParams = new BasicHttpParams();
        // Connecting may take 3 s and each read may wait 15 s, so a slow transfer can still be cut
        // off by the 20 s task timer armed in onPreExecute.
        HttpConnectionParams.setConnectionTimeout(basicHttpParams, 3000);
        HttpConnectionParams.setSoTimeout(basicHttpParams, 15000);
        this.httpClient = new DefaultHttpClient(basicHttpParams);
        this.httpGet = new HttpGet(this.url);
        try {
            HttpResponse response = this.httpClient.execute(this.httpGet);
            // Only a 200 answer is an ad; an error page is no ad, whatever its body.
            if (response != null && response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                HttpEntity entity = response.getEntity();
                if (entity == null) {
                    if (this.outputStream != null) {
                        try {
                            this.outputStream.close();
                        } catch (Exception closeError) {
                            closeError.printStackTrace();
                        }
                    }
                } else if (this.saveToFile) {
                    File file = new File(this.filePath);
                    // Opens the target file, truncating it, and keeps the stream in the field so
                    // that every exit path below can close it.
                    this.outputStream = new FileOutputStream(file);
                    entity.writeTo(this.outputStream);
                    // a file that is too small counts as a failed download
                    if (file.length() > MxGlobal.AD_LOADING_FAILURE_THRESHOLD) {
                        // In this mode the callback receives a file location rather than HTML.
                        this.htmlData = this.filePath;
                    } else {
                        this.htmlData = null;
                    }
                } else {
                    // In memory mode the whole body is decoded as UTF-8 into one string.
                    this.htmlData = EntityUtils.toString(entity, "UTF-8");
                }
            }
            // Closes the file on the normal path; each catch block below repeats the close so the
            // handle is also released on a timeout, on other errors and on rethrown throwables.
            if (this.outputStream != null) {
                try {
                    this.outputStream.close();
                } catch (Exception closeError) {
                    closeError.printStackTrace();
                }
            }
        } catch (ConnectTimeoutException e) {
            e.printStackTrace();
            // A connection timeout ends the task with a null result, the same as any other
            // exception.
            this.htmlData = null;
            if (this.outputStream != null) {
                try {
                    this.outputStream.close();
                } catch (Exception closeError) {
                    closeError.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            this.htmlData = null;
            if (this.outputStream != null) {
                try {
                    this.outputStream.close();
                } catch (Exception closeError) {
                    closeError.printStackTrace();
                }
            }
        } catch (Throwable th) {
            // Errors that are not Exceptions still close the file, then propagate out of
            // doInBackground.
            if (this.outputStream != null) {
                try {
                    this.outputStream.close();
                } catch (Exception closeError) {
                    closeError.printStackTrace();
                }
            }
            throw th;
        }
        return this.htmlData;
    }

    /**
     * Runs only when the task was not cancelled.
     */
    protected final void onPostExecute(String result) {
        super.onPostExecute(result);
        if (this.handler != null) {
            // Disarms the 20 s timer so it cannot cancel a task that has already delivered its
            // result.
            this.handler.removeCallbacks(this.timeoutRunnable);
        }
        if (result != null) {
            MxGlobal.debugLog("data length: " + result.length());
        }
        // The callback receives null for a failed, refused, empty or too-small download.
        if (this.callback != null) {
            this.callback.onAdvertisementHtmlData(result, this.url);
        }
    }

    /**
     * Runs on the UI thread before the download starts, so the Handler binds to that thread's
     * looper and the timeout runs there.
     */
    protected final void onPreExecute() {
        super.onPreExecute();
        this.handler = new Handler();
        this.timeoutRunnable = new TaskTimeoutRunnable(this);
        this.handler.postDelayed(this.timeoutRunnable, 20000);
    }

    /**
     * Reached when the timer or any other caller cancels the task; onPostExecute is then skipped,
     * so this reports null for the same URL.
     */
    protected final void onCancelled() {
        super.onCancelled();
        if (this.callback != null) {
            this.callback.onAdvertisementHtmlData(null, this.url);
        }
    }
}
