package unnamed;

import android.content.DialogInterface;

/**
 * Empty OnCancelListener
 * 
 */
public final class NoOpCancelListener implements DialogInterface.OnCancelListener {

	/**
	 * Empty method
	 */
	public final void onCancel(DialogInterface di) {

	}
	
}
