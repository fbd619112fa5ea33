/*
 * Shows the detail view for a single weather location: icon, name, current temperature and min/max
 * forecast. newInstance stores the Weather parcel and a pixel height in the arguments, and
 * onCreate reads both back. onCreateView fills the layout, sizes the colour bar to that height,
 * loads the icon from the app's assets with a fixed fallback, and attaches a touch listener to the
 * whole view.
 */
package au.com.torrevo.mx.fragment;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.util.TypefaceUtil;

import java.io.IOException;

import unnamed.WeatherDetailTouchListener;

public class WeatherDetailFragment extends Fragment {
	private WeatherListFragment.Weather weather;
	/**
	 * Pixel height given to the colour bar; callers in this code pass either three times a list
	 * row's height or the list item height dimension.
	 */
	private int height;
	
	public static WeatherDetailFragment newInstance(WeatherListFragment.Weather w, int height) {
		WeatherDetailFragment detailFragment = new WeatherDetailFragment();
		
		Bundle args = new Bundle();
		args.putParcelable("weather", w);
		args.putInt("height", height);
		detailFragment.setArguments(args);
		
		return detailFragment;
	}
	
	@Override
	public void onCreate(Bundle _savedInstanceState) {
		super.onCreate(_savedInstanceState);
		weather = (WeatherListFragment.Weather) getArguments().getParcelable("weather");
		height = getArguments().getInt("height");
	}
	
	@Override
	public View onCreateView(LayoutInflater _inflater, ViewGroup _container, Bundle _savedInstanceState) {
		View view = _inflater.inflate(R.layout.weather_detail_fragment, _container, false);
		
		ImageView iconImageView	= (ImageView) view.findViewById(R.id.weather_icon);
		TextView locationTextview = (TextView) view.findViewById(R.id.weather_location);
		TextView temperatureTextView = (TextView) view.findViewById(R.id.weather_temperature);
		TextView forecastTextView = (TextView) view.findViewById(R.id.weather_forecast);
		View colourBar = view.findViewById(R.id.colorbar);
		
		// The bar gets a fixed opaque colour and the passed height. For example, a tapped list row
		// 80 px tall gives a 240 px bar.
		colourBar.setBackgroundColor(0xFFFCE900);
		ViewGroup.LayoutParams params = colourBar.getLayoutParams();
		params.height = height;
		colourBar.setLayoutParams(params);
		
		Drawable icon = null;
		try {
			// weather.icon is an asset path such as "weather_icon/" plus a mapped file name. When
			// the condition had no mapping it is "weather_icon/null", opening it throws
			// IOException, and the fixed fallback icon is used instead.
			icon = Drawable.createFromStream(getResources().getAssets().open(weather.icon), null);
		} catch (IOException e) {
			try {
				icon = Drawable.createFromStream(getResources().getAssets().open("weather_icon/mostly_sunny.png"), null);
			} catch (IOException _e) {}
		}
		iconImageView.setImageDrawable(icon);
		locationTextview.setText(weather.location);
		locationTextview.setTypeface(TypefaceUtil.getSansProSemiBold(getActivity()));
		temperatureTextView.setText(weather.current_temperature);
		temperatureTextView.setTypeface(TypefaceUtil.getMiso(getActivity()));
		forecastTextView.setText(weather.min_max_temperature);
		forecastTextView.setTypeface(TypefaceUtil.getSansProSemiBold(getActivity()));
		
		view.setOnTouchListener(new WeatherDetailTouchListener(this));
		
		return view;
	}
}
