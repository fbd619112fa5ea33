package au.com.torrevo.mx.data.weatherzone;

import java.io.Serializable;
import java.util.List;

/**
 * 
 * This class defines all the information the aplication need to understand the
 * output returned from the Weatherzone API.
 * 
 * 
 */
public class WeatherInfo implements Serializable {

    public String api_version;
    public Metadata metadata;
    public List<Country> countries;

    @Override
    public String toString() {

        StringBuffer sb = new StringBuffer();

        sb.append("api_version: " + api_version + "\n");
        sb.append("metadata: \n" + metadata + "\n");
        // countries prints through List.toString, so entries appear comma-separated inside
        // brackets. A null list prints "null".
        sb.append("countries: \n" + countries);

        return sb.toString();

    }

}
