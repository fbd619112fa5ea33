package unnamed;

import android.content.Intent;
import android.view.View;

import au.com.torrevo.comment.CommentEngine;
import au.com.torrevo.mx.activity.CommentInputActivity;
import au.com.torrevo.mx.activity.HomeActivity;
import au.com.torrevo.mx.activity.LoginActivity;
import au.com.torrevo.mx.global.MxGlobal;
import au.com.torrevo.mx.util.GoogleAnalyticsHelper;

/**
 * Listen to add comments click
 */
public final class HomeAddCommentClickListener implements
        android.view.View.OnClickListener {

    final HomeActivity activity;

    public HomeAddCommentClickListener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(final View v) {

        // Open input panel for comment
        if (CommentEngine.isAuthenticated()) {
            // Log click event in Google Analytics
            GoogleAnalyticsHelper.sendCommentEvent("Add your comments",
                    null);

            // Show a comment text input activity
            final Intent intent = new Intent(this.activity,
                    CommentInputActivity.class);
            // The pending draft pre-fills the input. HomeCommentListener clears it only after a
            // successful post.
            intent.putExtra("VALUE_KEY_MESSAGE",
                    HomeActivity.getPendingCommentText(this.activity));

            // REQUEST_CODE_GET_COMMENT identifies this result when it comes back to the activity.
            this.activity.startActivityForResult(intent,
                    MxGlobal.REQUEST_CODE_GET_COMMENT);
        } else {
            // Prompt user for Facebook login
            final Intent intent = new Intent(this.activity, LoginActivity.class);
            intent.putExtra("FACEBOOK_ONLY", true);
            this.activity.startActivity(intent);
        }
    }

}
