package au.com.torrevo.mx.util;

import au.com.torrevo.mx.global.MxGlobal;

import java.io.File;
import java.io.FileOutputStream;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

import unnamed.FileDownloaderTask;

/**
 * Downloads one URL to one file.
 */
public class SingleFileDownloader {

	public interface DownloadCallback {
		void onDownloadComplete(String url, String path);
		void onDownloadError(String url, String path);
	}

	/**
	 * Downloads in the background and reports to the callback on the main thread.
	 */
	public static void startDownload(String url, String path, DownloadCallback callback) {
		new FileDownloaderTask(callback).execute(new String[] { url, path });
	}

	/**
	 * Blocks until done, so it must not run on the main thread. Only an HTTP 200 answer is written;
	 * a partly written file is deleted.
	 */
	public static boolean downloadFile(String url, String path) {
		File file = new File(path);
		try {
			HttpResponse response = new DefaultHttpClient().execute(new HttpGet(url));
			if (response.getStatusLine().getStatusCode() != HttpStatus.SC_OK || response.getEntity() == null)
				return false;
			FileOutputStream out = new FileOutputStream(file);
			try {
				response.getEntity().writeTo(out);
			} finally {
				out.close();
			}
			return true;
		} catch (Exception e) {
			MxGlobal.debugLog("SingleFileDownloader: " + url + " failed: " + e);
			file.delete();
			return false;
		}
	}
}
