/*
 * Runs once all sponsor bundles have loaded and starts the sponsor asset download for the first
 * story channel. It passes a ChannelAssetLoadListener, which reports back through this object's
 * listener field.
 */
package unnamed;

import au.com.torrevo.mx.data.ConfigurationInfo;
import au.com.torrevo.mx.global.MxGlobal;
import au.com.torrevo.mx.util.SponsorshipUtil;

public final class SponsorBundleAllLoadedListener implements SponsorshipUtil.SponsorBundleLoadListener {
	final ConfigurationInfo config;
	final SponsorshipUtil.SponsorshipListener listener;
	final String sponsorDir;
	
	public SponsorBundleAllLoadedListener(ConfigurationInfo config, SponsorshipUtil.SponsorshipListener listener, String sponsorDir) {
		this.config = config;
		this.listener = listener;
		this.sponsorDir = sponsorDir;
	}

	public final void onAllSponsorBundleLoadFinished() {
		MxGlobal.debugLog("All bundle loaded!!!!");

		final SponsorshipUtil.SponsorshipChannelAssetLoadListener channelAssetLoadListener = new ChannelAssetLoadListener(this);
		// Only storyChannels.get(0) is used, so the list must be non-empty or get throws
		// IndexOutOfBoundsException.
		SponsorshipUtil.downloadSponsorAssetsForChannelItem(config.storyChannels.get(0), channelAssetLoadListener, sponsorDir);
	}
}
