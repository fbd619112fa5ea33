/*
 * Runnable that hides the soft keyboard for a HomeActivity by asking the input method manager to
 * close it for the window of the view that currently has focus.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import au.com.torrevo.mx.activity.HomeActivity;

public final class HideKeyboardRunnable implements Runnable {

    public HideKeyboardRunnable(HomeActivity homeActivity) {
        activity = homeActivity;
    }

    final HomeActivity activity;
    
    @Override
    public final void run() {
        InputMethodManager inputManager = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to pass, so nothing is hidden.
        if (view != null)
            inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
