package au.com.torrevo.mx.util;

import au.com.torrevo.mx.data.ConfigurationInfo;
import au.com.torrevo.mx.data.SponsorshipItem;
import au.com.torrevo.mx.data.SponsorshipWrapper;
import au.com.torrevo.mx.data.StoryChannel;
import au.com.torrevo.mx.global.MxGlobal;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.ChannelAssetDownloadCallback;
import unnamed.SponsorBundleAllLoadedListener;
import unnamed.SponsorBundleCountListener;
import unnamed.SponsorBundleDownloadTask;

/**
 * Sponsored channels: the bundle download at start, the sponsor images on disk and whether a
 * sponsorship is shown.
 */
public class SponsorshipUtil {

	public interface SponsorshipListener {
		void onSponsorshipCheckFinished();
		void onSponsorshipCheckError();
	}

	public interface SponsorshipChannelAssetLoadListener {
		void onSponsorshipChannelAssetLoadError();
		void onSponsorshipChannelAssetLoadFinish();
	}

	public interface SingleSponsorBundleLoadListener {
		void onSingleSponsorBundleLoadFinished();
	}

	public interface SponsorBundleLoadListener {
		void onAllSponsorBundleLoadFinished();
	}

	/**
	 * Start and end dates are days written yyyy-MM-dd; both days are inside the window.
	 */
	private static final String SPONSOR_DATE_FORMAT = "yyyy-MM-dd";

	/**
	 * Fetches the bundle of every channel that has a bundle URL, then the sponsor images into
	 * sponsorDir. With no such channel the check finishes at once.
	 */
	public static void downloadSponsorDataIfNeededForChannelList(ConfigurationInfo config, String sponsorDir,
			SponsorshipListener listener, String geoCode) {
		List<StoryChannel> sponsored = new ArrayList<StoryChannel>();
		for (StoryChannel channel : config.storyChannels) {
			if (channel.channelSponsorsBundleURL != null)
				sponsored.add(channel);
		}
		MxGlobal.debugLog("Sponsored channels: " + sponsored.size());
		if (sponsored.isEmpty()) {
			listener.onSponsorshipCheckFinished();
			return;
		}
		SponsorBundleCountListener countListener = new SponsorBundleCountListener(new AtomicInteger(sponsored.size()),
				new SponsorBundleAllLoadedListener(config, listener, sponsorDir));
		for (StoryChannel channel : sponsored) {
			new SponsorBundleDownloadTask(countListener, geoCode).execute(new StoryChannel[] { channel });
		}
	}

	/**
	 * Downloads the channel's header and footer images that are not on disk yet into sponsorDir.
	 */
	public static void downloadSponsorAssetsForChannelItem(StoryChannel channel,
			SponsorshipChannelAssetLoadListener listener, String sponsorDir) {
		SponsorshipItem item = channel.channelSponsorsBundle;
		if (item == null || item.androidChannelSponsorUpperImageURL == null
				|| item.androidChannelSponsorLowerImageURL == null) {
			listener.onSponsorshipChannelAssetLoadError();
			return;
		}
		String[][] downloads = {
				{ item.androidChannelSponsorUpperImageURL, sponsorDir + File.separator + getSponsorHeaderName(item) },
				{ item.androidChannelSponsorLowerImageURL, sponsorDir + File.separator + getSponsorFooterName(item) } };
		List<String[]> missing = new ArrayList<String[]>();
		for (String[] download : downloads) {
			if (!new File(download[1]).exists())
				missing.add(download);
		}
		if (missing.isEmpty()) {
			listener.onSponsorshipChannelAssetLoadFinish();
			return;
		}
		ChannelAssetDownloadCallback callback = new ChannelAssetDownloadCallback(new AtomicInteger(missing.size()),
				listener, channel, sponsorDir);
		for (String[] download : missing) {
			SingleFileDownloader.startDownload(download[0], download[1], callback);
		}
	}

	public static boolean allChannelSponsorImageExist(StoryChannel channel, String sponsorDir) {
		return channel.channelSponsorsBundle != null && imagesExist(channel.channelSponsorsBundle, sponsorDir);
	}

	/**
	 * True when there is an item, today lies within its start and end days (a missing date leaves
	 * that side open) and its header and footer images are on disk.
	 */
	public static boolean isSponsorItemDisplayable(SponsorshipWrapper wrapper) {
		SponsorshipItem item = wrapper.sponsorshipItem;
		if (item == null)
			return false;
		SimpleDateFormat format = new SimpleDateFormat(SPONSOR_DATE_FORMAT, Locale.ENGLISH);
		try {
			Date today = format.parse(format.format(new Date()));
			if (item.channelSponsorStartingDate != null
					&& format.parse(item.channelSponsorStartingDate).after(today))
				return false;
			if (item.channelSponsorEndingDate != null
					&& format.parse(item.channelSponsorEndingDate).before(today))
				return false;
		} catch (ParseException e) {
			MxGlobal.debugLog("Sponsor dates not readable: " + e);
			return false;
		}
		return imagesExist(item, wrapper.storagePath);
	}

	private static boolean imagesExist(SponsorshipItem item, String sponsorDir) {
		return new File(sponsorDir, getSponsorHeaderName(item)).exists()
				&& new File(sponsorDir, getSponsorFooterName(item)).exists();
	}

	public static String getSponsorHeaderName(SponsorshipItem item) {
		return item.getSponsorshipImageHash() + "_header";
	}

	public static String getSponsorFooterName(SponsorshipItem item) {
		return item.getSponsorshipImageHash() + "_footer";
	}
}
