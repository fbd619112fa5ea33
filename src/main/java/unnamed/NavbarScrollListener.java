/*
 * Turns scroll-direction reports from a DetectableScrollView into navbar show and hide requests on
 * the bridge.
 */
package unnamed;

import android.view.View;

import au.com.torrevo.mx.util.SocialNavbarScrollViewBridge;
import au.com.torrevo.mx.view.DetectableScrollView;

public final class NavbarScrollListener implements DetectableScrollView.DetectableScrollViewListener {
	final SocialNavbarScrollViewBridge bridge;
	
	
	public NavbarScrollListener(SocialNavbarScrollViewBridge bridge) {
		this.bridge = bridge;
	}

	public final void onContentScrollUp() {
		// The flag always follows the latest direction, but animateNavbar runs only when the
		// view's visibility disagrees with it, so repeated scroll events in one direction start no
		// new animation.
		SocialNavbarScrollViewBridge.setNavbarVisible(bridge, true);
		if (SocialNavbarScrollViewBridge.getNavbarView(bridge).getVisibility() != View.VISIBLE)
			SocialNavbarScrollViewBridge.animateNavbar(bridge, true);
	}

	public final void onContentScrollDown() {
		SocialNavbarScrollViewBridge.setNavbarVisible(bridge, false);
		if (SocialNavbarScrollViewBridge.getNavbarView(bridge).getVisibility() == View.VISIBLE)
			SocialNavbarScrollViewBridge.animateNavbar(bridge, false);
	}
	}
