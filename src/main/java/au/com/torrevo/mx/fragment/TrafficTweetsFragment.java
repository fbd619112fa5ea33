package au.com.torrevo.mx.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import au.com.torrevo.mx.R;
import au.com.torrevo.mx.util.TypefaceUtil;

import java.util.ArrayList;

import unnamed.TrafficTweetsAdapter;

/**
 * Shows a list of tweets on a dark background. The list comes from saved state, then from the
 * arguments, and otherwise starts empty.
 */
public class TrafficTweetsFragment extends Fragment {

   public static final String LOG_TAG = TrafficTweetsFragment.class.getSimpleName();

   private static final String KEY_TWEETS = "tweets";

   private ListView listView;

   private TrafficTweetsAdapter adapter;

   private TextView emptyView;

   private ArrayList<TrafficTweetsFragment$TwitterTimelineItem> tweets;

   // Gives the list adapter, which lives in another package, access to the tweets.
   public static ArrayList<TrafficTweetsFragment$TwitterTimelineItem> getTweets(TrafficTweetsFragment fragment) {
      return fragment.tweets;
   }

   public static TrafficTweetsFragment newInstance(ArrayList<TrafficTweetsFragment$TwitterTimelineItem> tweets) {
      TrafficTweetsFragment fragment = new TrafficTweetsFragment();
      Bundle args = new Bundle();
      args.putParcelableArrayList(KEY_TWEETS, tweets);
      fragment.setArguments(args);
      return fragment;
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      super.onSaveInstanceState(outState);
      // An empty or null list is not written, so the key is absent from outState in that case.
      if (tweets != null && !tweets.isEmpty()) {
         outState.putParcelableArrayList(KEY_TWEETS, tweets);
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

      // Saved state takes precedence over the arguments given to newInstance.
      if (savedInstanceState != null) {
         tweets = savedInstanceState.getParcelableArrayList(KEY_TWEETS);
      } else {
         if (getArguments() == null) {
            tweets = new ArrayList<TrafficTweetsFragment$TwitterTimelineItem>();
         } else {
            tweets = getArguments().getParcelableArrayList(KEY_TWEETS);
         }
      }

      // The adapter reads the list through getTweets(), so tweets is assigned before the adapter
      // is built.
      adapter = new TrafficTweetsAdapter(TrafficTweetsFragment.this);

      View view = inflater.inflate(R.layout.fragment_traffic_tweets, container, false);

      view.setBackgroundColor(Color.DKGRAY);

      listView = (ListView) view.findViewById(android.R.id.list);
      emptyView = (TextView) view.findViewById(android.R.id.empty);

      emptyView.setTypeface(TypefaceUtil.getSansProBold(getActivity()));

      listView.setAdapter(adapter);
      // ListView shows emptyView whenever the adapter reports no rows.
      listView.setEmptyView(emptyView);

      final ColorDrawable divider = new ColorDrawable(Color.parseColor("#555555"));

      final int height = getResources().getDimensionPixelSize(R.dimen.line_thickness);

      listView.setDivider(divider);
      listView.setDividerHeight(height);

      // The empty text is set only if the list is empty when the view is created.
      if (tweets.size() == 0) {
         emptyView.setText("No Transport Alerts");
      }
      return view;
   }

}
