package au.com.torrevo.mx.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import au.com.torrevo.mx.data.ConfigurationInfo$VideoChannelItem;
import au.com.torrevo.mx.data.MxORM$MxItem;
import au.com.torrevo.mx.data.SponsorshipWrapper;
import au.com.torrevo.mx.util.ChannelColourBarUtil;

public class VideoTimelineFragment extends SponsoredTimelineFragment {
	
	private static final String logTag = VideoTimelineFragment.class.getSimpleName();

	protected ConfigurationInfo$VideoChannelItem mVideoChannel;
	
	/**
	 * Both the URL and the whole channel item go into the arguments, so onCreate can read them
	 * back when the fragment is recreated.
	 */
	public static TimelineFragment newInstance(ConfigurationInfo$VideoChannelItem item) {
		VideoTimelineFragment fragment = new VideoTimelineFragment();
		
		// create an argument bundle
		Bundle args = new Bundle();
		args.putString("url", item.channelURL);
		args.putSerializable("VideoChannelItem", item);
		fragment.setArguments(args);
		
		String message = "VideoTimelineFragment created with URL: " + item.channelURL;

		return fragment;
	}
	
	/**
	 * Same as the one-argument form, and also stores the sponsorship info under "sponsorInfo".
	 */
	public static TimelineFragment newInstance(ConfigurationInfo$VideoChannelItem item, SponsorshipWrapper sponsorInfo) {
		VideoTimelineFragment fragment = new VideoTimelineFragment();
		
		// create an argument bundle
		Bundle args = new Bundle();
		args.putString("url", item.channelURL);
		args.putSerializable("VideoChannelItem", item);
		args.putSerializable("sponsorInfo", sponsorInfo);
		fragment.setArguments(args);
		
		String message = "VideoTimelineFragment created with URL: " + item.channelURL;

		return fragment;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Read before the adapter and colour bar are built, because both use mVideoChannel.
		mVideoChannel = (ConfigurationInfo$VideoChannelItem)getArguments().getSerializable("VideoChannelItem");
		mAdapter = new VideoTimelineFragment$VideoTimelineAdapter(this, getUrl());
		mChannelColourBarUtil = new ChannelColourBarUtil(mConfigInfo, mVideoChannel);
	}
	
	@Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        MxORM$MxItem item = (MxORM$MxItem)parent.getItemAtPosition(position);
        // Tags the tapped item with this channel before the base class handles the click.
        item.subChannel = mVideoChannel;
        super.onItemClick(parent, view, position, id);
    }
}
