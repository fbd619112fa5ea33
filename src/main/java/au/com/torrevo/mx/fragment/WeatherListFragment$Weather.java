package au.com.torrevo.mx.fragment;

import android.os.Parcel;
import android.os.Parcelable;

import au.com.torrevo.mx.data.weatherzone.Forecast;
import au.com.torrevo.mx.data.weatherzone.Location;

import java.util.HashMap;

import unnamed.WeatherCreator;

/**
 * Parcelable summary of one location. writeToParcel and the parcel constructor must use the same
 * field order.
 */
public class WeatherListFragment$Weather implements Parcelable {

	public static final Parcelable.Creator<WeatherListFragment$Weather> CREATOR = new WeatherCreator();
	public String location;
	public String code;
	public String current_temperature;
	public String condition;
	public String min_max_temperature;
	public String icon;

	public void dump() {
        String message = location + " " + current_temperature + " " + condition + " " + min_max_temperature;
    }

    // lets the creator reach the private parcel constructor
    public WeatherListFragment$Weather(Parcel in, byte unused) {
        this(in);
    }

    public WeatherListFragment$Weather(Location weatherZoneLocation, HashMap<String, String> conditionIconMap) {
        try {
            location = weatherZoneLocation.name;
            code = weatherZoneLocation.code;
            // Rounds to the nearest whole degree, with ties going to even. So 21.5 shows as "22°"
            // and 22.5 also shows as "22°".
            current_temperature = ((int) Math.rint(weatherZoneLocation.conditions.get(0).temperature)) + "\u00b0";
            Forecast f = weatherZoneLocation.local_forecasts.forecasts.get(0);
            // For example, "fine.gif" becomes "fine", which is then the key into conditionIconMap.
            condition = f.icon_filename.replace(".gif", "").toLowerCase();
            min_max_temperature = "Min: " + f.min + "  |  Max: " + f.max;
            icon = "weather_icon/" + conditionIconMap.get(condition);
            dump();
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them.
     */
    private WeatherListFragment$Weather(Parcel in) {
        location = in.readString();
        code = in.readString();
        current_temperature = in.readString();
        condition = in.readString();
        min_max_temperature = in.readString();
        icon = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(location);
        dest.writeString(code);
        dest.writeString(current_temperature);
        dest.writeString(condition);
        dest.writeString(min_max_temperature);
        dest.writeString(icon);
    }
}
