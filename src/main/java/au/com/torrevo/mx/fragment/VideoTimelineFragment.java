/*
 * Shows a timeline that lists only one video channel's videos, reusing the advertised timeline
 * adapter machinery from the parent fragments. The factory methods pack the channel item, its URL
 * and optional sponsor data into the argument bundle, and onCreate reads the channel back before
 * it builds the adapter and colour-bar helper that rows use. Loaded items pass through the
 * adapter's onLoadAddOn, which drops non-video items and retypes the rest to
 * TYPE_VIDEO_IN_CHANNEL. Only that type gets a layout in inflateView and a poster in fillData. A
 * click stamps the channel onto the item before the parent handler runs.
 */
package au.com.torrevo.mx.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import au.com.torrevo.mx.data.ConfigurationInfo.VideoChannelItem;
import au.com.torrevo.mx.data.MxORM.MxItem;
import au.com.torrevo.mx.data.MxORM.ItemType;
import au.com.torrevo.mx.data.SponsorshipWrapper;
import au.com.torrevo.mx.util.ChannelColourBarUtil;
import android.widget.ImageView;
import android.widget.TextView;
import android.graphics.Typeface;
import android.text.Html;
import au.com.ralterio.mx.R;
import au.com.torrevo.mx.data.MxORM.MxVideo;
import au.com.torrevo.mx.util.TypefaceUtil;
import com.novoda.imageloader.core.model.ImageTag;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import au.com.torrevo.mx.data.MxORM;
import au.com.torrevo.mx.data.ConfigurationInfo;

public class VideoTimelineFragment extends SponsoredTimelineFragment {
	
	private static final String logTag = VideoTimelineFragment.class.getSimpleName();

	/**
	 * Set in onCreate from the "VideoChannelItem" argument; fillData reads its channelTitle for
	 * every row and onItemClick attaches it to clicked items.
	 */
	protected ConfigurationInfo.VideoChannelItem mVideoChannel;
	
	/**
	 * The "VideoChannelItem" key must stay identical to the one read in onCreate, and "url"
	 * carries the channel URL separately from the serialized item.
	 */
	public static TimelineFragment newInstance(ConfigurationInfo.VideoChannelItem item) {
		VideoTimelineFragment fragment = new VideoTimelineFragment();
		
		// create an argument bundle
		Bundle args = new Bundle();
		args.putString("url", item.channelURL);
		args.putSerializable("VideoChannelItem", item);
		fragment.setArguments(args);
		
		return fragment;
	}
	
