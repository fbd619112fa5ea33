package unnamed;

import au.com.torrevo.comment.Comment;
import au.com.torrevo.comment.CommentUtils.CommentListener;
import au.com.torrevo.mx.activity.HomeActivity;
import au.com.torrevo.mx.util.GoogleAnalyticsHelper;

/**
 * Post a comment to server then update comment list
 *
 */
public final class HomeCommentListener extends CommentListener {

    final HomeActivity activity;

    public HomeCommentListener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onError(final String reason) {

        // On failure the pending draft is kept, so the user can retry with the same text.
        HomeActivity.dismissProgressDialogOf(this.activity);

        activity.showToast(this.activity.getApplicationContext(),
				"Posting comment failed. Try later");

        // Log event in Google Analytics
        GoogleAnalyticsHelper.sendCommentEvent("Post Comments",
                "Fail");
    }

    @Override
    public final void onComment(final Comment comment) {

        // Display the new comment after a short delay
        HomeActivity.getDelayedHandlerOf(this.activity).postDelayed(
                new HomeCommentRefreshRunnable(HomeCommentListener.this), 500);

        HomeActivity.dismissProgressDialogOf(this.activity);

        // The draft is cleared only on success.
        HomeActivity.setPendingCommentText(this.activity, "");

        // Log event in Google Analytics
        GoogleAnalyticsHelper.sendCommentEvent("Post Comments",
                "Success");
    }
}
