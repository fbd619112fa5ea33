package au.com.torrevo.mx.activity;

import android.view.View;
import android.widget.TextView;

import au.com.torrevo.mx.view.CaretView;

/**
 * Plain holder of view references with public fields; it does nothing itself.
 */
public class HomeActivity$ViewHolder {
    public View indicatorView;
    public View rootView;
    public CaretView caretView;
    public TextView labelView;
}
