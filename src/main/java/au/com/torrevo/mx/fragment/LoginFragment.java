/*
 * Offers Facebook login, registration, terms, privacy and skip actions, and reports each one to
 * the host activity's OnLoginEventListener. The Facebook SDK's UiLifecycleHelper is created in
 * onCreate with a session callback. Every lifecycle event (resume, pause, save, destroy, activity
 * result) is forwarded to it so the session can follow the login flow. registerUser turns a
 * Facebook user into a URL-encoded form and posts it to the configured registration URL. It then
 * stores the user's details in shared preferences and tells the listener. The facebookOnly
 * argument hides the register option.
 */
package au.com.torrevo.mx.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import au.com.torrevo.comment.JSONUtils;
import au.com.ralterio.mx.R;
import au.com.torrevo.mx.data.ConfigurationInfo;
import au.com.torrevo.mx.util.GoogleAnalyticsHelper;
import au.com.torrevo.mx.util.SharedPreferenceUtil;
import com.facebook.Session;
import com.facebook.UiLifecycleHelper;
import com.facebook.model.GraphUser;
import com.facebook.widget.LoginButton;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import unnamed.FacebookSessionCallback;

public class LoginFragment extends Fragment implements View.OnClickListener {
	
	/*
	 * STATIC FIELDS
	 */

	public final static String LOG_TAG = LoginFragment.class.getSimpleName();

	/*
	 * INSTANCE FIELDS
	 */
	
	private ConfigurationInfo configInfo;
	/**
	 * Also supplies configInfo, which registerUser reads for the registration URL.
	 */
	private LoginFragment.OnLoginEventListener listener;
	/**
	 * Built with the instance, so the same callback goes to both the lifecycle helper and the
	 * login button.
	 */
	private final Session.StatusCallback sessionCallback = new FacebookSessionCallback(this);
    private UiLifecycleHelper lifecycleHelper;
    
    private LoginButton loginButton;
	private TextView registerView;
	private TextView termsView;
	private TextView privacyView;
	private TextView skipView;
	
	/**
	 * Stays false when the fragment has no arguments.
	 */
	private boolean facebookOnly = false;
    
	/*
	 * STATICS
	 */

	public static LoginFragment.OnLoginEventListener getListener(LoginFragment instance) {
		return instance.listener;
	}

	public static LoginFragment newInstance(boolean facebookOnly) {
        
        LoginFragment fragment = new LoginFragment();
        
        Bundle args = new Bundle();
        args.putBoolean("facebookOnly", facebookOnly);
		fragment.setArguments(args);
		
		return fragment;
	}

	/*
	 * ------------------------------------- FRAGMENT LIFE CYCLE
	 * -------------------------------------
	 */

