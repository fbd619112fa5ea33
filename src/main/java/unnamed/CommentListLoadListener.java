/*
 * Receives the outcome of loading comments for a comment list fragment and reports it to the
 * fragment's listener, if one is set, together with the fragment's entity key. An error reports
 * false as the finish flag; a loaded list is handed to the fragment through updateComments.
 */
package unnamed;

import au.com.torrevo.comment.Comment;
import au.com.torrevo.comment.CommentUtils;
import au.com.torrevo.mx.fragment.CommentListFragment;

import java.util.List;

public final class CommentListLoadListener extends CommentUtils.CommentListListener {
    public CommentListLoadListener(CommentListFragment fragment) {
        this.commentFragment = fragment;
    }

    @Override
    public final void onError(String message) {
        // Without a listener both outcomes are silent, though a loaded list is still applied.
        if (CommentListFragment.getListener(this.commentFragment) != null) {
            CommentListFragment.getListener(this.commentFragment).onCommentLoadingFinish(false, CommentListFragment.getEntityKey(this.commentFragment));
        }
    }

    @Override
    public final void onCommentList(List<Comment> comments) {
        // updateComments' result is stored as hasHotComment and also passed on as the finish
        // flag. CommentListAdapter reads the same flag to highlight row 0.
        this.commentFragment.hasHotComment = CommentListFragment.updateComments(this.commentFragment, comments);
        if (CommentListFragment.getListener(this.commentFragment) != null) {
            CommentListFragment.getListener(this.commentFragment).onCommentLoadingFinish(this.commentFragment.hasHotComment, CommentListFragment.getEntityKey(this.commentFragment));
        }
    }

    final CommentListFragment commentFragment;
}
