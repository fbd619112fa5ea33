package au.com.torrevo.mx.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import au.com.torrevo.mx.R;
import au.com.torrevo.mx.util.GoogleAnalyticsHelper;
import au.com.torrevo.mx.util.TypefaceUtil;

import java.util.ArrayList;

import unnamed.WeatherListAdapter;

/**
 * Lists the weather for each location. A tap hands the chosen item to the parent
 * WeatherNTrafficFragment, which shows its detail.
 */
public class WeatherListFragment extends Fragment implements AdapterView.OnItemClickListener {
	public static final String LOG_TAG = WeatherListFragment.class.getSimpleName();
	
	private WeatherListAdapter adapter;
	private ListView listView;
	private ArrayList<WeatherListFragment$Weather> weatherList;

	public static WeatherListFragment newInstance(ArrayList<WeatherListFragment$Weather> weatherList) {
		WeatherListFragment listFragment = new WeatherListFragment();
		
		Bundle args = new Bundle();
		args.putParcelableArrayList("weather_list", weatherList);
		listFragment.setArguments(args);
		
		return listFragment;
	}

	@Override
	public void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		weatherList = getArguments().getParcelableArrayList("weather_list");
		adapter = new WeatherListAdapter(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater _inflater, ViewGroup _container, Bundle _savedInstanceState) {
		View view = _inflater.inflate(R.layout.weather_list_fragment, _container, false);
		listView = (ListView) view.findViewById(android.R.id.list);
		TextView emptyView = (TextView) view.findViewById(android.R.id.empty);
		emptyView.setTypeface(TypefaceUtil.getSansProBold(getActivity()));
		listView.setAdapter(adapter);
		// The empty view is shown whenever the adapter has no rows.
		listView.setEmptyView(emptyView);
		listView.setOnItemClickListener(this);
		return view;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// This fragment must be a child of a WeatherNTrafficFragment, or this cast fails.
		WeatherNTrafficFragment ntf = (WeatherNTrafficFragment) getParentFragment();
		// The detail's colour bar is three times the tapped row's height in pixels, so a 90 px row
		// gives 270.
		ntf.loadDetail(weatherList.get(position), view.getHeight() * 3);
		GoogleAnalyticsHelper.sendEvent("Section: Weather/Transport", "Select City", weatherList.get(position).location);	
	}
	
	/**
	 * Returns the list read in onCreate, which is null before onCreate runs.
	 */
	public static ArrayList<WeatherListFragment$Weather> getWeatherList(WeatherListFragment wlf) {
		return wlf.weatherList;
	}
}
