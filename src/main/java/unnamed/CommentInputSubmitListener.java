/*
 * Submits the comment typed in the activity's input field: a click with non-blank text posts it,
 * hides the input menu and finishes the activity, while blank or whitespace-only input is ignored.
 */
package unnamed;

import android.view.View;

import au.com.torrevo.mx.activity.CommentInputActivity;

public final class CommentInputSubmitListener implements View.OnClickListener {
	public CommentInputSubmitListener(CommentInputActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(View v) {
		if (CommentInputActivity.getCommentInput(activity).getText().toString().trim().length() > 0) {
			activity.requestPostComment();
			activity.hideCommentInputMenu();
			activity.finish();
		}
	}

	final CommentInputActivity activity;
}
