package au.com.torrevo.mx.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import au.com.torrevo.mx.R;
import au.com.torrevo.mx.data.ConfigurationInfo$VideoChannelItem;
import au.com.torrevo.mx.global.MxApplication;
import au.com.torrevo.mx.util.GoogleAnalyticsHelper;
import au.com.torrevo.mx.util.Utils;
import au.com.torrevo.mx.util.Utils$ImageResolution;

import com.novoda.imageloader.core.ImageManager;
import com.novoda.imageloader.core.model.ImageTagFactory;

import java.util.ArrayList;

/**
 * Lists video channels and restores the scroll position on resume. Tapping a channel that has a
 * URL hands it to the host loader.
 */
public class VideoChannelsFragment extends MxBaseFragment implements AdapterView.OnItemClickListener {

   private ListView listView;

   private VideoChannelsFragment$VideoChannelLoader loader;

   private VideoChannelsFragment$VideoChannelsAdapter adapter;

   /**
    * -1 means nothing has been saved yet. savedOffset is the pixel top of the first visible row.
    */
   private int savedPosition = -1;
   private int savedOffset = 0;

   final ImageManager imageManager = MxApplication.getImageManager();

   ImageTagFactory imageTagFactory;

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      try {
         // The host activity must implement the loader, otherwise attaching fails with a described
         // ClassCastException.
         loader = (VideoChannelsFragment$VideoChannelLoader) activity;
      } catch (ClassCastException e) {
         throw new ClassCastException(activity.toString() + " must implement "
                  + VideoChannelsFragment$VideoChannelLoader.class.getSimpleName());
      }
   }

   public static VideoChannelsFragment newInstance(ArrayList<ConfigurationInfo$VideoChannelItem> videoChannels) {

      VideoChannelsFragment fragment = new VideoChannelsFragment();

      Bundle b = new Bundle();

      // Stored as Serializable under "videoChannels" and read back by the same key in onCreate.
      b.putSerializable("videoChannels", videoChannels);

      fragment.setArguments(b);

      return fragment;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // With a retained instance, onCreate runs once across configuration changes. The adapter and
      // scroll fields survive, and onCreateView attaches the same adapter to each new ListView.
      this.setRetainInstance(true);
      ArrayList<ConfigurationInfo$VideoChannelItem> items = new ArrayList<ConfigurationInfo$VideoChannelItem>();
      // Without arguments the adapter starts with an empty list.
      if (getArguments() != null) {
         items = (ArrayList<ConfigurationInfo$VideoChannelItem>) getArguments().getSerializable("videoChannels");
      }
      adapter = new VideoChannelsFragment$VideoChannelsAdapter(VideoChannelsFragment.this, getActivity(), 0, items);
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      // getView reads this factory for each row's artwork.
      this.imageTagFactory = Utils.getImageTagFactory(getActivity(), Utils$ImageResolution.TIMELINE);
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

      // For example, position 5 with offset -40 puts row 5 forty pixels above the list top.
      if (savedPosition != -1) {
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
         // getTop() is negative when the first row is partly scrolled off. With no rows, the
         // offset is 0.
         savedOffset = (v == null) ? 0 : v.getTop();
      } catch (Throwable e) {
         e.printStackTrace();
      }
   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      ConfigurationInfo$VideoChannelItem item = adapter.getItem(position);
      // getItem returns null for an out-of-range position, and rows without a channel URL are
      // ignored.
      if (item != null && item.channelURL != null) {
         loader.loadVideoChannel(item);
      }
   }
}
