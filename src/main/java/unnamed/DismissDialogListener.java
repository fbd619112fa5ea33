package unnamed;

import android.content.DialogInterface;

import au.com.torrevo.mx.activity.HomeActivity;

/**
 * Dismissing dialog onClick listener
 * 
 */
public final class DismissDialogListener implements DialogInterface.OnClickListener {
	final HomeActivity activity;
	
	/**
	 * @param activity
	 *            Calling HomeActivity
	 */
	public DismissDialogListener(HomeActivity activity) {
		// The activity is stored but not used by this listener.
		this.activity = activity;
	}

	/**
	 * Method which dismiss the dialog on onClick event
	 * 
	 */
	public final void onClick(DialogInterface di, int position) {
		// Dismisses on any button, since the position is ignored.
		di.dismiss();
	}

}
