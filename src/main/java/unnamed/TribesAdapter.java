/*
 * List adapter over the tribes of a TribesFragment that reads the fragment's tribe list on each
 * call. It marks the fragment's selected position with a different background colour on the row's
 * selection view. Rows are inflated once and then recycled, with a holder kept in the row's tag.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.fragment.TribesFragment;
import au.com.torrevo.mx.util.TypefaceUtil;

public final class TribesAdapter extends BaseAdapter {

    public TribesAdapter(TribesFragment tribesFragment) {
        fragment = tribesFragment;
        boldTypeface = TypefaceUtil.getSansProBold(fragment.getActivity());
        inflater = (LayoutInflater)fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    private final LayoutInflater inflater;
    private final Typeface boldTypeface;
    final TribesFragment fragment;
    
    @Override
    public final int getCount() {
        return TribesFragment.getTribes(fragment).size();
    }

    @Override
    public final Object getItem(int position) {
        return TribesFragment.getTribes(fragment).get(position);
    }

    @Override
    public final long getItemId(int position) {
        // Ids are simply positions.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        View row;
        TribeViewHolder holder;
        // Inflating only when convertView is null lets the list reuse rows, and the holder kept in
        // the tag saves the findViewById calls.
        if (convertView == null)
        {
            row = inflater.inflate(R.layout.item_list_tribe, null);
            holder = new TribeViewHolder(this);
            holder.colorView = row.findViewById(R.id.selection);
            holder.nameView = (TextView)row.findViewById(R.id.tribe_name);
            row.setTag(holder);
        } else
        {
            holder = (TribeViewHolder)convertView.getTag();
            row = convertView;
        }
        // Both branches set a colour, so a recycled row that was selected loses its highlight when
        // it shows an unselected tribe.
        if (position == TribesFragment.getSelectedPosition(fragment))
            holder.colorView.setBackgroundColor(fragment.getResources().getColor(R.color.tribes_item_selected));
        else
            holder.colorView.setBackgroundColor(fragment.getResources().getColor(R.color.tribes_item_default));
        // The name is read straight from the fragment's list, the same entry that getItem returns.
        holder.nameView.setText(TribesFragment.getTribes(fragment).get(position).name);
        return row;
    }
}
