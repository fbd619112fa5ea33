package au.com.torrevo.mx.fragment;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Fields stay null when the inflated layout lacks the matching id.
 */
public class VideoTimelineFragment$VideoViewHolder extends TimelineFragment$ViewHolder {
	ImageView posterView;
    TextView titleView;
    TextView captionView;
    TextView channelView;
    TextView placeholderView;
}
