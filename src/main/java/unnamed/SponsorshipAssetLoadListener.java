/*
 * Routes the outcome of a sponsorship channel asset load to the sponsored timeline fragment. A
 * failure goes to a static error handler that receives no fragment instance, and success renders
 * the sponsorship into the stored fragment.
 */
package unnamed;

import android.view.LayoutInflater;

import au.com.torrevo.mx.fragment.SponsoredTimelineFragment;
import au.com.torrevo.mx.util.SponsorshipUtil;

public final class SponsorshipAssetLoadListener implements SponsorshipUtil.SponsorshipChannelAssetLoadListener {
	public SponsorshipAssetLoadListener(SponsoredTimelineFragment fragment, LayoutInflater inflater) {

		this.fragment = fragment;
		this.inflater = inflater;
	}

	@Override
	public final void onSponsorshipChannelAssetLoadError() {
	
		SponsoredTimelineFragment.handleSponsorshipAssetLoadError();
	}

	@Override
	public final void onSponsorshipChannelAssetLoadFinish() {
	
		SponsoredTimelineFragment.renderSponsorship(this.fragment);
		
	}

	
	final SponsoredTimelineFragment fragment;
	final LayoutInflater inflater;
}
