/*
 * Part of the Facebook SDK 3.x stand-in (com.facebook.widget), which no registry serves: a button,
 * inflatable from XML, whose tap opens the active Session (a new one if there is none or the last
 * login failed) with the stand-in account; its status callback hears the outcome once.
 */
package com.facebook.widget;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

import com.facebook.Session;
import com.facebook.SessionState;

import java.util.List;

public class LoginButton extends Button {
	private List<String> readPermissions;
	private Fragment fragment;
	private Session.StatusCallback callback;

	public LoginButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		if (getText().length() == 0) {
			setText("Log in with Facebook");
		}
		setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				logIn();
			}
		});
	}

	public void setReadPermissions(List<String> permissions) {
		readPermissions = permissions;
	}

	/** The fragment whose activity the login runs for. */
	public void setFragment(Fragment fragment) {
		this.fragment = fragment;
	}

	public void setSessionStatusCallback(Session.StatusCallback callback) {
		this.callback = callback;
	}

	private void logIn() {
		Activity activity = fragment != null ? fragment.getActivity() : (Activity) getContext();
		Session session = Session.getActiveSession();
		if (session == null || session.getState() == SessionState.CLOSED_LOGIN_FAILED) {
			session = new Session(activity);
			Session.setActiveSession(session);
		}
		session.openForRead(new Session.OpenRequest(activity).setPermissions(readPermissions).setCallback(callback));
	}
}
