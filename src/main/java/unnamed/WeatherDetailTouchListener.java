/*
 * Touch listener that consumes every touch event on its view by returning true, so the view's own
 * touch handling never runs.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import au.com.torrevo.mx.fragment.WeatherDetailFragment;

public final class WeatherDetailTouchListener implements View.OnTouchListener {

    public WeatherDetailTouchListener(WeatherDetailFragment detailFragment) {
        fragment = detailFragment;
    }

    final WeatherDetailFragment fragment;
    
    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        return true;
    }
}
