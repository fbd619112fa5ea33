package au.com.torrevo.mx.util;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Handler;
import au.com.torrevo.mx.global.MxGlobal;
import unnamed.LocationTimeoutRunnable;
import unnamed.LocationUpdateListener;
import android.location.Location;

/**
 * Utility class to retrieve the location of the device.
 */
public class LocationGetter {

	private LocationManager locationManager;
	private LocationListener locationListener;
	private LocationGetter.LocationUpdateListener updateListener;
	private Handler timeoutHandler = null;
	private Runnable timeoutRunnable;
	private Context context;
	
	/* Accessors used by the location listener and the timeout runnable */
	public static LocationGetter.LocationUpdateListener getLocationUpdateListener(LocationGetter getter) {
		return getter.updateListener;
	}
	
	public static Handler getTimeoutHandler(LocationGetter getter) {
		return getter.timeoutHandler;
	}
	
	public static Runnable getTimeoutRunnable(LocationGetter getter) {
		return getter.timeoutRunnable;
	}
	
	public LocationGetter(Context ctx){
		this.context = ctx;
		// getSystemService can return null, and both start and stop check for it.
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
	}
	
	public LocationGetter(Context ctx, LocationGetter.LocationUpdateListener listener){
		this(ctx);
		setLocationUpdateListener(listener);
	}
	
	/**
	 * Set the listener for location updates
	 * @param listener the listener to notify of location updates
	 */
	public void setLocationUpdateListener(LocationGetter.LocationUpdateListener listener){
		this.updateListener = listener;
	}
	
	/**
	 * Starts attempting to determine the location of the device.
	 */
	public void startLocationCheck(){
		MxGlobal.debugLog("startLocationCheck()");
		if (locationManager != null) {
			// Each start replaces the listener, and stopLocationCheck removes only the latest one.
			// Call stop once per start.
			locationListener = new unnamed.LocationUpdateListener(this);
			// A minimum time and distance of 0 ask for every update. GPS and network both feed the
			// same listener. This must run on a thread with a Looper.
			locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0,
					locationListener);
			locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0,
					locationListener);
		} else {
			MxGlobal.debugLog("startLocationCheck() : location manager is null");
		}
	}
	
	/**
	 * Starts attempting to determine the location of the device,
	 * only allow for the specified timeout to receive updates, 
	 * after that the updates listener stops receiving 
	 * @param timeoutInSeconds the timeout in seconds, no timeout if not positive
	 */
	public void startLocationCheckWithTimout(int timeoutInSeconds){
		MxGlobal.debugLog("startLocationCheckWithTimout() : " + timeoutInSeconds + " secs");
		startLocationCheck();
		/* Timeout for the updates */
		if(timeoutInSeconds > 0){
			// Handler() binds to the calling thread's Looper, for example the main thread.
			timeoutHandler = new Handler();
			timeoutRunnable = new LocationTimeoutRunnable(this);
			// Seconds become milliseconds: 30 gives 30000. Values above 2147483 overflow int.
			timeoutHandler.postDelayed(timeoutRunnable, timeoutInSeconds*1000);
		}
	}
	
	
	/**
	 * Stop receiving location updates
	 */
	public void stopLocationCheck(){
		MxGlobal.debugLog("stopLocationCheck()");
		if (locationManager != null) {
			// Expects startLocationCheck to have run, since locationListener is null before that.
			locationManager.removeUpdates(locationListener);
		} else {
			MxGlobal.debugLog("stopLocationCheck() : location manager is null");
		}
		
		// Cancels the pending timeout so it cannot fire after a manual stop.
		if(timeoutHandler != null)
			timeoutHandler.removeCallbacks(timeoutRunnable);
		
	}

	/**
	 * A listener for receiving location updates
	 */
	public interface LocationUpdateListener {

		/**
		 * Implementations receive the location found by LocationGetter.
		 */
		void onLocationUpdate(Location location);

	}
}
