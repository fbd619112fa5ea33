/*
 * Counterpart of KeyboardHiddenRunnable: when run, it passes the held layout to the static
 * keyboard-shown notifier of KeyboardDetectorRelativeLayout.
 */
package unnamed;

import au.com.torrevo.mx.view.KeyboardDetectorRelativeLayout;

/**
 * Notifies the layout that the keyboard was shown
 */
public final class KeyboardShownRunnable implements Runnable {

    final KeyboardDetectorRelativeLayout layout;

    // Constructor
    public KeyboardShownRunnable(final KeyboardDetectorRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {

        KeyboardDetectorRelativeLayout.notifyKeyboardShown(this.layout);

    }

}
