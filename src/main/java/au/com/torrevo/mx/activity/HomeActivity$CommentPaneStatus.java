package au.com.torrevo.mx.activity;

/**
 * Decides how loadCommentFragment lays out the comment pane; only onContentResume sets it.
 */
public enum HomeActivity$CommentPaneStatus {
    COMMENT_PANE_NORMAL,
    COMMENT_PANE_DISABLED,
    COMMENT_PANE_CLOSED
}
