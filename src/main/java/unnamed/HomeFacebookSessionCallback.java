package unnamed;

import au.com.torrevo.comment.AuthUtils;
import au.com.torrevo.mx.activity.HomeActivity;

import com.facebook.Session;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;

/**
 * Authenticates with the comment engine once the Facebook session is open
 */
public final class HomeFacebookSessionCallback implements StatusCallback {

    final HomeActivity activity;

    public HomeFacebookSessionCallback(final HomeActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void call(final Session session, final SessionState state,
            final Exception exception) {

        // If FB session is opened, authenticate with CE
        if (session.isOpened()) {
            AuthUtils.authenticateFacebook(session.getAccessToken(),
                    new FacebookAuthTokenListener(
                            HomeFacebookSessionCallback.this));
        }
    }

}
