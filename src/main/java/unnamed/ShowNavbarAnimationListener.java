package unnamed;

import android.view.animation.Animation;

/**
 * The navbar is made visible before the slide-in starts, so nothing is left to do when it ends.
 */
final class ShowNavbarAnimationListener implements Animation.AnimationListener {
	final ShowNavbarRunnable task;

	ShowNavbarAnimationListener(ShowNavbarRunnable task) {
		this.task = task;
	}

	public final void onAnimationEnd(Animation animation) {
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
