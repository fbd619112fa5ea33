/*
 * Once the animation ends, makes the helper's message view INVISIBLE and clears the helper's
 * showing flag; both happen only at the end, so the message counts as showing for the whole
 * animation.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import au.com.torrevo.mx.global.SimpleMessageHelper;

public final class HideAnimationListener implements Animation.AnimationListener {
	final SimpleMessageHelper messageHelper;

	public HideAnimationListener(SimpleMessageHelper messageHelper) {
		this.messageHelper = messageHelper;
	}

	public final void onAnimationEnd(Animation animation) {
		SimpleMessageHelper.getView(messageHelper).setVisibility(View.INVISIBLE);
		SimpleMessageHelper.setShowing(messageHelper, false);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
