/*
 * Clears the login screen's title bar text whenever the fragment back stack changes to exactly one
 * entry.
 */
package unnamed;

import android.support.v4.app.FragmentManager;

import au.com.torrevo.mx.activity.LoginActivity;

public final class LoginBackStackListener implements FragmentManager.OnBackStackChangedListener 
{
    final LoginActivity activity;
    
    public LoginBackStackListener(LoginActivity activity)
    {
        this.activity = activity;
    }

    @Override
    public void onBackStackChanged() 
    {
        // A count of zero, or of two and above, leaves the title as it is.
        if (activity.getSupportFragmentManager().getBackStackEntryCount() == 1)        
            LoginActivity.getTitleBar(activity).setTitle("");
    }    
}
