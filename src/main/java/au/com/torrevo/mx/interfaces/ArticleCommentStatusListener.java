/*
 * Callback interface with one no-argument notification method, onHotCommentFound.
 */
package au.com.torrevo.mx.interfaces;

public interface ArticleCommentStatusListener 
{
    public void onHotCommentFound();
}
