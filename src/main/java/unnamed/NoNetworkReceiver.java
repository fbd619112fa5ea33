/*
 * Broadcast receiver for the no-network screen that checks connectivity on each broadcast and
 * closes that screen once the network is back.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import au.com.torrevo.mx.activity.NoNetworkActivity;
import au.com.torrevo.mx.global.MxGlobal;

public final class NoNetworkReceiver extends BroadcastReceiver 
{
    final NoNetworkActivity activity;
    
    public NoNetworkReceiver(NoNetworkActivity activity) 
    {
        this.activity = activity;
    }

    @Override 
    public void onReceive(Context context, Intent intent) 
    {
        if (MxGlobal.isNetworkAvailable(context))
        {
            this.activity.finish();        
            // Passing zero for both animations closes the screen without a transition.
            this.activity.overridePendingTransition(0, 0);
        }
    }
}
