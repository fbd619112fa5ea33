/*
 * Holds one day of a forecast and renders it as lines indented by two spaces, so they nest under
 * the LocalForecast heading that numbers them.
 */
package au.com.torrevo.mx.data.weatherzone;

import java.io.Serializable;

public class Forecast implements Serializable {

    public String icon_phrase;
    public String icon_filename;
    public int rain_prob;
    public int day;
    public String day_name;
    public String date;
    public int min;
    public int max;

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();

        // Output starts with the day fields, then min and max, then icon and rain probability,
        // which is not declaration order.
        sb.append("  [forecast] day: " + day + "\n");
        sb.append("  [forecast] day_name: " + day_name + "\n");
        sb.append("  [forecast] date: " + date + "\n");
        sb.append("  [forecast] min: " + min + "\n");
        sb.append("  [forecast] max: " + max + "\n");
        sb.append("  [forecast] icon_phrase: " + icon_phrase + "\n");
        sb.append("  [forecast] icon_filename: " + icon_filename + "\n");
        sb.append("  [forecast] rain_prob: " + rain_prob + "\n");

        return sb.toString();
    }
}
