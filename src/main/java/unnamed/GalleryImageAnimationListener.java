/*
 * When the animation this listener is attached to ends, sets the fragment's caption view to
 * INVISIBLE, which keeps the caption's layout space; start and repeat do nothing.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import au.com.torrevo.mx.fragment.GalleryImageFragment;

/**
 * Hides the caption once its hide animation has run.
 */
public final class GalleryImageAnimationListener implements Animation.AnimationListener {
	final GalleryImageFragment fragment;

	public GalleryImageAnimationListener(GalleryImageFragment fragment) {
		this.fragment = fragment;
	}

	/**
	 * Looked up through the fragment on each call, so whatever caption view the fragment holds
	 * when the animation ends is the one hidden.
	 */
	public final void onAnimationEnd(Animation animation) {
		GalleryImageFragment.getCaptionView(fragment).setVisibility(View.INVISIBLE);
	}

	public final void onAnimationRepeat(Animation animation) {
	}

	public final void onAnimationStart(Animation animation) {
	}
}
