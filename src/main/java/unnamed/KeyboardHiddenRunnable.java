/*
 * Runnable that, each time it runs, tells the held KeyboardDetectorRelativeLayout through its
 * static notifier that the soft keyboard was hidden.
 */
package unnamed;

import au.com.torrevo.mx.view.KeyboardDetectorRelativeLayout;

/**
 * Notifies the layout that the keyboard was hidden
 */
public final class KeyboardHiddenRunnable implements Runnable {

    final KeyboardDetectorRelativeLayout layout;

    // Constructor
    public KeyboardHiddenRunnable(final KeyboardDetectorRelativeLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void run() {

        KeyboardDetectorRelativeLayout.notifyKeyboardHidden(this.layout);

    }
}
