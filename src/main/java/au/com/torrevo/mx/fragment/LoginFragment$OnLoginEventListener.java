package au.com.torrevo.mx.fragment;

/**
 * Host contract. It also inherits the registration and NoCommentFragmentLoader callbacks.
 */
public interface LoginFragment$OnLoginEventListener extends NoCommentFragmentLoader, RegisterFragment$OnRegisterEventListener {
		public void onLoginSucceeded();

		public void onPrivacyClicked();

		public void onRegisterClicked();

		public void onSkipClicked();

		public void onTermsClicked();
	}
