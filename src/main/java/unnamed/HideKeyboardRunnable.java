package unnamed;

import android.view.View;
import android.view.inputmethod.InputMethodManager;

import au.com.torrevo.mx.activity.HomeActivity;

public final class HideKeyboardRunnable implements Runnable {

    public HideKeyboardRunnable(HomeActivity homeactivity) {
        activity = homeactivity;
    }

    final HomeActivity activity;
    
    @Override
    public final void run() {
        InputMethodManager inputmethodmanager = (InputMethodManager)activity.getSystemService("input_method");
        View view = activity.getCurrentFocus();
        // With no focused view there is no window token to hide from, so nothing is done.
        if (view != null)
            inputmethodmanager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }
}
