/*
 * Shows a screen with a persistent "Network connection not available" error that Back cannot
 * dismiss. It watches connectivity changes through a NoNetworkReceiver, which is registered in
 * onResume and unregistered in onPause.
 */
package au.com.torrevo.mx.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.global.SimpleMessageHelper;

import unnamed.NoNetworkReceiver;

/**
 * NoNetworkActivity is the activity to show when network connection is unavailable
 */
public class NoNetworkActivity extends Activity
{
	// The container of this view
	private View messageContainer;
	private SimpleMessageHelper messageHelper;

	private BroadcastReceiver connectivityReceiver = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_nonetwork);
		
        messageContainer = this.findViewById(R.id.message);
		messageHelper = new SimpleMessageHelper(this, messageContainer);
		messageHelper.showMessageWindow(R.drawable.error_alert_icon, "Network connection not available", true);

	}
	
	@Override
	protected void onResume() {
        super.onResume();
        
        // Register the receiver for connectivity changes
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // A new receiver is made on each resume; the matching onPause unregisters that same
        // object, keeping the pair balanced.
        connectivityReceiver = new NoNetworkReceiver(this);
        registerReceiver(connectivityReceiver, intentFilter);
	}

	@Override
    protected void onPause() {
		
		super.onPause();
        
		// unregisterReceiver throws for a receiver that is not registered, so this relies on
		// onResume having run first.
		unregisterReceiver(connectivityReceiver);
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
    	if (keyCode == KeyEvent.KEYCODE_BACK) {
    		// Returning true consumes Back, so the user cannot leave this screen with the Back
    		// key.
    		return true;
    	}
    		
    	return super.onKeyDown(keyCode, event);
	}

}
