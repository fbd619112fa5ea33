/*
 * Shows a list of weather locations held in the fragment arguments. Tapping a row asks the parent
 * WeatherNTrafficFragment to open that location's detail and logs an analytics event. The nested
 * Weather class turns a weather-service Location plus a condition-to-icon map into display
 * strings. It also writes itself to and reads itself from a Parcel, so lists of it can travel
 * through bundles.
 */
package au.com.torrevo.mx.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import au.com.ralterio.mx.R;
import au.com.torrevo.mx.util.GoogleAnalyticsHelper;
import au.com.torrevo.mx.util.TypefaceUtil;
import java.util.ArrayList;
import unnamed.WeatherListAdapter;
import android.os.Parcel;
import android.os.Parcelable;
import au.com.torrevo.mx.data.weatherzone.Forecast;
import au.com.torrevo.mx.data.weatherzone.Location;
import java.util.HashMap;
import unnamed.WeatherCreator;

public class WeatherListFragment extends Fragment implements AdapterView.OnItemClickListener {
	public static final String LOG_TAG = WeatherListFragment.class.getSimpleName();
	
	private WeatherListAdapter adapter;
	private ListView listView;
	private ArrayList<WeatherListFragment.Weather> weatherList;

	public static WeatherListFragment newInstance(ArrayList<WeatherListFragment.Weather> weatherList) {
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
		// The adapter receives the fragment itself, so it is created here, after weatherList is
		// read from the arguments.
		adapter = new WeatherListAdapter(this);
	}
	
	@Override
	public View onCreateView(LayoutInflater _inflater, ViewGroup _container, Bundle _savedInstanceState) {
		View view = _inflater.inflate(R.layout.weather_list_fragment, _container, false);
		listView = (ListView) view.findViewById(android.R.id.list);
		TextView emptyView = (TextView) view.findViewById(android.R.id.empty);
		emptyView.setTypeface(TypefaceUtil.getSansProBold(getActivity()));
		listView.setAdapter(adapter);
		// With an empty weatherList the list view hides and the bold empty-text view is shown
		// instead.
		listView.setEmptyView(emptyView);
		listView.setOnItemClickListener(this);
		return view;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The cast requires this fragment to be hosted as a child of WeatherNTrafficFragment. The
		// detail height passed is three times the tapped row's height, so a 60 px row gives 180
		// px.
		WeatherNTrafficFragment ntf = (WeatherNTrafficFragment) getParentFragment();
		// position indexes weatherList directly, so the adapter's rows must be in the same order
		// as that list.
		ntf.loadDetail(weatherList.get(position), view.getHeight() * 3);
		GoogleAnalyticsHelper.sendEvent("Section: Weather/Transport", "Select City", weatherList.get(position).location);	
	}
	
	/**
	 * Hands out the fragment's own list object, not a copy, so changes through it affect the
	 * fragment's data.
	 */
	public static ArrayList<WeatherListFragment.Weather> getWeatherList(WeatherListFragment fragment) {
		return fragment.weatherList;
	}

	public static class Weather implements Parcelable {

		public static final Parcelable.Creator<WeatherListFragment.Weather> CREATOR = new WeatherCreator();
		public String location;
		public String code;
		public String current_temperature;
		public String condition;
		public String min_max_temperature;
		public String icon;

		public void dump() {
	        String message = location + " " + current_temperature + " " + condition + " " + min_max_temperature;
	    }

	    public Weather(Location weatherZoneLocation, HashMap<String, String> conditionIconMap) {
	        try {
	            location = weatherZoneLocation.name;
	            code = weatherZoneLocation.code;
	            // Math.rint rounds to the nearest integer, with halves going to the even one: 21.5
	            // gives "22°" and 22.5 also gives "22°".
	            current_temperature = ((int) Math.rint(weatherZoneLocation.conditions.get(0).temperature)) + "\u00b0";
	            Forecast f = weatherZoneLocation.local_forecasts.forecasts.get(0);
	            // The ".gif" removal is case-sensitive and runs before lowercasing, so "Sunny.gif"
	            // becomes "sunny" while "Sunny.GIF" becomes "sunny.gif". The result is the key
	            // looked up in conditionIconMap.
	            condition = f.icon_filename.replace(".gif", "").toLowerCase();
	            // For example, min 12 and max 24 give "Min: 12  |  Max: 24", with two spaces on
	            // each side of the bar.
	            min_max_temperature = "Min: " + f.min + "  |  Max: " + f.max;
	            // A condition missing from the map concatenates null, giving "weather_icon/null".
	            icon = "weather_icon/" + conditionIconMap.get(condition);
	            dump();
	        } catch (Throwable e) {
	            e.printStackTrace();
	        }
	    }

	    /**
	     * Reads the six strings in exactly the order writeToParcel writes them; reordering either
	     * side without the other swaps field values.
	     */
	    public Weather(Parcel in) {
	        location = in.readString();
	        code = in.readString();
	        current_temperature = in.readString();
	        condition = in.readString();
	        min_max_temperature = in.readString();
	        icon = in.readString();
	    }

	    @Override
	    public int describeContents() {
	        // Returns 0 because only strings are written and no file descriptors are flattened.
	        return 0;
	    }

	    @Override
	    public void writeToParcel(Parcel dest, int flags) {
	        dest.writeString(location);
	        dest.writeString(code);
	        dest.writeString(current_temperature);
	        dest.writeString(condition);
	        dest.writeString(min_max_temperature);
	        dest.writeString(icon);
	    }
	}
}
