/*
 * Builds a keyed weather request URL for a location and hands it to WeatherFetchTask, passing
 * along the supplied WeatherResponseListener.
 */
package au.com.torrevo.mx.util;

import java.util.Calendar;

import au.com.torrevo.mx.data.weatherzone.WeatherInfo;

import unnamed.WeatherFetchTask;

public class WeatherUtil {

	public interface WeatherResponseListener {

		public void onWeatherRead(WeatherInfo weatherInfo);

	}

	private static String TAG = WeatherUtil.class.getSimpleName();
	
	private static String partnerId = "YOUR_PARTNER_ID";
	private static String hashSalt = "YOUR_HASH_SALT";

	public static final int WEATHERCODE_SYDNEY = 1;
	public static final int WEATHERCODE_MELBOURNE = 2;
	public static final int WEATHERCODE_BRISBANE = 3;

	public static void loadWeatherInfo(String location, final WeatherResponseListener weatherTaskCallback) {

		Calendar now = Calendar.getInstance();
		int day = now.get(Calendar.DAY_OF_MONTH);
		int month = now.get(Calendar.MONTH) + 1;
		int year = now.get(Calendar.YEAR) % 100;

		// The key changes daily: month (1-12), day and two-digit year are combined, the salt
		// string is appended and the text goes to MD5.getMD5. For month 2, day 10 and year value 5
		// the number is 600 + 20 + 850000 = 850620.
		int salt = (300 * month) + (2 * day) + (170000 * year);
		String clearStr = "" + salt + hashSalt;

		String urlString = ConfigurationUtil.mConfig.weatherZoneURL + "?obs=1&fc=1&days=1&rollover=24"
				+ "&lt=APLOC&lc=" + location
				+ "&u=" + partnerId
				+ "&k=" + MD5.getMD5(clearStr);

		new WeatherFetchTask(weatherTaskCallback).execute(new String[] { urlString });

	}

}
