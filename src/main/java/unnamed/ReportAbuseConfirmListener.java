/*
 * Handles confirmation of the report-abuse dialog for the comment at an index captured when the
 * dialog was built. It reports that comment's id, shows a confirmation message through the
 * fragment's listener if one is set, and records a "Report Abuse" comment event with the action
 * "continue".
 */
package unnamed;

import android.content.DialogInterface;

import au.com.torrevo.comment.Comment;
import au.com.torrevo.comment.CommentUtils;
import au.com.torrevo.mx.fragment.CommentListFragment;
import au.com.torrevo.mx.util.GoogleAnalyticsHelper;

public final class ReportAbuseConfirmListener implements DialogInterface.OnClickListener {
    public ReportAbuseConfirmListener(CommentListFragment fragment, int selectedIndex) {
        this.commentFragment = fragment;
        this.commentIndex = selectedIndex;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        CommentUtils.reportComment(((Comment) CommentListFragment.getComments(this.commentFragment).get(this.commentIndex)).getId());

        if (CommentListFragment.getListener(this.commentFragment) != null) {
            CommentListFragment.getListener(this.commentFragment).onCommentMessage("Report has been sent.");
        }
        GoogleAnalyticsHelper.sendCommentEvent("Report Abuse", "continue");
    }

    final CommentListFragment commentFragment;
    final int commentIndex;
}
