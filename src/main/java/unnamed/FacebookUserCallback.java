/*
 * Receives the Facebook profile requested by FacebookSessionCallback and passes the GraphUser
 * straight to that callback's login fragment for registration.
 */
package unnamed;

import au.com.torrevo.mx.fragment.LoginFragment;

import com.facebook.Request;
import com.facebook.Response;
import com.facebook.model.GraphUser;

final class FacebookUserCallback implements Request.GraphUserCallback {
	FacebookUserCallback(FacebookSessionCallback sessionCallback) {
		this.sessionCallback = sessionCallback;
	}

	@Override
	public final void onCompleted(GraphUser user, Response response) {
		LoginFragment.registerUser(sessionCallback.fragment, user);
	}

	final FacebookSessionCallback sessionCallback;
}
