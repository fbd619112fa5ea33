/*
 * Caches one weather row's container, location text, temperature text and icon views, so
 * WeatherListAdapter can rebind a recycled row without looking them up again.
 */
package unnamed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

final class WeatherViewHolder {
    View container;
    final WeatherListAdapter adapter;
    TextView locationText;
    TextView temperatureText;
    ImageView iconView;

    WeatherViewHolder(WeatherListAdapter listAdapter) {
        adapter = listAdapter;
    }
}
