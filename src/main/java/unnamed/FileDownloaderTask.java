/*
 * Downloads one URL to one device path on a background thread and reports the result to a
 * DownloadCallback on the main thread. execute takes the URL, then the path. doInBackground skips
 * the download when a file already exists at that path, and onPostExecute turns the Boolean result
 * into onDownloadComplete or onDownloadError.
 */
package unnamed;

import android.os.AsyncTask;

import au.com.torrevo.mx.global.MxGlobal;
import au.com.torrevo.mx.util.SingleFileDownloader;

import java.io.File;

/**
 * AsyncTask indirect implementation for downloading a single file
 */
public final class FileDownloaderTask extends AsyncTask<String, Void, Boolean> {
	private String downloadPath;
	private boolean downloaded = false;
	private String fileUrl;
	private final SingleFileDownloader.DownloadCallback callback;

	protected final Boolean doInBackground(String... params) {
		// params must hold at least two strings.
		fileUrl = params[0];
		downloadPath = params[1];
		
		MxGlobal.debugLog("FileDownloaderTask doInBackground(): " + fileUrl);
		MxGlobal.debugLog("FileDownloaderTask downloadPath : " + downloadPath);
		
		final File file = new File(downloadPath);
		// An existing file returns false, so the callback gets onDownloadError even though nothing
		// was fetched.
		if (file.exists()) {
			return false;
		} else {
			final boolean ok = SingleFileDownloader.downloadFile(fileUrl, downloadPath);
			downloaded = ok;
			return ok;
		}
	}

	protected final void onPostExecute(Boolean ok) {
		super.onPostExecute(ok);
		
		MxGlobal.debugLog("FileDownloaderTask onPostExecute()");
		
		// With a null callback the result is dropped after logging.
		if (callback != null)
			if (ok)
				callback.onDownloadComplete(fileUrl, downloadPath);
			else
				callback.onDownloadError(fileUrl, downloadPath);
	}

	protected final void onProgressUpdate(Void... values) {
		super.onProgressUpdate(values);
		
		MxGlobal.debugLog("FileDownloaderTask onProgressUpdate()");
	}
	
	public FileDownloaderTask(SingleFileDownloader.DownloadCallback callback) {
		this.callback = callback;
	}

	protected final void onCancelled() {
		super.onCancelled();
		
		MxGlobal.debugLog("FileDownloaderTask onCancelled()");
	}

	protected final void onPreExecute() {
		super.onPreExecute();
		
		MxGlobal.debugLog("FileDownloaderTask onPreExecute()");
	}
}
