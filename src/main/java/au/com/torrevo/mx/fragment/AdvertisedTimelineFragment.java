/*
 * Extends the sortable timeline with up to three ad items placed among the feed entries. The first
 * add-on pass with staged items requests each ad whose gap fits the item count, using the
 * channel's ad URL and the stored PREF_KEY_TRIBE_SELECTED value as appgeo. The ad HTML and links
 * live in fields that the static setters fill. Every add-on pass then strips old ad items from the
 * staged list and reinserts each ad whose HTML is present, spaced by the channel's three gaps,
 * before the base step runs.
 */
package au.com.torrevo.mx.fragment;

import android.os.Bundle;
import au.com.torrevo.mx.util.AdvertisementUtil;
import au.com.torrevo.mx.util.SharedPreferenceUtil;
import java.util.Random;
import unnamed.BottomAdHtmlCallback;
import unnamed.SideAdHtmlCallback;
import unnamed.TopAdHtmlCallback;
import au.com.torrevo.mx.data.MxORM.MxItem;
import au.com.torrevo.mx.data.MxORM.ItemType;
import java.util.ArrayList;
import java.util.List;
import au.com.torrevo.mx.data.MxORM;

public class AdvertisedTimelineFragment extends SortableTimelineFragment {
    static final String tag = AdvertisedTimelineFragment.class.getSimpleName();

    /**
     * Holds the HTML and click link for each of the three ad slots. While an HTML field is null,
     * that slot is left out of the timeline.
     */
    String adHtml1 = null;
    String adHtml2 = null;
    String adHtml3 = null;
    String link1 = null;
    String link2 = null;
    String link3 = null;


    /**
     * Set by the first request so later add-on passes don't fetch the ads again.
     */
    boolean timelineRequested = false;

    public static TimelineFragment newInstance(String rss) {
        AdvertisedTimelineFragment fragment = new AdvertisedTimelineFragment();
        Bundle args = new Bundle();
        args.putString("url", rss);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Assigned after super.onCreate, so it replaces any adapter the superclass sets there with
        // the one that inserts ads.
        mAdapter = new AdvertisedTimelineFragment.AdvertisedTimelineAdapter(this, getUrl());
    }

    public static String setAdHtml1(AdvertisedTimelineFragment fragment, String adHtml1) {
        fragment.adHtml1 = adHtml1;
        return adHtml1;
    }

    public static String setLink1(AdvertisedTimelineFragment fragment, String link1) {
        fragment.link1 = link1;
        return link1;
    }

    public static String setAdHtml2(AdvertisedTimelineFragment fragment, String adHtml2) {
        fragment.adHtml2 = adHtml2;
        return adHtml2;
    }

    public static String setLink2(AdvertisedTimelineFragment fragment, String link2) {
        fragment.link2 = link2;
        return link2;
    }

    public static String setAdHtml3(AdvertisedTimelineFragment fragment, String adHtml3) {
        fragment.adHtml3 = adHtml3;
        return adHtml3;
    }

    public static String setLink3(AdvertisedTimelineFragment fragment, String link3) {
        fragment.link3 = link3;
        return link3;
    }

    // Requests up to three timeline ads, each only when the timeline holds enough items for its gap.
    static void requestTimelineAdvertisementItem(AdvertisedTimelineFragment fragment, int sizeModel) {
        // The flag is set before the channel check, so a channel without ad settings also counts
        // as requested and is not asked again.
        fragment.timelineRequested = true;

        if (fragment.mChannel.channelAdvertisement != null) {
            String timelineAdUrl = fragment.mChannel.channelAdvertisement.timelineAdUrl;
            String geoCd = SharedPreferenceUtil.loadStringFromLocal(fragment.getActivity(),
                    "PREF_KEY_TRIBE_SELECTED");

            // Each request carries its own random ord below 10,000,000, and the first one is kept
            // in randomNo.
            Random randomGenerator = new Random();

            int pos = 1;
            int tile = 1;
            int randomNo = randomGenerator.nextInt(10000000);

            // Slot 1 needs a positive gap no larger than the item count: a gap of 5 needs at least
            // 5 staged items.
            if (fragment.mChannel.channelAdvertisement.timelineGap1 > 0
                    && fragment.mChannel.channelAdvertisement.timelineGap1 <= sizeModel) {
                AdvertisementUtil.getAdvertisementHtml(
                        timelineAdUrl + "&pos=" + pos + "&tile=" + tile + "&appgeo=" + geoCd +"&prod=android&ord=" + randomNo,
                        new TopAdHtmlCallback(fragment));
            }

            pos = 2;
            tile = 2;

            // Slot 2 needs gap1 + gap2 items, e.g. 5 + 5 = 10, and the sum includes gap1 even when
            // slot 1 was skipped.
            if (fragment.mChannel.channelAdvertisement.timelineGap2 > 0 &&
                    fragment.mChannel.channelAdvertisement.timelineGap1 + fragment.mChannel.channelAdvertisement.timelineGap2 <= sizeModel) {
                AdvertisementUtil.getAdvertisementHtml(
                        timelineAdUrl + "&pos=" + pos + "&tile=" + tile + "&appgeo=" + geoCd +"&prod=android&ord=" + randomGenerator.nextInt(10000000),
                        new BottomAdHtmlCallback(fragment));
                // After a slot 2 request, slot 3 goes out with pos and tile 3. If slot 2 was
                // skipped, slot 3 reuses 2.
                pos++;
                tile++;
            }

            // Slot 3 needs the sum of all three gaps, e.g. 5 + 5 + 10 = 20 staged items.
            if (fragment.mChannel.channelAdvertisement.timelineGap3 > 0 &&
                    (fragment.mChannel.channelAdvertisement.timelineGap1 + fragment.mChannel.channelAdvertisement.timelineGap2 + fragment.mChannel.channelAdvertisement.timelineGap3) <= sizeModel) {
                AdvertisementUtil.getAdvertisementHtml(
                        timelineAdUrl + "&pos=" + pos + "&tile=" + tile + "&appgeo=" + geoCd +"&prod=android&ord=" + randomGenerator.nextInt(10000000),
                        new SideAdHtmlCallback(fragment));
            }
        }
    }