	@Override
	public void onAttach(Activity activity) {
		
		super.onAttach(activity);

		try {
			listener = (LoginFragment.OnLoginEventListener) activity;
			// Read once at attach time; a later change in the activity's config is not seen here.
			configInfo = listener.getConfigInfo();
		} 
		catch (ClassCastException e) {
			throw new ClassCastException(activity.toString() + " must implement OnLoginEventListener");
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
        
		super.onCreate(savedInstanceState);
		
		// A fragment made without newInstance has no arguments, and facebookOnly stays false.
		if(this.getArguments() != null){
			facebookOnly = getArguments().getBoolean("facebookOnly", false);
		}
        
        // The helper must be built in onCreate and given the saved state so it can restore a
        // session; the later lifecycle methods all forward to it.
        lifecycleHelper = new UiLifecycleHelper(getActivity(), sessionCallback);
        lifecycleHelper.onCreate(savedInstanceState);
        
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        
		View v = inflater.inflate(R.layout.fragment_login, container, false);
		
		loginButton = (LoginButton) v.findViewById(R.id.login_button); 
		registerView = (TextView) v.findViewById(R.id.register_button);
		termsView = (TextView) v.findViewById(R.id.terms_and_conditions_text);
		privacyView = (TextView) v.findViewById(R.id.privacy_policy_text);
		skipView = (TextView) v.findViewById(R.id.skip_text);
        
        // Only the email permission is requested; registerUser reads the email from the user's
        // properties.
        loginButton.setReadPermissions(Arrays.asList("email"));
        // Ties the login result to this fragment, so it arrives in onActivityResult and is passed
        // on to the helper.
        loginButton.setFragment(this);
        loginButton.setSessionStatusCallback(sessionCallback);
		
		// ORs the underline into the existing paint flags so the other flags are kept.
		skipView.setPaintFlags(skipView.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

		registerView.setOnClickListener(this);
		termsView.setOnClickListener(this);
		privacyView.setOnClickListener(this);
        
        // Register is hidden when only Facebook login is offered, and shown otherwise.
        if(facebookOnly){
            registerView.setVisibility(View.GONE);
        }else{
        	registerView.setVisibility(View.VISIBLE);
        }
		skipView.setOnClickListener(this);

		return v;
	}


    @Override
    public void onClick(View v) {
        // Compares against the views found in onCreateView; a click from any other view is
        // ignored.
        if (v.equals(registerView)) {
			listener.onRegisterClicked();
		} else if (v.equals(skipView)) {
			listener.onSkipClicked();
		} else if (v.equals(termsView)) {
			listener.onTermsClicked();
		} else if (v.equals(privacyView)) {
			listener.onPrivacyClicked();
		}
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        lifecycleHelper.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        lifecycleHelper.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        GoogleAnalyticsHelper.sendView("Login");
        lifecycleHelper.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        lifecycleHelper.onSaveInstanceState(outState);
    }
    
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the Facebook login activity's result so it reaches the session.
        lifecycleHelper.onActivityResult(requestCode, resultCode, data);
    }
	
    /*
     * DATA METHODS
     */
	
	public static void registerUser(LoginFragment fragment, GraphUser user) {
        
        String givenName = user.getFirstName();
        String familyName = user.getLastName();
        // Postcode is null when Facebook gives no location. getUrlEncoded then sends an empty
        // field, while the preference stores null.
        String postcode = (user.getLocation() == null ? null : user.getLocation().getZip());
        String email = (String)user.getProperty("email");
        
		String form = "Channel=News&Masthead=MX&"
				+ "E-mail=" + getUrlEncoded(email) + 
				"&Firstname=" + getUrlEncoded(givenName) + 
				"&Lastname=" + getUrlEncoded(familyName) + 
				"&Postcode=" + getUrlEncoded(postcode) + "&Phone=&Subject=&Comments=&" + "SubmittedDateTime=&" + "UnicaID=&" + "CustomerID=&" + "ClientVersion=&"
				+ "TermsVersion=";

		// The preferences below are written whether or not the post succeeds.
		try {
			JSONUtils.postForm(
                    fragment.configInfo.registrationURL,
                    form,
                    null); 
		} 
		catch (Throwable t) {
			// a failed registration post is ignored
		}

		// Marks the user as registered locally; commit writes synchronously before the listener is
		// told.
		SharedPreferenceUtil
                .getEditor(fragment.getActivity())
				.putString("PREF_KEY_FIRST_NAME", givenName.trim())
				.putString("PREF_KEY_LAST_NAME", familyName.trim())
				.putString("PREF_KEY_POSTCODE", postcode)
				.putString("PREF_KEY_EMAIL", email)
				.putBoolean("PREF_KEY_REGISTERED", true)
                .commit();

		fragment.listener.onRegistered();
	}

	/*
	 * PROGRAM INTERNAL CODE
	 */
	
	public static String getUrlEncoded(String s) {
		// Null becomes the empty string before encoding, and spaces become '+', so "Mary Ann"
		// gives "Mary+Ann". Java guarantees UTF-8, so the catch exists only because the checked
		// exception must be handled.
		String result = "";

		if (s == null) {
			result = "";
		} else {
			result = s;
		}

		try {
			result = URLEncoder.encode(result, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		return result;
	}

	/**
	 * Also takes in the NoCommentFragmentLoader and registration callbacks, so one host activity
	 * serves both login and registration.
	 */
	public interface OnLoginEventListener extends NoCommentFragmentLoader, RegisterFragment.OnRegisterEventListener {
			public void onLoginSucceeded();

			public void onPrivacyClicked();

			public void onRegisterClicked();

			public void onSkipClicked();

			public void onTermsClicked();
		}
}
