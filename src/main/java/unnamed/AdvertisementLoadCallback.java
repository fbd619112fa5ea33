/*
 * Handles the result of an interstitial ad request for a content fragment. A non-null HTML payload
 * is added to the fragment's interstitial ad info, cached under the fragment's feed URL and
 * reported as finished to the optional listener; null is reported as a load error. Both paths
 * clear isRequestingInterstialAd so a later request can start; an exception thrown before that
 * point is printed and leaves the flag unchanged.
 */
package unnamed;

import au.com.torrevo.mx.fragment.ContentContainerFragment;
import au.com.torrevo.mx.fragment.ContentContainerFragment.LoadingAdListener;
import au.com.torrevo.mx.util.AdvertisementUtil.AdvertisementCallback;

public final class AdvertisementLoadCallback implements AdvertisementCallback {
    public AdvertisementLoadCallback(ContentContainerFragment fragment, LoadingAdListener listener) {
        this.contentFragment = fragment;
        this.listener = listener;
    }

    @Override
    public final void onAdvertisementHtmlData(String html, String id) {
        try {
            if (html != null) {
                this.contentFragment.mInterstitialAdInfo.addAdContent(html);
                this.contentFragment.mListener.putChannelInterstitialAdToCache(this.contentFragment.mFeedUrl, html);
                if (this.listener != null) {
                    this.listener.onLoadFinish();
                }
                this.contentFragment.isRequestingInterstialAd = false;
            } else {
                if (this.listener != null) {
                    this.listener.onLoadError();
                }
                this.contentFragment.isRequestingInterstialAd = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final ContentContainerFragment contentFragment;

    final LoadingAdListener listener;
}
