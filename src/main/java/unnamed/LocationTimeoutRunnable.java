/*
 * When run, passes null to the LocationGetter's update listener, if one is set, meaning that no
 * location is available.
 */
package unnamed;

import au.com.torrevo.mx.util.LocationGetter;

public final class LocationTimeoutRunnable
    implements Runnable
{

    public LocationTimeoutRunnable(LocationGetter getter)
    {
        locationGetter = getter;
    }

    public final void run()
    {
        if (LocationGetter.getLocationUpdateListener(locationGetter) != null)
        {
            LocationGetter.getLocationUpdateListener(locationGetter).onLocationUpdate(null);
        }
    }

    final LocationGetter locationGetter;
}
