/*
 * Returns true for every touch, which consumes it, so the view's own touch handling and any click
 * on it do not run.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import au.com.torrevo.mx.fragment.RegisterFragment;

public final class RegisterTouchListener implements View.OnTouchListener {
	public RegisterTouchListener(RegisterFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent event) {
		return true;
	}

	final RegisterFragment fragment;
}
