/*
 * Submit click for the talk form: the keyboard is dismissed first, then a valid form is submitted
 * and an invalid one shows a warning window asking for every field.
 */
package unnamed;

import android.view.View;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.fragment.TalkSubmitFragment;

public final class TalkSubmitClickListener implements View.OnClickListener {
	public TalkSubmitClickListener(TalkSubmitFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.dismissIME();
		boolean isFormValid = TalkSubmitFragment.isFormValid(fragment);
		if (isFormValid) {
			TalkSubmitFragment.submitTalk(fragment);
		} else {
			TalkSubmitFragment.getMessageHelper(fragment).showMessageWindow(R.drawable.ic_exc, "Fill in all the blanks please.");
		}
	}

	final TalkSubmitFragment fragment;
}
