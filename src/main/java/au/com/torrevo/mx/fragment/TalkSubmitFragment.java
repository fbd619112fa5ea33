/*
 * Runs the Talk form. onCreateView inflates the layout, keeps the nickname and talk fields and the
 * send button, and wires listeners that receive this fragment. submitTalk builds a URL-encoded
 * body from those two fields plus contact details saved in preferences, then posts it with
 * JSONUtils.postForm, with this fragment as the listener for the reply. The send button stays
 * disabled from the post until processJSON or processError enables it again.
 */
package au.com.torrevo.mx.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import au.com.torrevo.comment.JSONUtils;
import au.com.ralterio.mx.R;
import au.com.torrevo.mx.global.SimpleMessageHelper;
import au.com.torrevo.mx.util.GoogleAnalyticsHelper;
import au.com.torrevo.mx.util.SharedPreferenceUtil;
import au.com.torrevo.mx.view.MxInputFieldView;

import unnamed.TalkSubmitClickListener;
import unnamed.TalkSubmitFocusListener;
import unnamed.TalkSubmitTouchListener;

/**
 * The mX Talk submission form for registered users, posted to the config's talksubmitURL with the
 * user's registration details.
 */
public class TalkSubmitFragment extends MxBaseFragment implements JSONUtils.JSONRespondListener {

	private MxInputFieldView nickNameField;
	private MxInputFieldView talkField;
	private TextView sendButton;
	private SimpleMessageHelper messageHelper;

	/**
	 * Static accessors for other classes; they return null until onCreateView has run.
	 */
	public static MxInputFieldView getPromptView(TalkSubmitFragment that) {
		return that.talkField;
	}

	public static EditText getCommentInput(TalkSubmitFragment that) {
		return MxInputFieldView.getInputField(that.talkField);
	}

	public static SimpleMessageHelper getMessageHelper(TalkSubmitFragment that) {
		return that.messageHelper;
	}

	/**
	 * Uses &= rather than &&, so both validate calls run even when the nickname fails.
	 */
	public static boolean isFormValid(TalkSubmitFragment that) {
		boolean isValid = true;

		isValid &= that.nickNameField.validate();
		isValid &= that.talkField.validate();

		return isValid;
	}

	public static void submitTalk(TalkSubmitFragment that) {
		// Disabled before the post so a second tap cannot send twice; the response callbacks
		// re-enable it.
		that.sendButton.setEnabled(false);

		Context context = that.getActivity();
		// E-mail, names and postcode come from preferences stored under the PREF_KEY_ keys, not
		// from this form, and a key that was never saved reads as null from loadStringFromLocal.
		// The nickname fills the Subject pair and the talk text fills Comments.
		String form = "Channel=Talk" + "&Masthead=mX" + "&E-mail="
				+ LoginFragment.getUrlEncoded(SharedPreferenceUtil.loadStringFromLocal(context, "PREF_KEY_EMAIL")) + "&Firstname="
				+ LoginFragment.getUrlEncoded(SharedPreferenceUtil.loadStringFromLocal(context, "PREF_KEY_FIRST_NAME")) + "&Lastname="
				+ LoginFragment.getUrlEncoded(SharedPreferenceUtil.loadStringFromLocal(context, "PREF_KEY_LAST_NAME")) + "&Postcode="
				+ LoginFragment.getUrlEncoded(SharedPreferenceUtil.loadStringFromLocal(context, "PREF_KEY_POSTCODE")) + "&Phone=&Subject="
				+ that.nickNameField.getUrlEncodedText()
				+ "&Comments=" + that.talkField.getUrlEncodedText()
				+ "&SubmittedDateTime=&UnicaID=&CustomerID="
				+ "&ClientVersion=&TermsVersion=";

		// The address comes from the base fragment's mConfigInfo.talksubmitURL.
		JSONUtils.postForm(that.mConfigInfo.talksubmitURL, form, that);
	}


	@Override
	public void onResume() {
		super.onResume();
		GoogleAnalyticsHelper.sendView("mX Talk Submission");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_talk_submit, container, false);

		nickNameField = (MxInputFieldView) view.findViewById(R.id.nick_name);
		talkField = (MxInputFieldView) view.findViewById(R.id.talk_text);
		sendButton = (TextView) view.findViewById(R.id.send_button);
		messageHelper = new SimpleMessageHelper(getActivity(), view.findViewById(R.id.message));

		MxInputFieldView.getInputField(talkField).setOnFocusChangeListener(new TalkSubmitFocusListener(this));
		sendButton.setOnClickListener(new TalkSubmitClickListener(this));
		view.setOnTouchListener(new TalkSubmitTouchListener(this));

		return view;
	}

	/**
	 * The keyboard can only be hidden through a window token, taken here from the focused view;
	 * with nothing focused the call is skipped.
	 */
	public void dismissIME() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
		if (getActivity().getCurrentFocus() != null)
			imm.hideSoftInputFromWindow(getActivity().getCurrentFocus().getWindowToken(), 0);
	}

	@Override
	public void processJSON(String webResponse, AsyncTask<Void, Void, String> cmd) {
		// Success clears only the talk text, keeping the nickname for the next submission.
		sendButton.setEnabled(true);
		talkField.setText("");
		messageHelper.showMessageWindow(R.drawable.success_alert_icon, "Thanks! Your mX Talk has been sent.");
		GoogleAnalyticsHelper.sendEvent("mX Talk", "Submit button Pressed", "success");
	}

	@Override
	public void processError(String webResponse) {
		sendButton.setEnabled(true);
		messageHelper.showMessageWindow(R.drawable.error_alert_icon, "Your mX Talk could not be sent.");
		GoogleAnalyticsHelper.sendEvent("mX Talk", "Submit button Pressed", "fail");
	}
}
