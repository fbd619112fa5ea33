/*
 * On each broadcast it receives, checks connectivity with MxGlobal.isNetworkAvailable. Only when
 * no network is available does it ask ConnectionStateUtil to show its no-network activity; a
 * regained connection triggers nothing here.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import au.com.torrevo.mx.global.MxGlobal;
import au.com.torrevo.mx.util.ConnectionStateUtil;

public final class NetworkChangeReceiver extends BroadcastReceiver {
    final ConnectionStateUtil util;

    public NetworkChangeReceiver(ConnectionStateUtil connectionStateUtil) {
        util = connectionStateUtil;
    }

    public final void onReceive(Context context, Intent intent) {
        if (!MxGlobal.isNetworkAvailable(context)) {
            ConnectionStateUtil.showNoNetworkActivity(this.util);
        }
    }
}
