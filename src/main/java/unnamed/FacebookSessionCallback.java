/*
 * Handles Facebook session status changes for the login fragment. An open session starts two
 * separate asynchronous calls: token authentication, answered by LoginAuthTokenListener, and a
 * profile request, answered by FacebookUserCallback. In any other state, the fragment's listener
 * gets a login error only when an exception is reported.
 */
package unnamed;

import au.com.torrevo.comment.AuthUtils;
import au.com.torrevo.mx.fragment.LoginFragment;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.SessionState;

public final class FacebookSessionCallback implements Session.StatusCallback {
	public FacebookSessionCallback(LoginFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void call(Session session, SessionState state, Exception exception) {
		if (session.isOpened()) {
			String accessToken = session.getAccessToken();
			AuthUtils.authenticateFacebook(accessToken, new LoginAuthTokenListener(this));
			Request.executeMeRequestAsync(session, new FacebookUserCallback(this));
		} else {
			if (exception != null) {
				LoginFragment.getListener(fragment).onError("Login failed.");
			}
		}
	}

	final LoginFragment fragment;
}
