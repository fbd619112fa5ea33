/*
 * Forwards each click on the comment control to the ad listener's onCommentButtonClicked; the
 * listener is called without a null check, so it must be non-null.
 */
package unnamed;

import android.view.View;

import au.com.torrevo.mx.interfaces.ArticleInterstitialAdListener;

public final class CommentClickListener
    implements android.view.View.OnClickListener
{

    public CommentClickListener(ArticleInterstitialAdListener adListener)
    {
        listener = adListener;
    }

    public final void onClick(View view)
    {
        listener.onCommentButtonClicked();
    }

    final ArticleInterstitialAdListener listener;
}
