/*
 * Receives the top ad's HTML and link. A body longer than the failure threshold goes into the
 * fragment's first ad slot and the adapter is told; a shorter non-null body makes the feed load
 * instead.
 */
package unnamed;

import au.com.torrevo.mx.fragment.AdvertisedTimelineFragment;
import au.com.torrevo.mx.global.MxGlobal;
import au.com.torrevo.mx.util.AdvertisementUtil.AdvertisementCallback;

public final class TopAdHtmlCallback implements AdvertisementCallback {
   final AdvertisedTimelineFragment fragment;
   
   public TopAdHtmlCallback(AdvertisedTimelineFragment f)
   {
      super();
      fragment = f;
   }

   @Override
   public void onAdvertisementHtmlData(String html, String link)
   {
      if (html != null && html.length() > MxGlobal.AD_LOADING_FAILURE_THRESHOLD)
      {
         AdvertisedTimelineFragment.setAdHtml1(fragment, html);
         AdvertisedTimelineFragment.setLink1(fragment, link);
         if (fragment.mAdapter != null)
            fragment.mAdapter.onLoadAddOn();
      }
      else
      {
         // A null html does nothing: no slot update and no feed load.
         if (html != null)
         {
            AdvertisedTimelineFragment.loadFeed(fragment);
         }
      }
   }   
  
}
