package au.com.torrevo.mx.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds one list row's views. The fields are public and set directly.
 */
public class MxTalkEntryFragment$ViewHolder {
	public View rootView;
	public ImageView iconView;
	public TextView titleView;
}
