package au.com.torrevo.mx.util;

import android.location.Location;

/**
 * A listener for receiving location updates
 */
public interface LocationGetter$LocationUpdateListener {

	/**
	 * Implementations receive the location found by LocationGetter.
	 */
	void onLocationUpdate(Location location);

}
