/*
 * Hosts the login, registration, tribe-picker and browser fragments in R.id.content, each one
 * pushed onto the back stack. onCreate resets the register-reminder counters, starts analytics and
 * CommentEngine, then picks the first screen from the login state and the stored tribe. Fragment
 * callbacks either push another fragment or set a result code and finish. Back is swallowed when
 * one entry is left, so the bottom screen is never popped off and the container never shows empty.
 * A connectivity receiver is paired between onResume and onPause.
 */
package au.com.torrevo.mx.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;

import au.com.torrevo.comment.CommentEngine;
import au.com.ralterio.mx.R;
import au.com.torrevo.mx.data.ConfigurationInfo;
import au.com.torrevo.mx.data.ConfigurationInfo.Tribe;
import au.com.torrevo.mx.fragment.BrowserFragment;
import au.com.torrevo.mx.fragment.LoginFragment;
import au.com.torrevo.mx.fragment.RegisterFragment;
import au.com.torrevo.mx.fragment.TribesFragment;
import au.com.torrevo.mx.global.MxGlobal;
import au.com.torrevo.mx.global.SimpleMessageHelper;
import au.com.torrevo.mx.util.ConfigurationUtil;
import au.com.torrevo.mx.util.ConnectionStateUtil;
import au.com.torrevo.mx.util.GoogleAnalyticsHelper;
import au.com.torrevo.mx.util.SharedPreferenceUtil;
import au.com.torrevo.mx.view.MxTitleBar;

import java.util.ArrayList;

import unnamed.LoginBackStackListener;

/**
 * LoginActivity hosts the login, registration and tribe selection screens
 */
