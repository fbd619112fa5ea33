/*
 * Carries the header of a weather response, with sector, title, provider, creation time and
 * validity, and renders it as labeled lines.
 */
package au.com.torrevo.mx.data.weatherzone;

import java.io.Serializable;

public class Metadata implements Serializable
{


    public String sector;
    public String title;
    public String provider_name;
    public String provider_url;
    public String create_time;
    public String validity;
    
    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();

        sb.append("[metadata] sector: " + sector + "\n");
        sb.append("[metadata] title: " + title + "\n");
        sb.append("[metadata] provider_name: " + provider_name + "\n");
        sb.append("[metadata] provider_url: " + provider_url + "\n");
        sb.append("[metadata] create_time: " + create_time + "\n");
        // The last line has no newline, because WeatherInfo.toString adds one after the metadata
        // block.
        sb.append("[metadata] validity: " + validity);

        return sb.toString();
    }

}
