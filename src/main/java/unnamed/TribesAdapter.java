package unnamed;

import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import au.com.torrevo.mx.data.ConfigurationInfo;
import au.com.torrevo.mx.fragment.TribesFragment;
import au.com.torrevo.mx.util.TypefaceUtil;

public final class TribesAdapter extends BaseAdapter {

    public TribesAdapter(TribesFragment tribesfragment) {
        fragment = tribesfragment;
        boldTypeface = TypefaceUtil.getSansProBold(fragment.getActivity());
        inflater = (LayoutInflater)fragment.getActivity().getSystemService("layout_inflater");
    }

    private final LayoutInflater inflater;
    private final Typeface boldTypeface;
    final TribesFragment fragment;
    
    @Override
    public final int getCount() {
        return TribesFragment.getTribes(fragment).size();
    }

    @Override
    public final Object getItem(int i) {
        return TribesFragment.getTribes(fragment).get(i);
    }

    @Override
    public final long getItemId(int i) {
        // Positions double as ids.
        return (long)i;
    }

    @Override
    public final View getView(int i, View view, ViewGroup viewgroup) {
        View view1;
        TribeViewHolder tribeviewholder;
        // New rows are inflated once and their views cached in the tag holder. Recycled rows reuse
        // that holder.
        if (view == null)
        {
            view1 = inflater.inflate(2130903113, null);
            tribeviewholder = new TribeViewHolder(this, (byte)0);
            tribeviewholder.colorView = view1.findViewById(0x7f0600da);
            tribeviewholder.nameView = (TextView)view1.findViewById(0x7f0600db);
            view1.setTag(tribeviewholder);
        } else
        {
            tribeviewholder = (TribeViewHolder)view.getTag();
            view1 = view;
        }
        // Both branches set a colour, so a recycled row never keeps the highlight of the row it
        // showed before.
        if (i == TribesFragment.getSelectedPosition(fragment))
            tribeviewholder.colorView.setBackgroundColor(fragment.getResources().getColor(0x7f080032));
        else
            tribeviewholder.colorView.setBackgroundColor(fragment.getResources().getColor(0x7f080033));
        // The name is read from the list again rather than through getItem, and both return the
        // same element.
        tribeviewholder.nameView.setText(((ConfigurationInfo.Tribe)TribesFragment.getTribes(fragment).get(i)).name);
        return view1;
    }
}
