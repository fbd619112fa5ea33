/*
 * Lists tribes supplied by the hosting activity, lets the user mark one by tapping a row, and
 * reports the marked tribe to the activity when the action view is clicked. The activity must
 * implement OnTribeListener. onAttach casts it, and onCreate then pulls the tribe list from it, so
 * the list depends on that call order. The adapter reads the list and the current selection
 * through the static accessors to draw the rows.
 */
package au.com.torrevo.mx.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import au.com.ralterio.mx.R;
import au.com.torrevo.mx.data.ConfigurationInfo.Tribe;
import au.com.torrevo.mx.util.GoogleAnalyticsHelper;
import java.util.ArrayList;
import unnamed.TribesAdapter;
import au.com.torrevo.mx.data.ConfigurationInfo;

public class TribesFragment extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

   public static final String LOG_TAG = TribesFragment.class.getSimpleName();

   private ListView listView;

   private TribesAdapter adapter;

   private TribesFragment.OnTribeListener listener;

   private TextView actionView;

   private ArrayList<ConfigurationInfo.Tribe> tribes;

   /**
    * -1 means no row has been chosen yet; onClick ignores clicks until a row is tapped.
    */
   private int selectedPosition = -1;

   // Give the list adapter, which lives in another package, access to the fragment's state.
   public static ArrayList<ConfigurationInfo.Tribe> getTribes(TribesFragment fragment) {
      return fragment.tribes;
   }

   public static int getSelectedPosition(TribesFragment fragment) {
      return fragment.selectedPosition;
   }

   @Override
   public void onAttach(Activity activity) {
      super.onAttach(activity);
      try {
         // Fails at attach time with a clearer message if the activity lacks the interface, rather
         // than later on first use.
         listener = (TribesFragment.OnTribeListener) activity;
      } catch (ClassCastException e) {
         throw new ClassCastException(activity.toString() + " must implement OnTribeSelectedListener");
      }
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // listener is set in onAttach, which runs before onCreate.
      tribes = listener.getTribes();
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

      final View view = inflater.inflate(R.layout.fragment_tribes, container, false);

      listView = (ListView) view.findViewById(R.id.list);

      adapter = new TribesAdapter(this);
      listView.setAdapter(adapter);
      listView.setOnItemClickListener(this);
      // Starts the list scrolled to its first row.
      listView.setSelection(0);

      actionView = (TextView) view.findViewById(R.id.action);
      actionView.setOnClickListener(this);

      return view;
   }

   @Override
   public void onResume() {
      super.onResume();
      GoogleAnalyticsHelper.sendView("Tribes");

   }

   @Override
   public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
      selectedPosition = position;
      // Redraws the rows so the adapter picks up the new selectedPosition.
      adapter.notifyDataSetChanged();
   }

   @Override
   public void onClick(View v) {
      // Reports nothing while the selection is -1 or lies beyond the end of the list.
      if (selectedPosition >= 0 && selectedPosition < tribes.size()) {
         listener.onTribeSelected(tribes.get(selectedPosition));
      }
   }

	public interface OnTribeListener {
	      public ArrayList<ConfigurationInfo.Tribe> getTribes();

	      public void onTribeSelected(ConfigurationInfo.Tribe tribe);
	   }
}
