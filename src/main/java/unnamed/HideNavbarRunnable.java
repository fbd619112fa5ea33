/*
 * Starts the navbar hide animation with a HideNavbarAnimationListener attached. It first clears
 * any animation still running on the view so the two do not overlap, and it sets the listener
 * before startAnimation so the end of the animation is seen.
 */
package unnamed;

import au.com.torrevo.mx.util.SocialNavbarScrollViewBridge;

public final class HideNavbarRunnable implements Runnable {
	final SocialNavbarScrollViewBridge bridge;
	
	public HideNavbarRunnable(SocialNavbarScrollViewBridge bridge) {
		this.bridge = bridge;
	}

	public final void run() {
		
		SocialNavbarScrollViewBridge.getNavbarView(bridge).clearAnimation();
		SocialNavbarScrollViewBridge.getHideAnimation(bridge).setAnimationListener(new HideNavbarAnimationListener(this));
		SocialNavbarScrollViewBridge.getNavbarView(bridge).startAnimation(SocialNavbarScrollViewBridge.getHideAnimation(bridge));
	}
}
