/*
 * Starts the navbar show animation with a ShowNavbarAnimationListener attached.
 */
package unnamed;

import android.view.View;

import au.com.torrevo.mx.util.SocialNavbarScrollViewBridge;

public final class ShowNavbarRunnable implements Runnable {
	final SocialNavbarScrollViewBridge bridge;
	
	public ShowNavbarRunnable(SocialNavbarScrollViewBridge bridge) {
		this.bridge = bridge;
	}

	public final void run() {

		// The view is made VISIBLE before animating, because an INVISIBLE view does not draw its
		// animation; any running hide animation is then cleared so the two do not overlap.
		SocialNavbarScrollViewBridge.getNavbarView(bridge).setVisibility(View.VISIBLE);
		SocialNavbarScrollViewBridge.getNavbarView(bridge).clearAnimation();
		SocialNavbarScrollViewBridge.getShowAnimation(bridge).setAnimationListener(new ShowNavbarAnimationListener(this));
		SocialNavbarScrollViewBridge.getNavbarView(bridge).startAnimation(SocialNavbarScrollViewBridge.getShowAnimation(bridge));
	}
}
