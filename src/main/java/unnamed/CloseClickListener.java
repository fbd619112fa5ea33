/*
 * Turns a click on the close control into the ad listener's onCloseClicked call; with a null
 * listener the click is ignored.
 */
package unnamed;

import android.view.View;

import au.com.torrevo.mx.interfaces.ArticleInterstitialAdListener;

public final class CloseClickListener
    implements android.view.View.OnClickListener
{

    public CloseClickListener(ArticleInterstitialAdListener adListener)
    {
        listener = adListener;
    }

    public final void onClick(View view)
    {
        if (listener != null)
        {
            listener.onCloseClicked();
        }
    }

    final ArticleInterstitialAdListener listener;
}
