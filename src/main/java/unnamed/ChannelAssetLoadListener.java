/*
 * Forwards a channel-asset load result to the owning SponsorBundleAllLoadedListener's sponsorship
 * listener. Error and finish both call onSponsorshipCheckFinished, so the check ends either way,
 * and nothing happens when that listener is null.
 */
package unnamed;

import au.com.torrevo.mx.util.SponsorshipUtil;

final class ChannelAssetLoadListener implements SponsorshipUtil.SponsorshipChannelAssetLoadListener {
	final SponsorBundleAllLoadedListener parent;

	ChannelAssetLoadListener(SponsorBundleAllLoadedListener parent) {
		this.parent = parent;
	}

	public final void onSponsorshipChannelAssetLoadError() {
		if (parent.listener != null)
			parent.listener.onSponsorshipCheckFinished();
	}

	public final void onSponsorshipChannelAssetLoadFinish() {
		if (parent.listener != null)
			parent.listener.onSponsorshipCheckFinished();
	}
}
