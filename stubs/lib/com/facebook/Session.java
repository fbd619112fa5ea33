/*
 * Part of the Facebook SDK 3.x stand-in (com.facebook), which no registry serves: a session that
 * opens with the access token of StandInAccount, or with the token cached in the app's
 * SharedPreferences by an earlier login (then it starts in CREATED_TOKEN_LOADED). Each callback is
 * held once and hears every state change on the main thread.
 */
package com.facebook;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class Session {
	private static final String PREFS = "com.facebook.standin";
	private static final String PREF_TOKEN = "access_token";

	private static Session activeSession;

	private final Context appContext;
	private final List<StatusCallback> callbacks = new ArrayList<StatusCallback>();
	private final Handler mainHandler = new Handler(Looper.getMainLooper());
	private SessionState state;
	private String accessToken;

	public Session(Context context) {
		appContext = context.getApplicationContext();
		accessToken = prefs().getString(PREF_TOKEN, null);
		state = accessToken != null ? SessionState.CREATED_TOKEN_LOADED : SessionState.CREATED;
	}

	public static Session getActiveSession() {
		return activeSession;
	}

	public static void setActiveSession(Session session) {
		activeSession = session;
	}

	public SessionState getState() {
		return state;
	}

	public boolean isOpened() {
		return state == SessionState.OPENED;
	}

	public String getAccessToken() {
		return accessToken;
	}

	/**
	 * Opens with the cached token, or else logs in with the stand-in account. An open session only
	 * reports OPENED again; a failed one stays closed.
	 */
	public void openForRead(OpenRequest request) {
		if (request != null && request.callback != null) {
			addCallback(request.callback);
		}
		if (state == SessionState.CREATED) {
			accessToken = StandInAccount.get("accessToken");
		}
		Exception exception = null;
		if (state == SessionState.CREATED || state == SessionState.CREATED_TOKEN_LOADED) {
			if (accessToken != null) {
				state = SessionState.OPENED;
				prefs().edit().putString(PREF_TOKEN, accessToken).commit();
			} else {
				state = SessionState.CLOSED_LOGIN_FAILED;
				exception = new Exception("No Facebook account: set facebook.accessToken");
			}
		} else if (state != SessionState.OPENED) {
			return;
		}
		notifyCallbacks(exception);
	}

	/** Whether this session was made for the application of this context. */
	boolean belongsTo(Context context) {
		return appContext == context.getApplicationContext();
	}

	void addCallback(StatusCallback callback) {
		synchronized (callbacks) {
			if (!callbacks.contains(callback)) {
				callbacks.add(callback);
			}
		}
	}

	void removeCallback(StatusCallback callback) {
		synchronized (callbacks) {
			callbacks.remove(callback);
		}
	}

	private void notifyCallbacks(final Exception exception) {
		final SessionState reported = state;
		final List<StatusCallback> targets;
		synchronized (callbacks) {
			targets = new ArrayList<StatusCallback>(callbacks);
		}
		mainHandler.post(new Runnable() {
			@Override
			public void run() {
				for (StatusCallback callback : targets) {
					callback.call(Session.this, reported, exception);
				}
			}
		});
	}

	private SharedPreferences prefs() {
		return appContext.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	public interface StatusCallback {
		void call(Session session, SessionState state, Exception exception);
	}

	public static class OpenRequest {
		private StatusCallback callback;

		public OpenRequest(Activity activity) {
		}

		/** Only read permissions are ever asked for; this stand-in grants them all. */
		public OpenRequest setPermissions(List<String> permissions) {
			return this;
		}

		public OpenRequest setCallback(StatusCallback callback) {
			this.callback = callback;
			return this;
		}
	}
}