	/**
	 * Same bundle as the one-argument factory plus "sponsorInfo", so a sponsored timeline gets its
	 * sponsor data through the same arguments.
	 */
	public static TimelineFragment newInstance(ConfigurationInfo.VideoChannelItem item, SponsorshipWrapper sponsorInfo) {
		VideoTimelineFragment fragment = new VideoTimelineFragment();
		
		// create an argument bundle
		Bundle args = new Bundle();
		args.putString("url", item.channelURL);
		args.putSerializable("VideoChannelItem", item);
		args.putSerializable("sponsorInfo", sponsorInfo);
		fragment.setArguments(args);
		
		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must be read here, before the adapter and colour-bar helper are built, since both depend
		// on the channel being present.
		mVideoChannel = (ConfigurationInfo.VideoChannelItem)getArguments().getSerializable("VideoChannelItem");
		mAdapter = new VideoTimelineFragment.VideoTimelineAdapter(this, getUrl());
		mChannelColourBarUtil = new ChannelColourBarUtil(mConfigInfo, mVideoChannel);
		// The adapter shows video items only, so no timeline ads are requested (mChannel is the
		// host's channel, whose ads have no row here).
		timelineRequested = true;
	}
	
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MxORM.MxItem item = (MxORM.MxItem)parent.getItemAtPosition(position);
        // The item object is the adapter's own, so the subChannel assignment stays on it and is
        // visible to super.onItemClick and anything it passes the item to.
        item.subChannel = mVideoChannel;
        super.onItemClick(parent, view, position, id);
    }

	/**
	 * Adds the poster, caption, channel and placeholder views that attachViewHolder looks up once
	 * per inflated row and fillData reuses on recycling.
	 */
	public static class VideoViewHolder extends TimelineFragment.ViewHolder {
		ImageView posterView;
	    TextView titleView;
	    TextView captionView;
	    TextView channelView;
	    TextView placeholderView;
	}

	/**
	 * Keeps a typed reference to the owning fragment because fillData needs its channel, image
	 * loader and colour-bar helper, which the base adapter does not expose with this type.
	 */
	public static class VideoTimelineAdapter extends AdvertisedTimelineFragment.AdvertisedTimelineAdapter {

		final VideoTimelineFragment fragment;
	    protected Typeface mSansProRegular = null;
	    protected Typeface mSansProSemibold = null;

	    public VideoTimelineAdapter(VideoTimelineFragment fragment, String url) {
	        super(fragment, url);
	        this.fragment = fragment;
	        // Both typefaces are loaded once per adapter and then applied to every row in
	        // attachViewHolder rather than fetched per row.
	        mSansProRegular = TypefaceUtil.getSansProRegular(fragment.getContext());
	        mSansProSemibold = TypefaceUtil.getSansProSemiBold(fragment.getContext());
	    }

	    @Override
	    protected View inflateView(TimelineFragment.ViewHolder holder, int viewType) {
	        View view = null;
	        // Only TYPE_VIDEO_IN_CHANNEL has a layout here; the retyping in onLoadAddOn is what
	        // puts staged video items into this type.
	        if (viewType == ItemType.TYPE_VIDEO_IN_CHANNEL) {
	            view = mInflater.inflate(R.layout.video_listviewitem, null);
	        }
	        attachViewHolder(holder, view);
	        return view;
	    }

	    @Override
	    protected TimelineFragment.ViewHolder createViewHolder() {
	        return new VideoTimelineFragment.VideoViewHolder();
	    }

	    @Override
	    protected void attachViewHolder(TimelineFragment.ViewHolder holder, View view) {
	        // The cast holds because createViewHolder always returns a VideoViewHolder for this
	        // adapter.
	        VideoTimelineFragment.VideoViewHolder videoHolder = (VideoTimelineFragment.VideoViewHolder) holder;
	        videoHolder.posterView = (ImageView) view.findViewById(R.id.videoItem_poster);
	        videoHolder.titleView = (TextView) view.findViewById(R.id.videoItem_title);
	        videoHolder.channelView = (TextView) view.findViewById(R.id.videoItem_channel);
	        videoHolder.placeholderView = (TextView) view.findViewById(R.id.item_placeholder);
	        videoHolder.colourBar = view.findViewById(R.id.colorbar);
	        // Each view is null-checked because findViewById returns null when the inflated layout
	        // lacks that id, and the later fillData checks rely on the same nulls.
	        if (videoHolder.titleView != null) {
	            videoHolder.titleView.setTypeface(mSansProSemibold);
	        }
	        videoHolder.captionView = (TextView) view.findViewById(R.id.videoItem_caption);
	        if (videoHolder.captionView != null) {
	            videoHolder.captionView.setTypeface(mSansProRegular);
	        }
	        if (videoHolder.channelView != null) {
	            videoHolder.channelView.setTypeface(mSansProRegular);
	        }
	        if (videoHolder.placeholderView != null) {
	            videoHolder.placeholderView.setTypeface(mSansProSemibold);
	        }
	        videoHolder.elapsedTime = (TextView) view.findViewById(R.id.videoItem_time);
	        if (videoHolder.elapsedTime != null) {
	            videoHolder.elapsedTime.setTypeface(mSansProRegular);
	        }
	        videoHolder.attachSocialView(view);
	    }

	    @Override
	    protected void fillData(TimelineFragment.ViewHolder holder, View view, MxORM.MxItem item, int type, int position) {
	        VideoTimelineFragment.VideoViewHolder videoHolder = (VideoTimelineFragment.VideoViewHolder) holder;
	        // The base fill runs first, so the video-specific fields below override anything it
	        // wrote to the shared holder views.
	        super.fillData(holder, view, item, type, position);
	        if (type == ItemType.TYPE_VIDEO_IN_CHANNEL && videoHolder.posterView != null) {
	            Iterator<MxORM.MxVideo> iter = item.ndm_videos.iterator();
	            // only the first video is shown
	            if (iter.hasNext()) {
	                MxORM.MxVideo video = iter.next();
	                String posterLink = video.poster;
	                // Poster source falls back in order: the video's poster, then the item's
	                // major_event_image. For example, a poster of "" with a major_event_image of
	                // "a.jpg" loads "a.jpg", and if both are null or empty the placeholder branch
	                // runs.
	                if (posterLink == null || posterLink.length() == 0) {
	                    posterLink = item.major_event_image;
	                }
	                if (posterLink == null || posterLink.length() == 0) {
	                    if (videoHolder.placeholderView != null) {
	                        // The placeholder text and the stock image are set together so an item
	                        // with no poster link still fills the poster slot.
	                        videoHolder.placeholderView.setVisibility(View.VISIBLE);
	                    }
	                    if (videoHolder.posterView != null) {
	                        videoHolder.posterView.setImageResource(R.drawable.placeholder_image);
	                    }
	                } else {
	                    if (videoHolder.placeholderView != null) {
	                        // Visibility is reset on this path too, because a recycled row may
	                        // still show the placeholder from the item it displayed before.
	                        videoHolder.placeholderView.setVisibility(View.GONE);
	                    }
	                    // The loader is given only the view, so the tag built from the link must
	                    // be set on that view before load is called.
	                    ImageTag tag = fragment.imageTagFactory.build(posterLink, fragment.getContext());
	                    videoHolder.posterView.setTag(tag);
	                    fragment.imageManager.getLoader().load(videoHolder.posterView);
	                }
	                if (videoHolder.titleView != null && video.name != null) {
	                    // Html.fromHtml renders markup and decodes entities in the name, so the
	                    // text is shown as styled text rather than raw HTML.
	                    videoHolder.titleView.setText(Html.fromHtml(video.name));
	                }
	                if (videoHolder.captionView != null && video.caption != null) {
	                    videoHolder.captionView.setText(Html.fromHtml(video.caption));
	                }
	                if (videoHolder.elapsedTime != null) {
	                    videoHolder.elapsedTime.setText(item.getSimpleElaspedTime());
	                }
	                if (videoHolder.channelView != null) {
	                    // The channel label is the fragment's channel title, so every row shows
	                    // the same text regardless of the item.
	                    videoHolder.channelView.setText(fragment.mVideoChannel.channelTitle);
	                }
	                if (videoHolder.colourBar != null) {
	                    // The colour comes from the helper built in onCreate with the
	                    // configuration and this channel, evaluated per item.
	                    videoHolder.colourBar.setBackgroundColor(fragment.mChannelColourBarUtil.getColourBarValue(item));
	                }
	            }
	        }
	    }

	    /**
	     * Filters the staged items in place before the parent handles them, so super.onLoadAddOn
	     * sees only video items. For example, staging [video, article, video-in-channel] becomes
	     * two items, both typed TYPE_VIDEO_IN_CHANNEL.
	     */
	    @Override
	    public void onLoadAddOn() {
	        if (mStagingData != null) {
	            List<MxORM.MxItem> toRemove = new ArrayList<MxORM.MxItem>();
	            Iterator<MxORM.MxItem> iterator = mStagingData.iterator();
	            while (iterator.hasNext()) {
	                MxORM.MxItem item = iterator.next();
	                if (item.type == ItemType.TYPE_VIDEO || item.type == ItemType.TYPE_VIDEO_IN_CHANNEL) {
	                    item.type = ItemType.TYPE_VIDEO_IN_CHANNEL;
	                } else {
	                    toRemove.add(item);
	                }
	            }
	            // Removal waits until after the loop because removing from mStagingData while its
	            // iterator is still walking it would fail on the next call to next.
	            mStagingData.removeAll(toRemove);
	        }
	        super.onLoadAddOn();
	    }
	}
}
