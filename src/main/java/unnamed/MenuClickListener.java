/*
 * Forwards each click on the menu control to the ad listener's onMenuButtonClicked; the listener
 * is called without a null check, so it must be non-null.
 */
package unnamed;

import android.view.View;

import au.com.torrevo.mx.interfaces.ArticleInterstitialAdListener;

public final class MenuClickListener implements View.OnClickListener {
	final ArticleInterstitialAdListener listener;

	public MenuClickListener(ArticleInterstitialAdListener articleInterstitialAdListener) {
		listener = articleInterstitialAdListener;
	}

	public final void onClick(View view) {
		listener.onMenuButtonClicked();
	}
}
