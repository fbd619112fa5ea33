/*
 * Part of the Facebook SDK 3.x stand-in (com.facebook), which no registry serves: keeps an active
 * Session for the host's application (loading a token cached by an earlier login) and attaches the
 * host's callback to it while the host is resumed. This stand-in starts no login activity, so there
 * are no activity results to finish.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class UiLifecycleHelper {
	private final Activity activity;
	private final Session.StatusCallback callback;

	public UiLifecycleHelper(Activity activity, Session.StatusCallback callback) {
		this.activity = activity;
		this.callback = callback;
	}

	public void onCreate(Bundle savedInstanceState) {
		Session session = Session.getActiveSession();
		if (session == null || !session.belongsTo(activity) || session.getState() == SessionState.CLOSED_LOGIN_FAILED) {
			Session.setActiveSession(new Session(activity));
		}
	}

	public void onResume() {
		Session session = Session.getActiveSession();
		if (session != null && callback != null) {
			session.addCallback(callback);
		}
	}

	public void onPause() {
		Session session = Session.getActiveSession();
		if (session != null && callback != null) {
			session.removeCallback(callback);
		}
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void onActivityResult(int requestCode, int resultCode, Intent data) {
	}

	public void onDestroy() {
	}
}
