package unnamed;

import android.content.Intent;
import android.view.View;

import au.com.torrevo.comment.CommentEngine;
import au.com.torrevo.mx.activity.LoginActivity;
import au.com.torrevo.mx.view.SocialNavbarView;

/**
 * Handle share click from the user
 */
public final class SocialNavbarShareClickListener implements
        android.view.View.OnClickListener {

    // Instance variable
    final SocialNavbarView view;

    public SocialNavbarShareClickListener(final SocialNavbarView view) {
        this.view = view;
    }

    @Override
    public final void onClick(final View v) {

        // Unauthenticated users go to a Facebook-only LoginActivity and no share is sent. They
        // must tap again after logging in.
        if (!CommentEngine.isAuthenticated()) // Not authenticated
        {
            // Prompt user for Facebook login
            final Intent intent = new Intent(SocialNavbarView.getNavbarContext(this.view),
                    LoginActivity.class);
            intent.putExtra("FACEBOOK_ONLY", true);
            SocialNavbarView.getActivity(this.view).startActivity(intent);
        } else {
            // Register social network entity
            SocialNavbarView.shareLink(this.view,
                    SocialNavbarView.getLink(this.view));

            // Called only after shareLink. A null event listener skips it, and the link is read
            // again at this point.
            if (SocialNavbarView.getEventListener(this.view) != null) {
                SocialNavbarView.getEventListener(this.view).onShareClicked(
                        SocialNavbarView.getLink(this.view));
            }
        }
    }
}