	public static class AdvertisedTimelineAdapter
	        extends SortableTimelineFragment.SortableTimelineAdapter {
	    final AdvertisedTimelineFragment fragment;

	    public AdvertisedTimelineAdapter(AdvertisedTimelineFragment fragment, String rss) {
	        // This is a qualified superclass call: SortableTimelineAdapter is an inner class, so
	        // its constructor needs an enclosing SortableTimelineFragment instance.
	        fragment.super(fragment, rss);
	        this.fragment = fragment;
	    }

	    @Override
	    public void onLoadAddOn() {

	        // Only the first pass with staged items sends requests. Any slot whose HTML is not yet
	        // stored stays out until a later pass.
	        if (!fragment.timelineRequested && mStagingData.size() > 0) {
	            AdvertisedTimelineFragment.requestTimelineAdvertisementItem(fragment, mStagingData.size());
	        }

	        // Old ad items are removed first so that repeated passes don't stack ads, and the gaps
	        // count feed items only.
	        List<MxORM.MxItem> toBeRemovedItemList = new ArrayList<MxORM.MxItem>();

	        for (MxORM.MxItem item : mStagingData) {
	            if (item.type == ItemType.TYPE_AD) {
	                toBeRemovedItemList.add(item);
	            }
	        }
	        mStagingData.removeAll(toBeRemovedItemList);

	        int currentPosition = 0;

	        // Each ad goes its gap after the slot following the previous ad. Gaps 5, 5 and 10 put the
	        // ads at indices 5, 11 and 22. If ad 1 is missing, ad 2 sits at index gap2. An ad whose
	        // place lies past the staged items, as after a load with fewer items, is left out.
	        if (fragment.adHtml1 != null
	                && currentPosition + fragment.mChannel.channelAdvertisement.timelineGap1 <= mStagingData.size()) {
	            currentPosition += fragment.mChannel.channelAdvertisement.timelineGap1;

	            MxORM.MxItem adItem = new MxORM.MxItem();
	            adItem.type = ItemType.TYPE_AD;
	            adItem.content = fragment.adHtml1;
	            adItem.link = fragment.link1;
	            mStagingData.add(currentPosition, adItem);
	            // Steps past the inserted ad so the next gap is measured from the item after it.
	            currentPosition++;
	        }

	        // The bound uses the size after the previous insert, so an inserted ad counts toward
	        // the room for the next one.
	        if (fragment.adHtml2 != null
	                && currentPosition + fragment.mChannel.channelAdvertisement.timelineGap2 <= mStagingData.size()) {
	            currentPosition += fragment.mChannel.channelAdvertisement.timelineGap2;

	            MxORM.MxItem adItem = new MxORM.MxItem();
	            adItem.type = ItemType.TYPE_AD;
	            adItem.content = fragment.adHtml2;
	            adItem.link = fragment.link2;
	            mStagingData.add(currentPosition, adItem);
	            currentPosition++;
	        }

	        if (fragment.adHtml3 != null
	                && currentPosition + fragment.mChannel.channelAdvertisement.timelineGap3 <= mStagingData.size()) {
	            currentPosition += fragment.mChannel.channelAdvertisement.timelineGap3;
	            MxORM.MxItem adItem = new MxORM.MxItem();
	            adItem.type = ItemType.TYPE_AD;
	            adItem.content = fragment.adHtml3;
	            adItem.link = fragment.link3;
	            mStagingData.add(currentPosition, adItem);
	        }

	        super.onLoadAddOn();
	    }
	}
}
