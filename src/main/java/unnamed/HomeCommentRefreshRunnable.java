/*
 * HomeCommentListener posts this with a delay after a comment is posted; it reloads the comment
 * fragment of that listener's activity.
 */
package unnamed;

final class HomeCommentRefreshRunnable implements Runnable {

	final HomeCommentListener commentListener;

	HomeCommentRefreshRunnable(final HomeCommentListener commentListener) {
		this.commentListener = commentListener;
	}

	@Override
	public final void run() {
		this.commentListener.activity.updateCommentFragment();
	}
}
