/*
 * Handles the cancel button of the report-abuse dialog: it cancels the dialog and records a
 * "Report Abuse" comment event with the action "cancel".
 */
package unnamed;

import android.content.DialogInterface;

import au.com.torrevo.mx.fragment.CommentListFragment;
import au.com.torrevo.mx.util.GoogleAnalyticsHelper;

public final class ReportAbuseCancelListener implements DialogInterface.OnClickListener {
    public ReportAbuseCancelListener(CommentListFragment fragment) {
        this.commentFragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int id) {
        dialog.cancel();

        GoogleAnalyticsHelper.sendCommentEvent("Report Abuse", "cancel");
    }

    final CommentListFragment commentFragment;
}
