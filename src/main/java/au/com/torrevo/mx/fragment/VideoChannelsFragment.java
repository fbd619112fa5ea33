/*
 * Shows the video channels passed to newInstance and asks the hosting activity, through
 * VideoChannelLoader, to load a channel when its row is tapped. The channel list travels in the
 * arguments as a Serializable, and onCreate builds the adapter from it. Because the instance is
 * retained, the adapter and the saved scroll position survive activity recreation while the views
 * are rebuilt. onPause records the first visible row and its pixel offset, and onResume restores
 * them. The nested adapter keeps its own copy of the items and binds each row's fonts, text,
 * colour strip and artwork. The artwork is loaded through the shared image manager using the tag
 * factory the fragment builds in onActivityCreated.
 */
package au.com.torrevo.mx.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import au.com.ralterio.mx.R;
import au.com.torrevo.mx.data.ConfigurationInfo.VideoChannelItem;
import au.com.torrevo.mx.global.MxApplication;
import au.com.torrevo.mx.util.GoogleAnalyticsHelper;
import au.com.torrevo.mx.util.Utils;
import au.com.torrevo.mx.util.Utils.ImageResolution;
import com.novoda.imageloader.core.ImageManager;
import com.novoda.imageloader.core.model.ImageTagFactory;
import java.util.ArrayList;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import au.com.torrevo.mx.util.TypefaceUtil;
import java.util.List;
import au.com.torrevo.mx.data.ConfigurationInfo;

public class VideoChannelsFragment extends MxBaseFragment implements AdapterView.OnItemClickListener {

   private ListView listView;

   private VideoChannelsFragment.VideoChannelLoader loader;

   private VideoChannelsFragment.VideoChannelsAdapter adapter;

   /**
    * -1 means no position has been recorded yet, so the first onResume leaves the list at its top.
    */
   private int savedPosition = -1;
   private int savedOffset = 0;

   final ImageManager imageManager = MxApplication.getImageManager();

   /**
    * Set in onActivityCreated and read by the adapter's getView for each row's artwork.
    */
   ImageTagFactory imageTagFactory;

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      try {
         loader = (VideoChannelsFragment.VideoChannelLoader) activity;
      } catch (ClassCastException e) {
         throw new ClassCastException(activity.toString() + " must implement "
                  + VideoChannelsFragment.VideoChannelLoader.class.getSimpleName());
      }
   }

   public static VideoChannelsFragment newInstance(ArrayList<ConfigurationInfo.VideoChannelItem> videoChannels) {

      VideoChannelsFragment fragment = new VideoChannelsFragment();

      Bundle b = new Bundle();

      // The key must match the one read back in onCreate.
      b.putSerializable("videoChannels", videoChannels);

      fragment.setArguments(b);

      return fragment;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // A retained fragment is not destroyed and re-created with its activity, so onCreate runs
      // once and the adapter and saved position carry over. onAttach and onCreateView still run
      // for each new activity.
      this.setRetainInstance(true);
      ArrayList<ConfigurationInfo.VideoChannelItem> items = new ArrayList<ConfigurationInfo.VideoChannelItem>();
      if (getArguments() != null) {
         items = (ArrayList<ConfigurationInfo.VideoChannelItem>) getArguments().getSerializable("videoChannels");
      }
      adapter = new VideoChannelsFragment.VideoChannelsAdapter(this, getActivity(), 0, items);
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // Built here because it needs the activity; TIMELINE picks the image size used for row
      // artwork.
      this.imageTagFactory = Utils.getImageTagFactory(getActivity(), Utils.ImageResolution.TIMELINE);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.fragment_video_list, container, false);

      listView = (ListView) view.findViewById(android.R.id.list);
      listView.setAdapter(adapter);
      listView.setOnItemClickListener(this);

      return view;
   }

   @Override
   public void onResume() {
      super.onResume();

      mListener.onContentResume(mChannel.channelURL, mChannel);

      if (savedPosition != -1) {
         // Restores both the row and its pixel offset. For example, position 5 with offset -40
         // shows row 5 with its top 40 px above the list's top edge.
         listView.setSelectionFromTop(savedPosition, savedOffset);
      }

      GoogleAnalyticsHelper.sendView("Video Channel", mChannel);
   }

   @Override
   public void onPause() {
      super.onPause();
      try {
         savedPosition = listView.getFirstVisiblePosition();
         View v = listView.getChildAt(0);
         // The first child's top is negative when that row is partly scrolled off. With no
         // children, such as an empty list, the offset is 0.
         savedOffset = (v == null) ? 0 : v.getTop();
      } catch (Throwable e) {
         e.printStackTrace();
      }
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      ConfigurationInfo.VideoChannelItem item = adapter.getItem(position);
      // getItem returns null for out-of-range positions, so those taps and channels without a URL
      // are ignored.
      if (item != null && item.channelURL != null) {
         loader.loadVideoChannel(item);
      }
   }

	public interface VideoChannelLoader {
	      public void loadVideoChannel(ConfigurationInfo.VideoChannelItem item);
	   }

	public static class VideoChannelsAdapter extends ArrayAdapter<ConfigurationInfo.VideoChannelItem> {

	      final VideoChannelsFragment fragment;

	      private final ArrayList<ConfigurationInfo.VideoChannelItem> items;

	      private final LayoutInflater inflater;

	      protected Typeface mSansProRegular = null;
	      protected Typeface mSansProSemibold = null;

	      public VideoChannelsAdapter(VideoChannelsFragment fragment, Context context,
	               int textViewResourceId, List<ConfigurationInfo.VideoChannelItem> items) {
	         super(context, textViewResourceId, items);
	         this.fragment = fragment;
	         mSansProRegular = TypefaceUtil.getSansProRegular(getContext());
	         mSansProSemibold = TypefaceUtil.getSansProSemiBold(getContext());
	         // getItem and getView read this copy, not the list given to the superclass.
	         this.items = new ArrayList<ConfigurationInfo.VideoChannelItem>();
	         this.items.addAll(items);
	         inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	      }

	      @Override
	      public ConfigurationInfo.VideoChannelItem getItem(int position) {
	         // Returns null for negative or out-of-range positions instead of throwing.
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

	         // Recycled row views are reused so only new rows are inflated.
	         if (convertView == null) {
	            view = inflater.inflate(R.layout.video_channel_item, null);
	         } else {
	            view = convertView;
	         }

	         ConfigurationInfo.VideoChannelItem item = items.get(position);

	         if (item != null) {

	            final TextView titleView = (TextView) view.findViewById(R.id.title);
	            final TextView descriptionView = (TextView) view.findViewById(R.id.description);
	            final ImageView artwrokView = (ImageView) view.findViewById(R.id.artwork);

	            final View colorView = view.findViewById(R.id.color);

	            try {

	               titleView.setTypeface(mSansProSemibold);
	               titleView.setText(item.channelTitle);

	               descriptionView.setTypeface(mSansProRegular);
	               descriptionView.setText(item.channelDescription);

	               // The tag carries what the image loader needs for this URL and size, and load()
	               // reads it back from the view.
	               artwrokView.setTag(fragment.imageTagFactory.build(item.channelArtwork, getContext()));

	               fragment.imageManager.getLoader().load(artwrokView);

	               // This is the last step, so a colour string that fails to parse only skips the
	               // colour strip; the text and artwork are already set.
	               colorView.setBackgroundColor(Color.parseColor(item.channelColor));

	            } catch (Exception e) {
	               // Any binding failure is printed, and the row is still returned so the list
	               // keeps drawing.
	               e.printStackTrace();
	            }
	         }

	         return view;
	      }

	   }
}
