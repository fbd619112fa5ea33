/*
 * List adapter that renders the home screen's story channels from a shared ChannelSelection. Each
 * row is tinted with its channel's colour and labelled with its title. A row shows a caret and the
 * selected background when its position equals selectedIndex. The list and index are read on every
 * call, so a change to them shows only after notifyDataSetChanged. Count, item lookup, emptiness
 * and enabled checks treat a null selection or null list as no channels.
 */
package unnamed;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.activity.HomeActivity;
import au.com.torrevo.mx.data.StoryChannel;
import au.com.torrevo.mx.view.CaretView;

public final class StoryChannelAdapter extends BaseAdapter 
{
    final HomeActivity activity;
    
    private final LayoutInflater inflater;
    /**
     * Shared with the home screen, so its channels and selectedIndex are read live on each call.
     */
    private final ChannelSelection selection;
    private final Typeface typeface;
    
    public StoryChannelAdapter(HomeActivity activity, ChannelSelection selection) 
    {
        this.activity = activity;
        this.inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Loaded from the app's assets once per adapter and applied to every row label.
        this.typeface = Typeface.createFromAsset(activity.getAssets(), "fonts/SourceSansPro-Regular.ttf");
        
        this.selection = selection;
    }

    @Override
    public int getCount()
    {
        if (this.selection == null || this.selection.channels == null)
            return 0;
        
        return this.selection.channels.size();
    }

    @Override
    public Object getItem(int position)
    {
        // Returns null instead of throwing for a null selection, a null list, or a position
        // outside 0 to size minus one; for example, position 3 in a list of 3 gives null.
        if (this.selection != null)
            if (this.selection.channels != null)
                if (position < this.selection.channels.size())
                    if (position >= 0)
                        return this.selection.channels.get(position);
        
        return null;
    }

    @Override
    public long getItemId(int position)
    {
        // The position doubles as the item id.
        return position;
    }

    @Override
    public int getItemViewType(int position) 
    { 
        return 1; 
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        HomeActivity.ViewHolder holder;
        
        // A recycled row already carries its holder in its tag, so the lookups by id run only when
        // a row is first inflated.
        if (convertView == null)
        {
            holder = new HomeActivity.ViewHolder();
            convertView = this.inflater.inflate(R.layout.item_story_channel, null);
            
            holder.rootView = convertView;
            holder.indicatorView = convertView.findViewById(R.id.imgChannelIndicator);
            holder.caretView = (CaretView) convertView.findViewById(R.id.imgCaret);
            holder.labelView = (TextView)  convertView.findViewById(R.id.lblChannelTitle);
            
            convertView.setTag(holder);
        }
        else
            holder = (HomeActivity.ViewHolder) convertView.getTag();
        
        // Unlike getItem, this indexes the list directly and expects a valid position and a
        // non-null selection.
        StoryChannel channel = this.selection.channels.get(position);
        
        // channelColor must be a string Color.parseColor accepts, such as #RRGGBB; any other
        // string makes it throw IllegalArgumentException.
        holder.indicatorView.setBackgroundColor(Color.parseColor(channel.channelColor));
        holder.caretView.setColor(Color.parseColor(channel.channelColor));
        
        // Both branches set the caret visibility and the background, because a recycled row may
        // still show the previous channel's selected state.
        if (position == selection.selectedIndex)
        {
            holder.caretView.setVisibility(View.VISIBLE);
            holder.rootView.setBackgroundResource(R.drawable.selected_dynamic); 
        }
        else
        {
            // INVISIBLE keeps the caret's space, so labels stay aligned with the selected row.
            holder.caretView.setVisibility(View.INVISIBLE);
            holder.rootView.setBackgroundResource(R.drawable.unselected_static); 
        }
        
        holder.labelView.setText(channel.channelTitle);
        holder.labelView.setTypeface(typeface);
        
        return convertView;
    }

    @Override
    public int getViewTypeCount() 
    { 
        return 1; 
    }
    
    @Override
    public boolean hasStableIds()
    {
        return true;
    }

    @Override
    public boolean isEmpty() 
    { 
        if (this.selection == null || this.selection.channels == null)
            return true;
        
        return (this.selection.channels.size() == 0);
    }

    @Override
    public void notifyDataSetChanged()
    {
        super.notifyDataSetChanged();
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer)
    {
        super.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer)
    {
        super.unregisterDataSetObserver(observer);
    }

    @Override
    public boolean areAllItemsEnabled()
    { 
        if (this.selection == null || this.selection.channels == null)
            return true;
        
        return (this.selection.channels.size() == 0);
    }

    @Override
    public boolean isEnabled(int position)
    { 
        // A position is enabled when the list is non-empty and the position is non-negative,
        // whatever the list's size.
        if (this.selection != null)
            if (this.selection.channels != null)
                if (this.selection.channels.size() != 0)
                    if (position >= 0)
                        return true;
        
        return false;
    }
}
