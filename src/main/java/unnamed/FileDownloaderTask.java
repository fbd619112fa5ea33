package unnamed;

import android.os.AsyncTask;

import au.com.torrevo.mx.global.MxGlobal;
import au.com.torrevo.mx.util.SingleFileDownloader;

import java.io.File;

/**
 * AsyncTask indirect implementation for downloading a single file
 */
public final class FileDownloaderTask extends AsyncTask {
	private String downloadPath;
	private boolean downloaded = false;
	private String fileUrl;
	private final SingleFileDownloader.DownloadCallback callback;

	protected final Boolean doInBackground(Object[] objectArr) {
		// Expects the file URL first and the destination path second.
		final String[] params = (String[]) objectArr;
		fileUrl = params[0];
		downloadPath = params[1];
		
		MxGlobal.debugLog("FileDownloaderTask doInBackground(): " + fileUrl);
		MxGlobal.debugLog("FileDownloaderTask downloadPath : " + downloadPath);
		
		Boolean result;
		final File file = new File(downloadPath);
		// An existing file is not downloaded again; the result is false, so the callback reports
		// an error for it.
		if (file.exists()) {
			result = false;
			return false;
		} else {
			// These fields are written here and read in onPostExecute, which AsyncTask runs after
			// this method returns.
			final boolean ok = SingleFileDownloader.downloadFile(fileUrl, downloadPath);
			downloaded = ok;
			result = ok;
			return result;
		}
	}

	protected final void onPostExecute(Object result) {
		final Boolean ok = (Boolean) result;
		super.onPostExecute(ok);
		
		MxGlobal.debugLog("FileDownloaderTask onPostExecute()");
		
		if (callback != null)
			if (ok)
				callback.onDownloadComplete(fileUrl, downloadPath);
			else
				callback.onDownloadError(fileUrl, downloadPath);
	}

	protected final void onProgressUpdate(Object[] objectArr) {
		super.onProgressUpdate((Void[]) objectArr);
		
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
