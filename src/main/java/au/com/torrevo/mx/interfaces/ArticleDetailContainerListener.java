/*
 * Combines three listener interfaces and adds boolean toggles for pager swiping and home comment
 * buttons.
 */
package au.com.torrevo.mx.interfaces;

public interface ArticleDetailContainerListener extends ArticleCommentStatusListener, ArticleInterstitialAdListener, ArticlePageRegister
{
    public void sePagerSwipeEnabled(boolean isEnable);
    public void setHomeCommentButtonsEnabled(boolean isEnable);
}
