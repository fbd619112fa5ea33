/*
 * Toggles the prompt of a TalkSubmitFragment when focus changes: gaining focus hides the prompt,
 * and losing focus shows it again only while the comment input is empty.
 */
package unnamed;

import android.view.View;

import au.com.torrevo.mx.fragment.TalkSubmitFragment;

public final class TalkSubmitFocusListener implements android.view.View.OnFocusChangeListener {

    public TalkSubmitFocusListener(TalkSubmitFragment submitFragment) {
        fragment = submitFragment;
    }

    final TalkSubmitFragment fragment;
    
    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
        if (hasFocus) {
            TalkSubmitFragment.getPromptView(fragment).setPromptEnabled(false);
        } else
        if (TalkSubmitFragment.getCommentInput(fragment).getText().toString().isEmpty()) {
            TalkSubmitFragment.getPromptView(fragment).setPromptEnabled(true);
        }
    }
}
