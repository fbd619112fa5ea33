/*
 * Reacts to interstitial ad loading for a content fragment, as called by
 * AdvertisementLoadCallback. Both outcomes re-enable pager swiping and dismiss the ad wait, and an
 * error first removes the interstitial items. Exceptions are printed rather than passed on.
 */
package unnamed;

import au.com.torrevo.mx.fragment.ContentContainerFragment;
import au.com.torrevo.mx.fragment.ContentContainerFragment.LoadingAdListener;

public final class InterstitialAdLoadingListener implements LoadingAdListener {
    public InterstitialAdLoadingListener(ContentContainerFragment fragment) {
        this.contentFragment = fragment;
    }

    @Override
    public final void onLoadFinish() {
        try {
            this.contentFragment.mMxViewPager.setPagerSwipeEnable(true);
            this.contentFragment.dismissAdWait();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void onLoadError() {
        try {
            ContentContainerFragment.removeInterstitialItems(this.contentFragment);
            this.contentFragment.mMxViewPager.setPagerSwipeEnable(true);
            this.contentFragment.dismissAdWait();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    final ContentContainerFragment contentFragment;
}
