/*
 * Callbacks for button clicks, swipe toggling, closing and title bar height, plus a getter that
 * ArticleDetailHelper treats as a downloaded file path or null.
 */
package au.com.torrevo.mx.interfaces;

public interface ArticleInterstitialAdListener 
{
    public void onCommentButtonClicked();
    public void onMenuButtonClicked();
    
    public void setSwipeEnable(boolean enable);
    public void onCloseClicked();
    public String getDownloadedInterstitialAdContent();
    public void onTitleBarHeightReport(int height);
}
