package au.com.torrevo.mx.fragment;

import au.com.torrevo.mx.data.MxORM$MxItem;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter that removes and re-inserts the fetched ads into the staged items on every load.
 */
public class AdvertisedTimelineFragment$AdvertisedTimelineAdapter
        extends SortableTimelineFragment$SortableTimelineAdapter {
    final AdvertisedTimelineFragment fragment;

    public AdvertisedTimelineFragment$AdvertisedTimelineAdapter(AdvertisedTimelineFragment fragment, String rss) {
        super(fragment, rss);
        this.fragment = fragment;
    }

    @Override
    protected void onLoadAddOn() {

        // Ads are requested once, on the first load with staged items. That item count decides
        // which gaps fit.
        if (!fragment.timelineRequested && mStagingData.size() > 0) {
            AdvertisedTimelineFragment.requestTimelineAdvertisementItem(fragment, mStagingData.size());
        }

        List<MxORM$MxItem> toBeRemovedItemList = new ArrayList<MxORM$MxItem>();

        // Ad items from earlier loads (type 4) are removed first, so repeated loads do not stack
        // ads.
        for (MxORM$MxItem item : mStagingData) {
            if (item.type == 4) {
                toBeRemovedItemList.add(item);
            }
        }
        mStagingData.removeAll(toBeRemovedItemList);

        int currentPosition = 0;

        // Each ad goes its gap after the slot following the previous ad. Gaps 5, 5 and 10 put the
        // ads at indices 5, 11 and 22. If ad 1 is missing, ad 2 sits at index gap2.
        if (fragment.adHtml1 != null) {
            currentPosition += fragment.mChannel.channelAdvertisement.timelineGap1;

            MxORM$MxItem adItem = new MxORM$MxItem();
            adItem.type = 4;
            adItem.content = fragment.adHtml1;
            adItem.link = fragment.link1;
            mStagingData.add(currentPosition, adItem);
            currentPosition++;
        }

        if (fragment.adHtml2 != null) {
            currentPosition += fragment.mChannel.channelAdvertisement.timelineGap2;

            MxORM$MxItem adItem = new MxORM$MxItem();
            adItem.type = 4;
            adItem.content = fragment.adHtml2;
            adItem.link = fragment.link2;
            mStagingData.add(currentPosition, adItem);
            currentPosition++;
        }

        if (fragment.adHtml3 != null) {
            currentPosition += fragment.mChannel.channelAdvertisement.timelineGap3;
            MxORM$MxItem adItem = new MxORM$MxItem();
            adItem.type = 4;
            adItem.content = fragment.adHtml3;
            adItem.link = fragment.link3;
            mStagingData.add(currentPosition, adItem);
        }

        // The base step runs after the ads are placed, so it sees the final list.
        super.onLoadAddOn();
    }
}