public class LoginActivity extends FragmentActivity 
						   implements LoginFragment.OnLoginEventListener, RegisterFragment.OnRegisterEventListener, TribesFragment.OnTribeListener
{
	public static final String PARAM_CONFIG = "CONFIG";
	public static final String PARAM_FACEBOOK_ONLY = "FACEBOOK_ONLY";
	private static final String TAG = LoginActivity.class.getSimpleName();

	private MxTitleBar titleBar;
	private SimpleMessageHelper messageHelper;
	private ConfigurationInfo configInfo;
	
    // Data connection
    private ConnectionStateUtil connectionState = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		
		titleBar = (MxTitleBar)findViewById (R.id.titlebar);
		titleBar.setTitle("");
		titleBar.findViewById(R.id.btLogin).setVisibility(View.GONE);

		messageHelper = 
				new SimpleMessageHelper(
						LoginActivity.this, 
						findViewById(R.id.message));
		
		// Check any parameter passed to the activity
		Bundle params = this.getIntent().getExtras();
		// With no extras at all, the flag defaults to false.
		boolean facebookOnlyFlag = params == null ? false : params.getBoolean(PARAM_FACEBOOK_ONLY, false);
		
		// configInfo must be non-null by the CommentEngine call below, which reads
		// commentEngineURL without a check.
		configInfo = ConfigurationUtil.getConfigigurationInfo();
		
		// Start the google analytics tracing
		GoogleAnalyticsHelper.initialize(this);
                
        // Initialize register count
        SharedPreferenceUtil.saveLongToLocal(this, "PREF_KEY_LAST_REGISTER_TIME",
                                        System.currentTimeMillis());
        // SplashActivity reads these two keys. It reopens login only when at least
        // registerReminderTimer hours have passed since the stored time and the launch count,
        // raised by one on each splash, exceeds registerReminderCount. With a timer of 24 and a
        // count of 3, login reappears only after 24 hours and a fourth launch.
        SharedPreferenceUtil.saveIntegerToLocal(this, "PREF_KEY_REGISTER_COUNT", 0);

		
		// Observe the fragments in back stack so that we can adjust the layout
		FragmentManager manager = getSupportFragmentManager();
		// The listener is given this activity, so it can adjust the layout through getTitleBar
		// when fragments are pushed or popped.
		manager.addOnBackStackChangedListener(new LoginBackStackListener(this));
		
		
		// Initialize CommentEngine
		CommentEngine.initialize(this, MxGlobal.COMMENTENGINE_APPLICATION_ID, configInfo.commentEngineURL);
		
		// If the user is already authenticated, check if he/she has set the tribe.
		// If not, show tribe selection UI. If selected already, finish this activity.
		// Otherwise, show the authentication UI.
		if (!CommentEngine.isAuthenticated()) {
			LoginFragment frag = LoginFragment.newInstance(facebookOnlyFlag);

			FragmentManager fragmentManager = this.getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(R.id.content, frag, LoginFragment.class.getSimpleName());
			transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
			transaction.addToBackStack(null);
			transaction.commit();
			
		} 
		else if (!isTribeSelected()) {
			showTribesFragment();
		} 
		else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		FragmentManager manager = this.getSupportFragmentManager();
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// With more than one entry, the superclass pops the top fragment; with exactly one,
			// Back is consumed so that screen stays.
			if (manager.getBackStackEntryCount() != 1)
				return super.onKeyDown(keyCode, event);
			else
				return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	private boolean isTribeSelected() {
		// A tribe counts as selected when the key holds any non-null string, which onTribeSelected
		// writes as the tribe's geo value.
		return SharedPreferenceUtil.loadStringFromLocal(this, "PREF_KEY_TRIBE_SELECTED") != null;
	}

	private void showTribesFragment() {
		FragmentManager fragmentManager = this.getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// add rather than replace keeps the current fragment in the container beneath the tribe
		// picker.
		transaction.add(R.id.content, new TribesFragment(), TribesFragment.class.getSimpleName());
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	/**
	 * Show register fragment
	 */
	@Override
	public void onRegisterClicked() {
		GoogleAnalyticsHelper.sendEvent("Login",
				"Register with Email Button Pressed", null);

		FragmentManager fragmentManager = this.getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.add(R.id.content, new RegisterFragment(), RegisterFragment.class.getSimpleName());
		transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	@Override
	public void onTermsClicked() {
		showBrowserFragment(configInfo.terms_conditions);
        // The title is set at once, while the committed transaction runs later on the main thread.
        titleBar.setTitle("Terms & Conditions");
	}

	@Override
	public void onPrivacyClicked() {
		showBrowserFragment(configInfo.privacy_policy);
        titleBar.setTitle("Privacy Policy");
	}

	@Override
	public void onSkipClicked() {
		GoogleAnalyticsHelper.sendEvent("Login",
				"Skip button", null);

		// Skipping still requires a tribe, so the picker is shown first if none is stored.
		if (!isTribeSelected()) {
			showTribesFragment();
		} else {
			setResult(MxGlobal.RESPONSE_CODE_SKIP, new Intent());
			finish();
		}
	}
	@Override
	public void onTribeSelected(Tribe selectedTribe) {
		GoogleAnalyticsHelper.sendEvent("Login",
				"Set Tribe", selectedTribe.name);

		// The geo value is what gets stored; the tribe name is only sent to analytics.
		SharedPreferenceUtil.saveStringToLocal(this, "PREF_KEY_TRIBE_SELECTED", selectedTribe.geo);
		setResult(MxGlobal.RESPONSE_CODE_TRIBE, new Intent());
		finish();
	}


	@Override
	public void onRegistered() {
		// A newly registered user without a tribe is sent to the picker before the activity can
		// finish.
		if (!isTribeSelected()) {
			showTribesFragment();
		} else {
			setResult(MxGlobal.RESPONSE_CODE_REGISTER, new Intent());
			finish();
		}
	}
	
	@Override 
	public void onMessage(String message) {
		messageHelper.showMessageWindow(R.drawable.success_alert_icon, message);
	}

	@Override
	public void onError(String message) {
		messageHelper.showMessageWindow(R.drawable.error_alert_icon, message);
	}

	@Override
	public ArrayList<Tribe> getTribes() {
		// Returns null when no configuration was loaded.
		return configInfo == null ? null : configInfo.tribes;
	}

	@Override
	public ConfigurationInfo getConfigInfo() {
		return configInfo;
	}

	@Override
	public void onLoginSucceeded() {
	}

	@Override
	public void onContentResume() {
	}

	private void showBrowserFragment(String url) {
		BrowserFragment frag = BrowserFragment.newInstance(url);

		FragmentManager fragmentManager = this.getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// replace removes the current fragment from the container; Back pops this transaction and
		// restores it.
		transaction.replace(R.id.content, frag);
		transaction.setTransition(FragmentTransaction.TRANSIT_NONE);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	// Network connection
	@Override
	protected void onResume() {
		super.onResume();
		// A new helper is made per resume, and onPause unregisters that same instance.
		connectionState = new ConnectionStateUtil(this);
		if (connectionState != null) {
			connectionState.checkNetworkConnectivityAndSetReceiver(this);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (connectionState != null) {
			connectionState.unregisterConnectionReceiver(this);
		}
	}

	/**
	 * Static accessor for the back-stack listener, which has no other way to reach the private
	 * title bar.
	 */
	public static MxTitleBar getTitleBar(LoginActivity loginActivity) {
		return loginActivity.titleBar;
	}
}
