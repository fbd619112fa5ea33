/*
 * Handles the feedback send button: it first dismisses the soft keyboard, then submits the form if
 * the fragment reports it complete, or otherwise shows a message window asking the user to fill in
 * all blanks.
 */
package unnamed;

import android.view.View;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.fragment.FeedbackFragment;

public final class FeedbackSendClickListener implements View.OnClickListener {
    public FeedbackSendClickListener(FeedbackFragment fragment) {
        this.feedbackFragment = fragment;
    }

    @Override
    public final void onClick(View v) {
        this.feedbackFragment.dismissIME();
        if (FeedbackFragment.isFormComplete(this.feedbackFragment)) {
            FeedbackFragment.submitFeedback(this.feedbackFragment);
        } else {
            FeedbackFragment.getMessageWindow(this.feedbackFragment).showMessageWindow(R.drawable.ic_facebook, "Fill in all the blanks please.");
        }
    }

    final FeedbackFragment feedbackFragment;
}
