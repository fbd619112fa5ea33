/*
 * Receives the result of authenticating a Facebook token with the comment engine. An error sends
 * the user to a Facebook-only login screen, and a success does nothing here.
 */
package unnamed;

import android.content.Intent;

import au.com.torrevo.comment.AuthUtils.AuthTokenListener;
import au.com.torrevo.comment.CommentEngine;
import au.com.torrevo.mx.activity.LoginActivity;

final class FacebookAuthTokenListener implements AuthTokenListener {

	final HomeFacebookSessionCallback callback;

	FacebookAuthTokenListener(final HomeFacebookSessionCallback callback) {
		this.callback = callback;
	}

	@Override
	public final void onError(final String reason) {

		// Prompts only while the engine still reports no authenticated session.
		if (!CommentEngine.isAuthenticated()) {
			// Prompt user for FB login
			final Intent intent = new Intent(this.callback.activity,
					LoginActivity.class);
			intent.putExtra("FACEBOOK_ONLY", true);
			this.callback.activity.startActivity(intent);
		}
	}

	@Override
	public final void onAuthSuccess(final String authToken) {
	}
}
