/*
 * Runs HTTP requests on AsyncTasks and hands each response body back as text to a listener. Each
 * entry point builds an AsyncTask and starts it with AsyncTaskUtils.runTask. Its doInBackground
 * opens a connection through getHttpConnection, or takes the one given, and reads it with
 * getObjectFromJsonFeed. Its onPostExecute then calls the listener with the body and the task
 * itself. Failures mostly arrive as a null body rather than an exception. postJSON keeps its URL,
 * body and listener on a PostJSONTask so that postJSONAgain can send the same request again with
 * an auth token added.
 */
package au.com.torrevo.comment;

import android.os.AsyncTask;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JSONUtils {
	static final String LOG_TAG = JSONUtils.class.getSimpleName();
	
	/**
	 * Works on an already built connection; a null connection returns at once and the listener is
	 * never called.
	 */
	public static void getJSON(final HttpURLConnection connection, final JSONRespondListener listener) {
		if(connection == null)
			return;
		AsyncTask task = new AsyncTask<Void, Void, String>() {
			@Override
			protected final String doInBackground(final Void... params) {
				return getObjectFromJsonFeed(connection);
			}

			@Override
			protected final void onPostExecute(final String result) {
				if(listener != null) {
					try {
						// Passing the task itself lets a listener hand it back later, as
						// postJSONAgain expects; anything the listener throws stops here.
						listener.processJSON(result, this);
					} catch (Throwable e) {
					}
				}
			}
		};
		au.com.torrevo.comment.AsyncTaskUtils.runTask(task);
	}

	public static void getJSON(final String url, final JSONRespondListener listener) {
		getJSON(url, METHOD_GET, null, null, listener);
	}
	
	public static void getJSON(final String url, final String method, final JSONRespondListener listener) {
		getJSON(url, method, null, null, listener);
	}
	
	public static void getJSON(final String url, final String method, final String username, final String password, final JSONRespondListener listener) {
		if(url == null)
			return;
		AsyncTask task = new AsyncTask<Void, Void, String>() {
			@Override
			protected final String doInBackground(final Void... params) {
				// getHttpConnection may return null, in which case getObjectFromJsonFeed fails
				// inside its own try and the listener receives null.
				return getObjectFromJsonFeed(getHttpConnection(url, method, username, password));
			}

			@Override
			protected final void onPostExecute(final String result) {
				if(listener != null) {
					try {
						listener.processJSON(result, this);
					} catch (Throwable e) {
					}
				}
			}
		};
		au.com.torrevo.comment.AsyncTaskUtils.runTask(task);
	}
	
	/**
	 * Returns the body only for status 200; any other status or any exception, a null connection
	 * included, gives null. getResponseCode is what sends the request, so a POST body must already
	 * be written. Each line is trimmed and ended with a newline, so the lines "  {" and "  }" come
	 * back as "{\n}\n".
	 */
	public static String getObjectFromJsonFeed(final HttpURLConnection connection) {
		String jsonStr = null;
		try {
			final int responseCode = connection.getResponseCode();
			final String responseMessage = connection.getResponseMessage();

			if (responseCode == HttpURLConnection.HTTP_OK) {
				final BufferedReader r = new BufferedReader(new InputStreamReader(connection.getInputStream(), Charset.forName("utf-8")));
				final StringBuffer sb = new StringBuffer();
				String line;

				while ((line = r.readLine()) != null) {
					sb.append(line.trim()).append("\n");
				}

				// terminate our reading.
				r.close();

				jsonStr = sb.toString();
			}
		} catch (final Exception e) {
		}
		return jsonStr;
	}

	public static void postForm(final String url, final String formData, final JSONRespondListener listener) {
		if(url == null)
			return;
		
		AsyncTask task = new AsyncTask<Void, Void, String>() {
			// Set in doInBackground and read in onPostExecute, which the AsyncTask runs
			// afterwards.
			String error = "";
			boolean isSuccess = true;
			
			@Override
			protected final String doInBackground(final Void... params) {
				String jsonStr = null;
				DataOutputStream request = null;

				try {
					HttpURLConnection connection = getHttpConnection(url, METHOD_POST, null, null);
					connection.setDoInput(true);
					connection.setDoOutput(true);
					connection.setUseCaches(false);
					connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
					request = new DataOutputStream(connection.getOutputStream());
					request.write(formData.getBytes("UTF-8"));
					request.flush();
		
					jsonStr = getObjectFromJsonFeed(connection);
		
					request.close();

				} catch (final Exception e) {
					// getMessage may return null, so processError can receive null.
					error = e.getMessage();
					isSuccess = false;
					jsonStr = null;
				}
				return jsonStr;
			}

			@Override
			protected final void onPostExecute(final String result) {
				if(listener != null) {
					try {
						// Only an exception counts as failure: a non-200 reply leaves isSuccess
						// true and reaches processJSON as null. postForm is the one path that
						// calls processError.
						if(isSuccess)
							listener.processJSON(result, this);
						else
							listener.processError(error);
					} catch (Throwable e) {
					}
				}
			}
		};
		au.com.torrevo.comment.AsyncTaskUtils.runTask(task);
	}
	
	public static void postJSON(final String url, final String jsonData, final JSONRespondListener listener) {
		if(url == null)
			return;
					
		// A PostJSONTask rather than a plain AsyncTask, so url, jsonData and listener stay
		// readable on the task the listener is given.
		AsyncTask task = new PostJSONTask(url, jsonData, listener) {
			@Override
			protected final String doInBackground(final Void... params) {
				String jsonStr = null;
				DataOutputStream request = null;
				try {
					HttpURLConnection connection = getHttpConnection(url, METHOD_POST, null, null);
					connection.setDoInput(true);
					connection.setDoOutput(true);
					connection.setUseCaches(false);
					connection.setRequestProperty("Connection", "Keep-Alive");
					connection.setRequestProperty("Content-Type", "application/json");
					request = new DataOutputStream(connection.getOutputStream());
					request.write(jsonData.getBytes("UTF-8"));
					request.flush();
		
					jsonStr = getObjectFromJsonFeed(connection);
		
					request.close();
				} catch (final Exception e) {
					// Unlike postForm, nothing goes to processError; the listener just gets null.
					jsonStr = null;
				}
				
				return jsonStr;
			}
	
			@Override
			protected final void onPostExecute(final String result) {
				if(listener != null) {
					try {
						listener.processJSON(result, this);
					} catch (Throwable e) {
					}
				}
			}
		};
		au.com.torrevo.comment.AsyncTaskUtils.runTask(task);
	}
	
	/**
	 * A finished task cannot run again, so its request is posted anew, carrying the given auth token.
	 */
	public static void postJSONAgain(AsyncTask<Void, Void, String> task, String authToken) {
		// Only tasks created by postJSON pass this cast; any other task throws ClassCastException.
		// The stored body must parse as a JSON object.
		PostJSONTask done = (PostJSONTask) task;
		JsonObject request = JsonParser.parseString(done.jsonData).getAsJsonObject();
		// addProperty replaces an existing AuthToken, so the body {"EntityKey":"k"} with token t
		// is resent as {"EntityKey":"k","AuthToken":"t"}.
		request.addProperty("AuthToken", authToken);
		postJSON(done.url, request.toString(), done.listener);
	}

	/**
	 * Abstract so each creator supplies doInBackground; the fields only carry the request for a
	 * later resend.
	 */
	abstract static class PostJSONTask extends AsyncTask<Void, Void, String> {
		final String url;
		final String jsonData;
		final JSONRespondListener listener;

		PostJSONTask(String url, String jsonData, JSONRespondListener listener) {
			this.url = url;
			this.jsonData = jsonData;
			this.listener = listener;
		}
	}

	/**
	 * processJSON receives null when a request failed or the status was not 200.
	 */
	public interface JSONRespondListener {
		public void processJSON(String result, AsyncTask<Void, Void, String> task);
		public void processError(String message);
	}
	
	/**
	 * Only prepares the connection and does not connect. Returns null if the URL is malformed or
	 * setRequestMethod rejects the method. A null method leaves the connection's default, GET.
	 */
	public static HttpURLConnection getHttpConnection(String url, String method, String username, String password) {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			if(method != null)
				connection.setRequestMethod(method);
			// Credentials are added only when both are non-null; NO_WRAP keeps line breaks out of
			// the header value.
			if(username != null && password != null) {
				String authStr = username + ":" + password;
				// Basic authentication uses the standard Base64 alphabet
				String authEncBytes = Base64.encodeToString(authStr.getBytes(), Base64.NO_WRAP);
				connection.setRequestProperty("Authorization", "Basic " + authEncBytes);
			}
		} catch (Exception e) {
			connection = null;
		}
		return connection;
	}
	
	
	public static void batchJSON(final List<String> urls, JSONUtils.BatchJSONRespondListener listener) {
		batchJSON(urls, METHOD_GET, null, null, listener);
	}
		
	/**
	 * Fetches all URLs one after another inside a single background task, then calls the listener
	 * once with the whole map.
	 */
	public static void batchJSON(final List<String> urls, final String method, final String username, final String password, final JSONUtils.BatchJSONRespondListener listener) {
		if(urls == null)
			return;
		AsyncTask task = new AsyncTask<Void, Void, Void>() {
			HashMap<String, String> result = new HashMap<String, String>();
			
			@Override
			protected final Void doInBackground(final Void... params) {
				for(String url : urls)
					result.put(url, getObjectFromJsonFeed(getHttpConnection(url, method, username, password)));
				return null;
			}

			@Override
			protected final void onPostExecute(final Void text) {
				if (listener != null) {
					try {
						listener.processJSON(result);
					} catch (Throwable e) {
					}
				}
			}
		};
		au.com.torrevo.comment.AsyncTaskUtils.runTask(task);
	}
	
	public interface BatchJSONRespondListener {
		public void processJSON(Map<String, String> result);
	}
	
	/**
	 * Values for getHttpConnection's method argument, handed to setRequestMethod.
	 */
	public static final String METHOD_GET = "GET";
	public static final String METHOD_POST = "POST";
	public static final String METHOD_PUT = "PUT";
	public static final String METHOD_PATCH = "PATCH";
	public static final String METHOD_DELETE = "DELETE";
	public static final String METHOD_HEAD = "HEAD";
	public static final String METHOD_OPTIONS = "OPTIONS";
	
	private static final String BOUNDARY = "*****";
    private static final String LINE_END="\r\n";
    private static final String TWO_HYPHENS ="--";
    private static final String REQUEST_DIVIDER = "" + TWO_HYPHENS + BOUNDARY + LINE_END;


	
}
