/*
 * Receives the result of the token authentication started by FacebookSessionCallback. Each outcome
 * logs a login analytics event and then tells the login fragment's listener, either with a failure
 * message or with a success call. The returned token itself is not used here.
 */
package unnamed;

import au.com.torrevo.comment.AuthUtils;
import au.com.torrevo.mx.fragment.LoginFragment;
import au.com.torrevo.mx.util.GoogleAnalyticsHelper;

final class LoginAuthTokenListener implements AuthUtils.AuthTokenListener {

	LoginAuthTokenListener(FacebookSessionCallback sessionCallback) {
		this.sessionCallback = sessionCallback;
	}

	@Override
	public final void onError(String error) {
		GoogleAnalyticsHelper.sendEvent("Login", "Social Login button Pressed", "Fail");
		LoginFragment.getListener(sessionCallback.fragment).onMessage("Login failed.");
	}

	@Override
	public final void onAuthSuccess(String token) {
		GoogleAnalyticsHelper.sendEvent("Login", "Social Login button Pressed", "Success");
		LoginFragment.getListener(sessionCallback.fragment).onLoginSucceeded();
	}

	final FacebookSessionCallback sessionCallback;
}
