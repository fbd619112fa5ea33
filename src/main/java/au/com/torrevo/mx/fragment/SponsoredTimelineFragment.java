/*
 * Shows a channel timeline with a sponsor's branding: a background color, a header image as the
 * list background, and a footer image, read from files under the sponsor's storage path. The
 * sponsor data arrives in the arguments from newInstance. onSaveInstanceState also saves it with
 * the channel, so onCreateView can restore both. onCreateView takes one of three paths: with no
 * sponsor it keeps the parent's header, with displayable assets it applies them at once, and with
 * missing assets it downloads them first through a SponsorshipAssetLoadListener given this
 * fragment and the inflater.
 */
package au.com.torrevo.mx.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListView;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.data.SponsorshipWrapper;
import au.com.torrevo.mx.data.StoryChannel;
import au.com.torrevo.mx.global.MxGlobal;
import au.com.torrevo.mx.util.FitWidthAspectRatioDrawable;
import au.com.torrevo.mx.util.SponsorshipUtil;
import au.com.torrevo.mx.view.RatioImageView;

import java.io.File;

import unnamed.SponsorshipAssetLoadListener;

/**
 * This class is responsible for rendering striped sponsored imagery for a story
 * channel.
 */
public class SponsoredTimelineFragment extends AdvertisedTimelineFragment {

	private static final String TAG = SponsoredTimelineFragment.class
			.getSimpleName();

	private SponsorshipWrapper sponsorWrapper;

	/**
	 * Only the channel URL and the serializable sponsor wrapper go into the arguments; mChannel is
	 * not set here.
	 */
	public static TimelineFragment newInstance(StoryChannel channelInfo,
			SponsorshipWrapper sponsorInfo) {
		SponsoredTimelineFragment f = new SponsoredTimelineFragment();
		Bundle args = new Bundle();
		args.putString("url", channelInfo.channelURL);
		args.putSerializable("sponsorInfo", sponsorInfo);
		f.setArguments(args);
		return f;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		sponsorWrapper = (SponsorshipWrapper) getArguments().getSerializable(
				"sponsorInfo");

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = super.onCreateView(inflater, container, savedInstanceState);

		// A saved state replaces the sponsor from the arguments and restores mChannel, both
		// written by onSaveInstanceState under the same keys.
		if (savedInstanceState != null) {
			mChannel = (StoryChannel) savedInstanceState
					.getSerializable("channelInfo");
			sponsorWrapper = (SponsorshipWrapper) savedInstanceState
					.getSerializable("sponsorInfo");
		}

		// A non-null wrapper that isn't displayable and has a null sponsorshipItem matches none of
		// the three branches, so nothing extra is done.
		if (sponsorWrapper == null) {
			// immediately inflate the original list header when sponsored image
			// is not needed
			mListHeader = super.inflateListHeader(inflater);
		} else if (SponsorshipUtil.isSponsorItemDisplayable(sponsorWrapper)) {
			// assets are already available, apply the branding right away
			applySponsorBranding();
		} else if (!SponsorshipUtil.isSponsorItemDisplayable(sponsorWrapper)
				&& sponsorWrapper.sponsorshipItem != null) {

			// assets are missing, download them first
			SponsorshipAssetLoadListener assetListener = new SponsorshipAssetLoadListener(
					this, inflater);

			// Downloads into sponsorWrapper.storagePath, the same directory applySponsorBranding
			// later reads the header and footer files from.
			SponsorshipUtil.downloadSponsorAssetsForChannelItem(mChannel,
					assetListener, sponsorWrapper.storagePath);
		}

		return view;
	}

	/**
	 * Static entry point that runs the private branding step on the given fragment.
	 */
	public static void renderSponsorship(SponsoredTimelineFragment that) {
		that.applySponsorBranding();
	}

	/**
	 * Without its sponsor images the timeline keeps its plain look.
	 */
	public static void handleSponsorshipAssetLoadError() {
		MxGlobal.debugLog(TAG, "Sponsor images could not be loaded");
	}

	private void applySponsorBranding() {
		if ((sponsorWrapper != null)
				& SponsorshipUtil.isSponsorItemDisplayable(sponsorWrapper)) {
			// parseColor accepts forms such as #RRGGBB and #AARRGGBB and throws
			// IllegalArgumentException otherwise. The OR with 0xff000000 below forces full
			// opacity, so #80123456 parses to 0x80123456 and becomes 0xff123456.
			int color = Color.parseColor(sponsorWrapper.sponsorshipItem.channelSponsorBackgroundColor);

			// timeline view background color
			mTimelineView.setBackgroundColor(0xff000000 | color);

			// scroll list custom loading drawable
			FitWidthAspectRatioDrawable d = new FitWidthAspectRatioDrawable(
					getResources(), sponsorWrapper.storagePath
							+ File.separator
							+ SponsorshipUtil
									.getSponsorHeaderName(sponsorWrapper.sponsorshipItem),
					640,
					480);	
			// The header image file is wrapped in a FitWidthAspectRatioDrawable built with 640 and
			// 480 as its reference size and set as the list's background.
			mListView.setBackgroundDrawable(d);

			ListView listView = this.mListView;
			SponsorshipWrapper appliedSponsorInfo = this.sponsorWrapper;

			// Re-checks the same fields as the outer test through local copies, so the footer is
			// added only together with the branding above.
			if ((appliedSponsorInfo != null)
					& SponsorshipUtil
							.isSponsorItemDisplayable(appliedSponsorInfo)) {
				ViewGroup.LayoutParams lp = new AbsListView.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);

				// decodeFile returns null when the footer file can't be decoded, and the image
				// view is then left empty.
				Bitmap bmp = BitmapFactory
						.decodeFile(appliedSponsorInfo.storagePath
								+ File.separator
								+ SponsorshipUtil
										.getSponsorFooterName(appliedSponsorInfo.sponsorshipItem));

				// 640 and 360 are a 16:9 pair given as the view's reference size. CENTER_CROP
				// fills the view and trims whatever overflows.
				RatioImageView ivb = new RatioImageView(getContext(),
						640,
						360);
				ivb.setScaleType(ImageView.ScaleType.CENTER_CROP);

				ivb.setLayoutParams(lp);

				ivb.setImageBitmap(bmp);

				// Each run of this method adds one more footer view to the list.
				listView.addFooterView(ivb);
			}
		}
	}

	@Override
	protected View inflateListHeader(LayoutInflater inflater) {
		View header = inflater.inflate(R.layout.promoter_list_header_layout,
				null);

		int width = getResources().getDisplayMetrics().widthPixels;
		int height = getResources().getDisplayMetrics().heightPixels;

		int palaceHolderRefWidth;

		// smaller dimension, width
		palaceHolderRefWidth = width <= height ? width : height;
		// The 4:3 height of the shorter screen side, scaled to 90%. A 1080x1920 screen gives 1080
		// * 3 / 4 * 0.9 = 729 px, cast down to an int.
		int headerHeight = (int) ((float) palaceHolderRefWidth * 3 / 4 * 0.9f);

		header.setLayoutParams(new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, headerHeight));

		return header;
	}

	@Override
	protected View inflateListFooter(LayoutInflater inflater) {
		// No footer comes from this hook; the sponsor footer image is added directly in
		// applySponsorBranding.
		return null;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// These keys match those read back in onCreateView.
		outState.putSerializable("channelInfo", mChannel);
		outState.putSerializable("sponsorInfo", sponsorWrapper);
	}
}
