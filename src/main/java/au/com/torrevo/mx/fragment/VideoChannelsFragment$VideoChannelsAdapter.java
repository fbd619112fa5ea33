package au.com.torrevo.mx.fragment;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.torrevo.mx.R;
import au.com.torrevo.mx.data.ConfigurationInfo$VideoChannelItem;
import au.com.torrevo.mx.util.TypefaceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds rows for video channels and keeps its own copy of the list.
 */
public class VideoChannelsFragment$VideoChannelsAdapter extends ArrayAdapter<ConfigurationInfo$VideoChannelItem> {

      final VideoChannelsFragment fragment;

      private final ArrayList<ConfigurationInfo$VideoChannelItem> items;

      private final LayoutInflater inflater;

      protected Typeface mSansProRegular = null;
      protected Typeface mSansProSemibold = null;

      public VideoChannelsFragment$VideoChannelsAdapter(VideoChannelsFragment fragment, Context context,
               int textViewResourceId, List<ConfigurationInfo$VideoChannelItem> items) {
         super(context, textViewResourceId, items);
         this.fragment = fragment;
         mSansProRegular = TypefaceUtil.getSansProRegular(getContext());
         mSansProSemibold = TypefaceUtil.getSansProSemiBold(getContext());
         // The row count comes from the list given to super, while getItem and getView read this
         // copy. Later changes to the caller's list do not reach this copy.
         this.items = new ArrayList<ConfigurationInfo$VideoChannelItem>();
         this.items.addAll(items);
         inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
      }

      @Override
      public ConfigurationInfo$VideoChannelItem getItem(int position) {
         // Out-of-range positions return null instead of throwing, and onItemClick relies on that.
         if (position >= 0 && items != null) {
            if (position < items.size()) {
               return items.get(position);
            }
         }
         return null;
      }

      @Override
      public View getView(int position, View convertView, ViewGroup parent) {

         View view;

         // Reuses recycled row views when the ListView offers one.
         if (convertView == null) {
            view = inflater.inflate(R.layout.video_channel_item, null);
         } else {
            view = convertView;
         }

         ConfigurationInfo$VideoChannelItem item = items.get(position);

         if (item != null) {

            final TextView titleView = (TextView) view.findViewById(R.id.title);
            final TextView descriptionView = (TextView) view.findViewById(R.id.description);
            final ImageView artwrokView = (ImageView) view.findViewById(R.id.artwork);

            final View colorView = view.findViewById(R.id.color);

            // Any failure, such as a channelColor that parseColor rejects, is logged and skips the
            // remaining steps, so the row keeps whatever was already set.
            try {

               titleView.setTypeface(mSansProSemibold);
               titleView.setText(item.channelTitle);

               descriptionView.setTypeface(mSansProRegular);
               descriptionView.setText(item.channelDescription);

               // The loader takes what to load from the view's tag, so the tag is set before
               // load().
               artwrokView.setTag(fragment.imageTagFactory.build(item.channelArtwork, getContext()));

               fragment.imageManager.getLoader().load(artwrokView);

               // Color.parseColor accepts "#RRGGBB", "#AARRGGBB" or a named color, and throws
               // IllegalArgumentException otherwise.
               colorView.setBackgroundColor(Color.parseColor(item.channelColor));

            } catch (Exception e) {
               e.printStackTrace();
            }
         }

         return view;
      }

   }
