/*
 * On every global layout pass, reports the fragment's title bar height to its container listener,
 * if one is set.
 */
package unnamed;

import android.view.ViewTreeObserver;

import au.com.torrevo.mx.fragment.ArticlePageFragment;

public final class ArticleTitleBarLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener
{
   final ArticlePageFragment fragment;
   
   public ArticleTitleBarLayoutListener(ArticlePageFragment f)
   {
      super();
      fragment = f;
   }

   @Override
   public void onGlobalLayout()
   {
      //report the title bar height to the container listener
      if (ArticlePageFragment.getContainerListener(fragment) != null)
      {
         // No change check is made, so the same height can be reported again on many passes.
         ArticlePageFragment.getContainerListener(fragment)
               .onTitleBarHeightReport(ArticlePageFragment.getTitleBarView(fragment).getHeight());
      }

   }   
}
