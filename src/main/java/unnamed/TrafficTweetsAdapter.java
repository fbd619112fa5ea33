/*
 * List adapter that shows the traffic tweets held by a TrafficTweetsFragment. It reads the
 * fragment's tweet list on every call, so counts and rows follow that list. Each row shows the
 * user's name in bold, the elapsed time and the tweet text rendered from HTML with tappable web
 * links. A view holder stored in the row's tag lets recycled rows be refilled without new lookups.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.fragment.TrafficTweetsFragment;
import au.com.torrevo.mx.util.TypefaceUtil;

public final class TrafficTweetsAdapter extends BaseAdapter {

    public TrafficTweetsAdapter(TrafficTweetsFragment tweetsFragment) {
        fragment = tweetsFragment;
        // The inflater and both typefaces are fetched once here from the fragment's activity, so
        // the fragment must be attached when the adapter is built.
        inflater = (LayoutInflater)fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        boldTypeface = TypefaceUtil.getSansProBold(fragment.getActivity());
        regularTypeface = TypefaceUtil.getSansProRegular(fragment.getActivity());
    }

    private final LayoutInflater inflater;
    private final Typeface boldTypeface;
    private final Typeface regularTypeface;
    final TrafficTweetsFragment fragment;
    
    @Override
    public final int getCount() {
        return TrafficTweetsFragment.getTweets(fragment).size();
    }

    @Override
    public final Object getItem(int position) {
        return TrafficTweetsFragment.getTweets(fragment).get(position);
    }

    @Override
    public final long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with a tweet when the list changes.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        TrafficTweetViewHolder holder;
        View row;
        // A null convertView means a new row is inflated and its holder built. Otherwise the
        // holder saved in the recycled row's tag is reused.
        if (convertView == null)
        {
            row = inflater.inflate(R.layout.item_list_traffic_tweet, null);
            holder = new TrafficTweetViewHolder(this);
            holder.nameView = (TextView)row.findViewById(R.id.twitter_dispname);
            holder.timeView = (TextView)row.findViewById(R.id.twitter_update_time);
            holder.bodyView = (TextView)row.findViewById(R.id.tweet);
            row.setTag(holder);
        } else
        {
            holder = (TrafficTweetViewHolder)convertView.getTag();
            row = convertView;
        }
        TrafficTweetsFragment.TwitterTimelineItem item = (TrafficTweetsFragment.TwitterTimelineItem)getItem(position);
        holder.nameView.setText(item.user.name);
        holder.nameView.setTypeface(boldTypeface);
        holder.timeView.setText(item.getSimpleElaspedTime());
        holder.timeView.setTypeface(regularTypeface);
        // A null text clears the body, so a recycled row never keeps the previous tweet's text.
        if (item.text != null)
            holder.bodyView.setText(Html.fromHtml(item.text));
        else
            holder.bodyView.setText("");
        holder.bodyView.setTypeface(regularTypeface);
        holder.bodyView.setLinkTextColor(0xff00b1eb);
        // Linkify works on the text already set, so it must follow setText.
        // The movement method makes the links tappable.
        Linkify.addLinks(holder.bodyView, Linkify.WEB_URLS);
        holder.bodyView.setMovementMethod(LinkMovementMethod.getInstance());
        return row;
    }
}
