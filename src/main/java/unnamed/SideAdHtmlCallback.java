/*
 * Receives the side ad's HTML and link. A body longer than the failure threshold goes into the
 * fragment's third ad slot and the adapter is told; a shorter non-null body makes the feed load
 * instead.
 */
package unnamed;

import au.com.torrevo.mx.fragment.AdvertisedTimelineFragment;
import au.com.torrevo.mx.global.MxGlobal;
import au.com.torrevo.mx.util.AdvertisementUtil.AdvertisementCallback;

public final class SideAdHtmlCallback implements AdvertisementCallback {

   final AdvertisedTimelineFragment fragment;
   
   public SideAdHtmlCallback(AdvertisedTimelineFragment f)
   {
      super();
      fragment = f;
   }
   
   @Override
   public void onAdvertisementHtmlData(String html, String link)
   {
      if (html != null && html.length() > MxGlobal.AD_LOADING_FAILURE_THRESHOLD)
      {
         AdvertisedTimelineFragment.setAdHtml3(fragment, html);
         AdvertisedTimelineFragment.setLink3(fragment, link);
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
