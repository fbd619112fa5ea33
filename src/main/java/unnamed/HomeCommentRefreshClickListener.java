/*
 * Click handler that reloads the held HomeActivity's comment list; the clicked view is ignored.
 */
package unnamed;

import android.view.View;

import au.com.torrevo.mx.activity.HomeActivity;

/**
 * Refresh member comments list
 */
public final class HomeCommentRefreshClickListener implements
        android.view.View.OnClickListener {

    final HomeActivity activity;

    public HomeCommentRefreshClickListener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {
        // This is the same refresh that HomeCommentRefreshRunnable runs after a comment is posted.
        this.activity.updateCommentFragment();
    }

}
