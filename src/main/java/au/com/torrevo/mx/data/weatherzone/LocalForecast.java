/*
 * Ties a list of daily Forecast entries to the place they describe, with type and detail level,
 * and renders it all as text: the place block, the scalar fields, then the list size and each
 * forecast numbered from 0.
 */
package au.com.torrevo.mx.data.weatherzone;

import java.io.Serializable;
import java.util.List;

public class LocalForecast implements Serializable
{
	public RelatedLocation related_location;
    public String type;
    public String detail_level;
    public List<Forecast> forecasts;
    
    @Override
    public String toString()
    {
        StringBuffer sb = new StringBuffer();

        // This newline plus the one RelatedLocation.toString starts with leaves a blank line under
        // the label.
        sb.append("[local forecast] related_location: \n" + related_location + "\n");
        sb.append("[local forecast] type: " + type + "\n");
        sb.append("[local forecast] detail_level: " + detail_level + "\n");
        
        
        // No list means no size line and no entries.
        if (forecasts != null)
        {
        	int size = forecasts.size();
        	 sb.append("[local forecast] forecasts size: " + size + "\n");
        	 
        	for(int i=0; i < size; i++)
        	{
        		Forecast forecast = forecasts.get(i);
        		sb.append("[local forecast] forecast #" + i + "\n");
        		sb.append(forecast + "\n");
        	}
        }
        
        return sb.toString();
    }	
}
