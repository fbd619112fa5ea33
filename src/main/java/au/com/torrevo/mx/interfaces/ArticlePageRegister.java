/*
 * Single callback that registers a PageSelectionListener under a page selection name.
 */
package au.com.torrevo.mx.interfaces;

public interface ArticlePageRegister
{
    public void onPageRegister(PageSelectionListener listener, String pageSelectionName);
}
