/*
 * Ties a scroll view to the social navbar. The constructor loads the slide-out and slide-in
 * animations and, when both views exist, registers a NavbarScrollListener that holds this bridge.
 * The static accessors give other classes that state, and animateNavbar queues a show or hide
 * runnable on the navbar view.
 */
package au.com.torrevo.mx.util;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.view.DetectableScrollView;
import au.com.torrevo.mx.view.SocialNavbarView;

import unnamed.HideNavbarRunnable;
import unnamed.NavbarScrollListener;
import unnamed.ShowNavbarRunnable;

/**
 * Hides the social navbar while the page scrolls down and shows it again when it scrolls up.
 * Without a navbar or a scroll view it does nothing.
 */
public class SocialNavbarScrollViewBridge {

	private final Context context;
	private final View navbarView;
	private Animation hideAnimation;
	private final Animation showAnimation;
	/**
	 * The state the last scroll asked for.
	 */
	private boolean navbarVisible = true;

	public SocialNavbarScrollViewBridge(Context context, SocialNavbarView navbar, DetectableScrollView scrollView) {
		this.context = context;
		this.navbarView = navbar;
		// Both animations are loaded once here. Hide can later be swapped through
		// setHideAnimation; show cannot, as its field is final.
		this.hideAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_out_up);
		this.showAnimation = AnimationUtils.loadAnimation(context, R.anim.anim_slide_from_top);
		if (navbar != null && scrollView != null)
			scrollView.setScrollDetectListener(new NavbarScrollListener(this));
	}

	public static View getNavbarView(SocialNavbarScrollViewBridge bridge) {
		return bridge.navbarView;
	}

	public static Context getContext(SocialNavbarScrollViewBridge bridge) {
		return bridge.context;
	}

	public static Animation getHideAnimation(SocialNavbarScrollViewBridge bridge) {
		return bridge.hideAnimation;
	}

	public static Animation setHideAnimation(SocialNavbarScrollViewBridge bridge, Animation animation) {
		return bridge.hideAnimation = animation;
	}

	public static Animation getShowAnimation(SocialNavbarScrollViewBridge bridge) {
		return bridge.showAnimation;
	}

	public static boolean isNavbarVisible(SocialNavbarScrollViewBridge bridge) {
		return bridge.navbarVisible;
	}

	/**
	 * Like the other setter, returns the value just assigned, so a caller can assign and test in
	 * one expression.
	 */
	public static boolean setNavbarVisible(SocialNavbarScrollViewBridge bridge, boolean visible) {
		return bridge.navbarVisible = visible;
	}

	/**
	 * Posting puts the runnable on the navbar view's message queue, so it runs on the UI thread
	 * after pending work. The bridge must have been built with a non-null navbar.
	 */
	public static void animateNavbar(SocialNavbarScrollViewBridge bridge, boolean show) {
		if (show)
			bridge.navbarView.post(new ShowNavbarRunnable(bridge));
		else
			bridge.navbarView.post(new HideNavbarRunnable(bridge));
	}
}
