/*
 * Counts down a group of file downloads that share one AtomicInteger and reports the outcome to a
 * channel-asset listener once. Each callback decrements the counter, and only the call that brings
 * it to zero notifies. That call reports finish if it was a completed download and every sponsor
 * image for the channel and geo code exists, and reports error otherwise.
 */
package unnamed;

import au.com.torrevo.mx.data.StoryChannel;
import au.com.torrevo.mx.util.SingleFileDownloader.DownloadCallback;
import au.com.torrevo.mx.util.SponsorshipUtil;

import java.util.concurrent.atomic.AtomicInteger;

public final class ChannelAssetDownloadCallback implements DownloadCallback {
	/**
	 * The counter must start at the number of downloads: with 3 downloads and a counter of 3, the
	 * third call sees 0. It is decremented even when the listener is null.
	 */
	final AtomicInteger counter;
	final SponsorshipUtil.SponsorshipChannelAssetLoadListener listener;
	final StoryChannel channel;
	final String geoCode;

	public ChannelAssetDownloadCallback(AtomicInteger counter, SponsorshipUtil.SponsorshipChannelAssetLoadListener listener, StoryChannel channel, String geoCode) {
		this.counter = counter;
		this.listener = listener;
		this.channel = channel;
		this.geoCode = geoCode;
	}

	public final void onDownloadComplete(String url, String deviceFileLocation) {
		if (counter.decrementAndGet() == 0 && listener != null)
			if (SponsorshipUtil.allChannelSponsorImageExist(channel, geoCode))
				listener.onSponsorshipChannelAssetLoadFinish();
			else
				listener.onSponsorshipChannelAssetLoadError();
	}

	public final void onDownloadError(String url, String deviceFileLocation) {
		if (counter.decrementAndGet() == 0 && listener != null)
			listener.onSponsorshipChannelAssetLoadError();
	}
}
