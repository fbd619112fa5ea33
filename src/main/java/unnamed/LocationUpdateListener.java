/*
 * Relays location updates from the platform location service to the LocationGetter's own update
 * listener. A non-null location first removes the getter's timeout runnable from its timeout
 * handler, so that the pending timeout does not also fire, and is then passed on. Null locations,
 * and updates arriving when no listener is set, are dropped. Provider enable, disable and status
 * changes are only logged.
 */
package unnamed;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

import au.com.torrevo.mx.global.MxGlobal;
import au.com.torrevo.mx.util.LocationGetter;

public final class LocationUpdateListener
    implements LocationListener
{

    public LocationUpdateListener(LocationGetter getter)
    {
        locationGetter = getter;
    }

    public final void onLocationChanged(Location location)
    {
        if (location != null && LocationGetter.getLocationUpdateListener(locationGetter) != null)
        {
            if (LocationGetter.getTimeoutHandler(locationGetter) != null)
            {
                LocationGetter.getTimeoutHandler(locationGetter).removeCallbacks(LocationGetter.getTimeoutRunnable(locationGetter));
            }
            LocationGetter.getLocationUpdateListener(locationGetter).onLocationUpdate(location);
        }
    }

    public final void onProviderDisabled(String provider)
    {
        MxGlobal.debugLog("LocalLocationListener: onProviderDisabled -" + provider);
    }

    public final void onProviderEnabled(String provider)
    {
        MxGlobal.debugLog("LocalLocationListener: onProviderEnabled -" + provider);
    }

    public final void onStatusChanged(String provider, int status, Bundle extras)
    {
        MxGlobal.debugLog("LocalLocationListener: onStatusChanged -" + provider);
    }

    final LocationGetter locationGetter;
}
