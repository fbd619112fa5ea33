/*
 * Holds one set of current weather readings for a place in public fields and renders them as a
 * text dump. toString writes one "[condition] name: value" line per field, and the nested related
 * location prints through its own toString.
 */
package au.com.torrevo.mx.data.weatherzone;

import java.io.Serializable;

public class Condition implements Serializable
{

    public RelatedLocation related_location;
    public String timestamp;
    public String utc_time;
    public String local_time;
    public String tz;
    public String time_zone;
    public double temperature;
    public double feels_like;
    public double dew_point;
    public int relative_humidity;
    public int wind_direction;
    public int wind_speed;
    public int wind_gust;
    public int pressure;
    public double rainfall_since_9am;
    public String wind_direction_compass;
    
    @Override
    public String toString()
    {
    	// Values go in by string concatenation, so a null field prints as "null" and unset numbers
    	// print as 0 or 0.0 instead of failing.
    	StringBuffer sb = new StringBuffer();
    	// RelatedLocation.toString begins with a newline, so its block lands on the lines below
    	// this label.
    	sb.append("[condition] related_location: " + related_location + "\n");
    	sb.append("[condition] timestamp: " + timestamp + "\n");
    	sb.append("[condition] utc_time: " + utc_time + "\n");
    	sb.append("[condition] local_time: " + local_time + "\n");
    	sb.append("[condition] tz: " + tz + "\n");
    	sb.append("[condition] time_zone: " + time_zone + "\n");
    	sb.append("[condition] temperature: " + temperature + "\n");
    	sb.append("[condition] feels_like: " + feels_like + "\n");
    	sb.append("[condition] dew_point: " + dew_point + "\n");
    	sb.append("[condition] relative_humidity: " + relative_humidity + "\n");
    	sb.append("[condition] wind_direction: " + wind_direction + "\n");
    	// Output order differs from declaration order: the compass form follows the numeric
    	// direction, and pressure comes last.
    	sb.append("[condition] wind_direction_compass: " + wind_direction_compass + "\n");
    	sb.append("[condition] wind_speed: " + wind_speed + "\n");
    	sb.append("[condition] wind_gust: " + wind_gust + "\n");
    	sb.append("[condition] rainfall_since_9am: " + rainfall_since_9am + "\n");
    	sb.append("[condition] pressure: " + pressure + "\n");
    	
    	return sb.toString();
    	
    }
}
