package au.com.torrevo.mx.util;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import au.com.torrevo.mx.activity.NoNetworkActivity;
import au.com.torrevo.mx.global.MxGlobal;

import java.lang.ref.WeakReference;

import unnamed.NetworkChangeReceiver;

/**
 * Helper class for detecting connection state,
 * shows the NoNetwork Activity when the network is not available.
 */
public class ConnectionStateUtil {

    /**
     * Held weakly so this helper does not keep the activity alive. get() can return null once the
     * activity has been collected.
     */
    private WeakReference<Activity> activityRef = null;

    /**
     * Receiver for connectivity changes
     */
    private BroadcastReceiver connectionReceiver = null;

    /**
     * Lets the connectivity receiver launch the NoNetwork activity.
     */
    public static void showNoNetworkActivity(ConnectionStateUtil util) {
        // Static entry point for the connectivity receiver, which holds only this helper.
        util.launchNoNetworkActivity();
    }

    public ConnectionStateUtil (Activity activity) {
        activityRef = new WeakReference<Activity>(activity);
    }

    private void launchNoNetworkActivity () {
        Activity hostActivity = activityRef.get();
        // Does nothing if the activity is already gone.
        if (activityRef != null && hostActivity != null ) {
            Intent intent = new Intent (hostActivity,
                    NoNetworkActivity.class);
            hostActivity.startActivity(intent);
            // Zero animations, so the NoNetwork screen appears without a transition.
            hostActivity.overridePendingTransition(0, 0);
        }
    }

    /**
     * Helper method checks connection state of an activity
     * and decides either to launch NoNetwork activity further
     * or not.
     * @param contextReceiver - context of an activity where we
     * check connection state
     */
    public void checkNetworkConnectivityAndSetReceiver (Context contextReceiver) {
        // The receiver is registered in both branches so later connectivity changes are seen. When
        // offline, the NoNetwork screen is also shown straight away.
        if (MxGlobal.isNetworkAvailable(contextReceiver)){
            registerConnectionReceiver(contextReceiver);
        } else {
            registerConnectionReceiver(contextReceiver);
            launchNoNetworkActivity();
        }

    }

    /**
     * Only registers connectivity receiver, no action checks performed
     * @param contextReceiver context, where connectivity receiver should be registered
     */
    public void registerConnectionReceiver (Context contextReceiver) {
        IntentFilter intentFilter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        // Each call creates a new receiver and replaces the field. Only the most recent one can be
        // unregistered, so pair each register with one unregister.
        this.connectionReceiver = new NetworkChangeReceiver(this);
        contextReceiver.registerReceiver(this.connectionReceiver, intentFilter);
    }

    /**
     * Helper method to unregister connectivity receiver.
     * @param contextReceiver context, where connectivity receiver was registered
     */
    public void unregisterConnectionReceiver (Context contextReceiver) {
        // Does nothing if register was never called.
        if (connectionReceiver != null) {
            contextReceiver.unregisterReceiver(connectionReceiver);
        }
    }
}
