/*
 * Toggles the feedback form's prompt view around input focus: gaining focus disables the prompt,
 * and losing focus re-enables it only if the input field is still empty, so typed text keeps the
 * prompt off.
 */
package unnamed;

import android.view.View;

import au.com.torrevo.mx.fragment.FeedbackFragment;

public final class FeedbackFocusListener implements View.OnFocusChangeListener {
    public FeedbackFocusListener(FeedbackFragment fragment) {
        this.feedbackFragment = fragment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            FeedbackFragment.getPromptView(this.feedbackFragment).setPromptEnabled(false);
        } else {
            if (FeedbackFragment.getInputView(this.feedbackFragment).getText().toString().isEmpty()) {
                FeedbackFragment.getPromptView(this.feedbackFragment).setPromptEnabled(true);
            }
        }
    }

    final FeedbackFragment feedbackFragment;
}
