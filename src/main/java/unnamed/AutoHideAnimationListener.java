/*
 * Marks the helper's message as showing when the animation starts and, once it ends, posts a
 * MessageHideRunnable to the helper's handler with a delay, so showing stays true until that
 * runnable and whatever it starts have run.
 */
package unnamed;

import android.view.animation.Animation;

import au.com.torrevo.mx.global.SimpleMessageHelper;

public final class AutoHideAnimationListener implements Animation.AnimationListener {
	final SimpleMessageHelper messageHelper;

	public AutoHideAnimationListener(SimpleMessageHelper messageHelper) {
		this.messageHelper = messageHelper;
	}

	public final void onAnimationStart(Animation animation) {
		// Set at the start, not the end, so the helper already counts the message as showing while
		// it animates in.
		SimpleMessageHelper.setShowing(messageHelper, true);
	}

	public final void onAnimationEnd(Animation animation) {
		// The message stays on screen for two seconds, then slides away.
		SimpleMessageHelper.getHandler(messageHelper).postDelayed(new MessageHideRunnable(this), 2000);
	}

	public final void onAnimationRepeat(Animation animation) {
	}
}
