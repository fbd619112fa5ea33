/*
 * Collects first name, last name, email and postcode from four input fields, validates them, and
 * posts them as a URL-encoded form to the registration URL in the host's configuration. On a reply
 * it saves the entered values in shared preferences and notifies the host. The host activity must
 * implement OnRegisterEventListener; onAttach keeps it and its ConfigurationInfo, which
 * submitRegistration later reads. onCreateView binds the fields and gives this fragment to the
 * click and touch listeners. The register button is disabled when a form is posted and turned back
 * on by processJSON or processError.
 */
package au.com.torrevo.mx.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import au.com.torrevo.comment.JSONUtils;
import au.com.ralterio.mx.R;
import au.com.torrevo.mx.data.ConfigurationInfo;
import au.com.torrevo.mx.interfaces.OnMessageListener;
import au.com.torrevo.mx.util.GoogleAnalyticsHelper;
import au.com.torrevo.mx.util.SharedPreferenceUtil;
import au.com.torrevo.mx.view.MxInputFieldView;

import unnamed.RegisterSubmitListener;
import unnamed.RegisterTouchListener;

/**
 * The mX register screen
 * 
 */
public class RegisterFragment extends Fragment implements
		JSONUtils.JSONRespondListener {

	private static final String TAG = RegisterFragment.class.getSimpleName();

	public static boolean isFormValid(RegisterFragment that) {
		// Starts true and is ANDed with each field's result with &=, so all four validate() calls
		// run even after one fails. For example, valid, invalid, valid, valid gives false.
		boolean isValid = true;

		isValid &= that.firstNameField.validate();
		isValid &= that.lastNameField.validate();
		isValid &= that.emailField.validate();
		isValid &= that.postcodeField.validate();

		// Note: having multiple if(blah()){ return false;} conditions
		// will only trigger the very first check
		return isValid;
	}

	public static void submitRegistration(RegisterFragment that) {
		// Stays disabled until processJSON or processError re-enables it.
		that.registerButton.setEnabled(false);

		// Only E-mail, Firstname, Lastname and Postcode carry user input, each URL-encoded by its
		// field. The other keys are sent with fixed or empty values.
		String form = "Channel=News" + "&Masthead=mX" + "&E-mail="
				+ that.emailField.getUrlEncodedText() + "&Firstname="
				+ that.firstNameField.getUrlEncodedText() + "&Lastname="
				+ that.lastNameField.getUrlEncodedText() + "&Postcode="
				+ that.postcodeField.getUrlEncodedText() + "&Phone=&Subject="
				+ "&Comments=&SubmittedDateTime=&UnicaID=&CustomerID="
				+ "&ClientVersion=&TermsVersion=";

		// This fragment is passed as the JSONRespondListener, so the reply arrives in processJSON
		// or processError.
		JSONUtils.postForm(that.configInfo.registrationURL, form, that);
	}

	public interface OnRegisterEventListener extends OnMessageListener {
		public void onRegistered();

		public ConfigurationInfo getConfigInfo();
	}

	public static OnRegisterEventListener getListener(RegisterFragment that) {
		return that.listener;
	}

	/**
	 * Set in onAttach from the host activity, which also supplies configInfo.
	 */
	private OnRegisterEventListener listener;
	private MxInputFieldView emailField;
	private MxInputFieldView postcodeField;
	private TextView registerButton;
	private ConfigurationInfo configInfo;
	private MxInputFieldView firstNameField;
	private MxInputFieldView lastNameField;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		try {
			// The cast fails if the host doesn't implement OnRegisterEventListener; the catch
			// rethrows with a message naming the activity.
			listener = (OnRegisterEventListener) activity;
			configInfo = listener.getConfigInfo();
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnRegisterEventListener");
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		GoogleAnalyticsHelper.sendView("Register");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.register_mx_layout, container,
				false);

		firstNameField = (MxInputFieldView) view
				.findViewById(R.id.element_first_name_exposed_field);
		lastNameField = (MxInputFieldView) view
				.findViewById(R.id.element_last_name_exposed_field);
		emailField = (MxInputFieldView) view
				.findViewById(R.id.element_email_exposed_field);
		postcodeField = (MxInputFieldView) view
				.findViewById(R.id.element_postcode_exposed_field);

		registerButton = (TextView) view.findViewById(R.id.register_button);

		registerButton.setOnClickListener(new RegisterSubmitListener(this));

		view.setOnTouchListener(new RegisterTouchListener(this));

		return view;
	}

	public void dismissIME() {
		InputMethodManager imm = (InputMethodManager) getActivity()
				.getSystemService(Activity.INPUT_METHOD_SERVICE);
		// getCurrentFocus() is null when no view has focus; then no window token is available and
		// the keyboard is left as it is.
		if(getActivity().getCurrentFocus()!=null)
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus()
					.getWindowToken(), 0);
	}

	@Override
	public void processJSON(String webResponse, AsyncTask<Void, Void, String> cmd) {
		// Any reply routed here counts as success: the fields are saved and PREF_KEY_REGISTERED is
		// set to true without reading webResponse.
		registerButton.setEnabled(true);

		// First and last names are trimmed before saving; postcode and email are stored as
		// getText() returns them.
		SharedPreferenceUtil
				.getEditor(getActivity())
				.putString("PREF_KEY_FIRST_NAME",
						firstNameField.getText().toString().trim())
				.putString("PREF_KEY_LAST_NAME",
						lastNameField.getText().toString().trim())
				.putString("PREF_KEY_POSTCODE",
						postcodeField.getText())
				.putString("PREF_KEY_EMAIL",
						emailField.getText())
				.putBoolean("PREF_KEY_REGISTERED", true)
				.commit();

		listener.onMessage(
				"Thank you for registering.");

		// onMessage runs before onRegistered, so the thank-you text is raised before the host
		// reacts to the registration.
		listener.onRegistered();

		// The postcode goes to analytics on both success and failure; the event label ("success"
		// or "fail soft error") tells them apart.
		GoogleAnalyticsHelper
				.setPostcode(postcodeField.getText().toString());
		GoogleAnalyticsHelper.sendEvent("Login",
				"Register button Pressed", "success");
	}

	@Override
	public void processError(String webResponse) {
		// Shows a fixed message whatever webResponse holds, and leaves the saved preferences
		// untouched.
		listener.onError("Login failed.");
		registerButton.setEnabled(true);

		GoogleAnalyticsHelper
				.setPostcode(postcodeField.getText().toString());
		GoogleAnalyticsHelper.sendEvent("Login",
				"Register button Pressed", "fail soft error");
	}

}
