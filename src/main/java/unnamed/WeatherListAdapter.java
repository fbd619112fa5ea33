/*
 * Supplies one list row per weather entry. Every call reads the entries from the fragment's
 * weather list, so counts and rows follow that list as it changes. Typefaces and the inflater are
 * fetched once, at construction, from the fragment's activity, which must be attached at that
 * point. getView reuses rows through WeatherViewHolder and binds the location, the temperature and
 * an icon loaded from the app's assets.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import au.com.ralterio.mx.R;
import au.com.torrevo.mx.fragment.WeatherListFragment;
import au.com.torrevo.mx.fragment.WeatherListFragment.Weather;
import au.com.torrevo.mx.util.TypefaceUtil;

import java.io.IOException;

public final class WeatherListAdapter extends BaseAdapter {
    final WeatherListFragment fragment;
    private final LayoutInflater inflater;
    private final Typeface misoTypeface;
    private final Typeface sansProTypeface;

    public WeatherListAdapter(WeatherListFragment fragment) {
        this.fragment = fragment;
        misoTypeface = TypefaceUtil.getMiso(fragment.getActivity());
        sansProTypeface = TypefaceUtil.getSansProRegular(fragment.getActivity());
        inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public final int getCount() {
        return WeatherListFragment.getWeatherList(fragment).size();
    }

    public final Object getItem(int position) {
        return WeatherListFragment.getWeatherList(fragment).get(position);
    }

    public final long getItemId(int position) {
        // Row ids are plain positions, so an entry's id changes when entries before it are
        // inserted or removed.
        return position;
    }

    public final View getView(int position, View convertView, ViewGroup viewGroup) {
        View view = convertView;
        WeatherViewHolder viewHolder;
        // A recycled row carries its WeatherViewHolder in its tag; only fresh rows pay for inflation and
        // view lookups.
        if (convertView == null) {
            viewHolder = new WeatherViewHolder(this);
            // Inflated without a parent, so the layout params of the layout's root element are not
            // applied.
            view = inflater.inflate(R.layout.weather_list_item, null);
            viewHolder.container = view.findViewById(R.id.lay_weather_list_container);
            viewHolder.locationText = (TextView) view.findViewById(R.id.weather_list_item_location);
            viewHolder.temperatureText = (TextView) view.findViewById(R.id.weather_list_item_temperature);
            viewHolder.iconView = (ImageView) view.findViewById(R.id.weather_list_item_icon);
            view.setTag(viewHolder);
        } else {
            viewHolder = (WeatherViewHolder) view.getTag();
        }
        Weather weather = (Weather) getItem(position);
        // Colour and typefaces are set on every bind, not only on inflation, so a recycled row
        // gets them too.
        viewHolder.container.setBackgroundColor(-202496);
        viewHolder.locationText.setText(weather.location);
        viewHolder.locationText.setTypeface(sansProTypeface);
        viewHolder.temperatureText.setText(weather.current_temperature);
        viewHolder.temperatureText.setTypeface(misoTypeface);
        Drawable drawable;
        try {
            // The icon field is opened as a path inside the app's assets; a missing file raises
            // IOException, which selects the fallback below.
            drawable = Drawable.createFromStream(fragment.getResources().getAssets().open(weather.icon), null);
        } catch (IOException e) {
            drawable = null;
            // fall back to a default icon when the asset is missing
            try {
                drawable = Drawable.createFromStream(fragment.getResources().getAssets().open("weather_icon/mostly_sunny.png"), null);
            } catch (IOException fallbackError) {
            }
        }
        // If the fallback asset also fails, drawable stays null and the icon is cleared, so no
        // image from a recycled row remains.
        viewHolder.iconView.setImageDrawable(drawable);
        return view;
    }
}
