/*
 * Submit click for registration: the keyboard is hidden first, then a valid form is submitted and
 * an invalid one reports a required-fields error to the fragment's listener.
 */
package unnamed;

import android.view.View;

import au.com.torrevo.mx.fragment.RegisterFragment;

public final class RegisterSubmitListener implements View.OnClickListener {
	public RegisterSubmitListener(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View view) {
		fragment.dismissIME();
		boolean isFormValid = RegisterFragment.isFormValid(fragment);
		if (isFormValid) {
			RegisterFragment.submitRegistration(fragment);
		} else {
			RegisterFragment.getListener(fragment).onError("Please complete the required fields");
		}
	}

	final RegisterFragment fragment;
}
