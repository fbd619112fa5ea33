/*
 * Finishes the navbar hide animation that HideNavbarRunnable starts.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.util.SocialNavbarScrollViewBridge;

final class HideNavbarAnimationListener implements Animation.AnimationListener {
	final HideNavbarRunnable task;
	
	HideNavbarAnimationListener(HideNavbarRunnable task) {
		this.task = task;
	}

	public final void onAnimationEnd(Animation animation) {
		// INVISIBLE keeps the navbar's layout space.
		SocialNavbarScrollViewBridge.getNavbarView(task.bridge).setVisibility(View.INVISIBLE);
		// Loads a new slide_out_up animation for the next hide, so HideNavbarRunnable attaches its
		// listener to a new instance rather than the one that just ended.
		SocialNavbarScrollViewBridge.setHideAnimation(task.bridge, AnimationUtils.loadAnimation(SocialNavbarScrollViewBridge.getContext(task.bridge), R.anim.slide_out_up));
		// If the visible flag was set by the time the hide ends, this replays
		// animateNavbar(bridge, true), the same call NavbarScrollListener makes on an upward
		// scroll, and then clears the flag.
		if (SocialNavbarScrollViewBridge.isNavbarVisible(task.bridge)) {
			SocialNavbarScrollViewBridge.animateNavbar(task.bridge, true);
			SocialNavbarScrollViewBridge.setNavbarVisible(task.bridge, false);
		}
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
