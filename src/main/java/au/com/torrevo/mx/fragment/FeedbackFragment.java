/*
 * Runs a feedback form. onCreateView inflates the layout, keeps its fields and wires focus, click
 * and touch listeners that are each handed this fragment. isFormComplete validates the fields, and
 * submitFeedback builds a URL-encoded form body and posts it with JSONUtils.postForm, with this
 * fragment as the listener. The send button stays disabled from the post until processJSON or
 * processError answers; each of them re-enables it, shows a message window and records an
 * analytics event.
 */
package au.com.torrevo.mx.fragment;

import android.app.Activity;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import au.com.torrevo.comment.JSONUtils;
import au.com.ralterio.mx.R;
import au.com.torrevo.mx.global.SimpleMessageHelper;
import au.com.torrevo.mx.util.GoogleAnalyticsHelper;
import au.com.torrevo.mx.view.MxInputFieldView;

import unnamed.FeedbackFocusListener;
import unnamed.FeedbackSendClickListener;
import unnamed.FeedbackTouchBlocker;

/**
 * The feedback form, posted to the config's feedbackURL.
 */
public class FeedbackFragment extends MxBaseFragment implements JSONUtils.JSONRespondListener {

	private MxInputFieldView firstNameField;
	private MxInputFieldView lastNameField;
	private MxInputFieldView emailField;
	private Spinner typeSpinner;
	private MxInputFieldView messageField;
	private TextView sendButton;
	private SimpleMessageHelper messageHelper;

	/**
	 * These static accessors expose private fields to other classes; they return null until
	 * onCreateView has assigned the fields.
	 */
	public static MxInputFieldView getPromptView(FeedbackFragment that) {
		return that.messageField;
	}

	public static EditText getInputView(FeedbackFragment that) {
		return MxInputFieldView.getInputField(that.messageField);
	}

	public static SimpleMessageHelper getMessageWindow(FeedbackFragment that) {
		return that.messageHelper;
	}

	/**
	 * Every field is validated, so each can show its own mark.
	 */
	public static boolean isFormComplete(FeedbackFragment that) {
		boolean isComplete = true;

		isComplete &= that.firstNameField.validate();
		isComplete &= that.lastNameField.validate();
		isComplete &= that.emailField.validate();
		isComplete &= that.messageField.validate();

		return isComplete;
	}

	public static void submitFeedback(FeedbackFragment that) {
		// Disabled first so the button cannot start a second post while one is in flight; only the
		// two response callbacks enable it again.
		that.sendButton.setEnabled(false);

		// Pairs the form does not collect are sent empty, e.g. "&Postcode=&Phone=", so the body
		// always carries the same keys; the subject is the spinner's selected item text.
		String form = "Channel=Feedback" + "&Masthead=mX" + "&E-mail="
				+ that.emailField.getUrlEncodedText() + "&Firstname="
				+ that.firstNameField.getUrlEncodedText() + "&Lastname="
				+ that.lastNameField.getUrlEncodedText() + "&Postcode=&Phone=&Subject="
				+ LoginFragment.getUrlEncoded(that.typeSpinner.getSelectedItem().toString())
				+ "&Comments=" + that.messageField.getUrlEncodedText()
				+ "&SubmittedDateTime=&UnicaID=&CustomerID="
				+ "&ClientVersion=&TermsVersion=";

		// The address comes from the base fragment's mConfigInfo; the reply arrives through
		// processJSON or processError on this fragment.
		JSONUtils.postForm(that.mConfigInfo.feedbackURL, form, that);
	}


	@Override
	public void onResume() {
		super.onResume();
		// Sent on every resume, so returning to the screen counts as another view.
		GoogleAnalyticsHelper.sendView("Feedback");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_feedback, container, false);

		firstNameField = (MxInputFieldView) view.findViewById(R.id.first_name);
		lastNameField = (MxInputFieldView) view.findViewById(R.id.last_name);
		emailField = (MxInputFieldView) view.findViewById(R.id.email);
		typeSpinner = (Spinner) view.findViewById(R.id.type_spinner);
		messageField = (MxInputFieldView) view.findViewById(R.id.message_edit);
		sendButton = (TextView) view.findViewById(R.id.send_button);
		messageHelper = new SimpleMessageHelper(getActivity(), view.findViewById(R.id.message));

		// The focus listener goes on the inner EditText of the message field, not on the wrapper
		// view.
		MxInputFieldView.getInputField(messageField).setOnFocusChangeListener(new FeedbackFocusListener(this));
		sendButton.setOnClickListener(new FeedbackSendClickListener(this));
		view.setOnTouchListener(new FeedbackTouchBlocker(this));

		return view;
	}

	public void dismissIME() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
		if (getActivity().getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
	}

	@Override
	public void processJSON(String webResponse, AsyncTask<Void, Void, String> cmd) {
		// Success clears only the message text; name, email and the selected type stay set for
		// another send.
		sendButton.setEnabled(true);
		messageField.setText("");
		messageHelper.showMessageWindow(R.drawable.success_alert_icon, "Thank you for your feedback.");
		GoogleAnalyticsHelper.sendEvent("Feedback", "Send button Pressed", "success");
	}

	@Override
	public void processError(String webResponse) {
		sendButton.setEnabled(true);
		messageHelper.showMessageWindow(R.drawable.error_alert_icon, "Feedback could not be sent.");
		GoogleAnalyticsHelper.sendEvent("Feedback", "Send button Pressed", "fail");
	}
}
