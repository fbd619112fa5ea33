package unnamed;

import android.graphics.Typeface;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import au.com.torrevo.mx.fragment.TrafficTweetsFragment;
import au.com.torrevo.mx.util.TypefaceUtil;

public final class TrafficTweetsAdapter extends BaseAdapter {

    public TrafficTweetsAdapter(TrafficTweetsFragment traffictweetsfragment) {
        fragment = traffictweetsfragment;
        inflater = (LayoutInflater)fragment.getActivity().getSystemService("layout_inflater");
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
    public final Object getItem(int i) {
        return TrafficTweetsFragment.getTweets(fragment).get(i);
    }

    @Override
    public final long getItemId(int i) {
        // Ids are just positions, so they are not stable when the tweet list changes.
        return (long)i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        TrafficTweetViewHolder traffictweetviewholder;
        View view1;
        // A fresh row is inflated and its views are cached in a holder stored as the tag. Recycled
        // rows get the holder back from the tag.
        if (view == null)
        {
            view1 = inflater.inflate(2130903112, null);
            traffictweetviewholder = new TrafficTweetViewHolder(this, (byte)0);
            traffictweetviewholder.nameView = (TextView)view1.findViewById(0x7f0600d7);
            traffictweetviewholder.timeView = (TextView)view1.findViewById(0x7f0600d8);
            traffictweetviewholder.bodyView = (TextView)view1.findViewById(0x7f0600d9);
            view1.setTag(traffictweetviewholder);
        } else
        {
            traffictweetviewholder = (TrafficTweetViewHolder)view.getTag();
            view1 = view;
        }
        TrafficTweetsFragment.TwitterTimelineItem item = (TrafficTweetsFragment.TwitterTimelineItem)getItem(i);
        traffictweetviewholder.nameView.setText(item.user.name);
        // Text and typefaces are set on every bind, because a recycled row still carries the
        // previous tweet's state.
        traffictweetviewholder.nameView.setTypeface(boldTypeface);
        traffictweetviewholder.timeView.setText(item.getSimpleElaspedTime());
        traffictweetviewholder.timeView.setTypeface(regularTypeface);
        if (item.text != null)
            traffictweetviewholder.bodyView.setText(Html.fromHtml(item.text));
        else
            traffictweetviewholder.bodyView.setText("");
        traffictweetviewholder.bodyView.setTypeface(regularTypeface);
        traffictweetviewholder.bodyView.setLinkTextColor(0xff00b1eb);
        // Mask 1 is Linkify.WEB_URLS. It works on the text already set, so it must follow setText.
        // The movement method makes the links tappable.
        Linkify.addLinks(traffictweetviewholder.bodyView, 1);
        traffictweetviewholder.bodyView.setMovementMethod(LinkMovementMethod.getInstance());
        return view1;
    }
}
