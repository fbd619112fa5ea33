/*
 * Counts finished sponsor-bundle loads on an AtomicInteger shared by several instances. It calls
 * onAllSponsorBundleLoadFinished once, from the call that brings the count to zero, and earlier
 * calls only log; for example, a counter of 2 fires on the second call.
 */
package unnamed;

import au.com.torrevo.mx.global.MxGlobal;
import au.com.torrevo.mx.util.SponsorshipUtil;

import java.util.concurrent.atomic.AtomicInteger;

public final class SponsorBundleCountListener implements SponsorshipUtil.SingleSponsorBundleLoadListener {
	final AtomicInteger counter;
	final SponsorshipUtil.SponsorBundleLoadListener listener;

	public SponsorBundleCountListener(AtomicInteger counter, SponsorshipUtil.SponsorBundleLoadListener listener) {
		this.counter = counter;
		this.listener = listener;
	}

	public final void onSingleSponsorBundleLoadFinished() {
		if(counter.decrementAndGet() == 0) {
			MxGlobal.debugLog("it's Done");
			if(listener != null) {
				listener.onAllSponsorBundleLoadFinished();
			}
		} else {
			MxGlobal.debugLog("still needs more download");
		}
	}
}
