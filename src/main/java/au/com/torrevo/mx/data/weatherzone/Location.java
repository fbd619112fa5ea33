/*
 * Describes a place with its position, distance and bearing, and nests its current conditions and
 * local forecast. toString writes the scalar fields, then each Condition numbered from 0, then the
 * LocalForecast dump, with each nested part printed through its own toString.
 */
package au.com.torrevo.mx.data.weatherzone;

import java.io.Serializable;
import java.util.List;

public class Location implements Serializable
{


    public String type;
    public String code;
    public String name;
    public String state;
    public double latitude;
    public double longitude;
    public int elevation;
    public int distance;
    public double bearing;
    public List<Condition> conditions;
    public LocalForecast local_forecasts;
    
    @Override
    public String toString()
    {
    	StringBuffer sb = new StringBuffer();
    	
    	sb.append("[location] type: " + type + "\n");
    	sb.append("[location] code: " + code + "\n");
    	sb.append("[location] name: " + name + "\n");
    	sb.append("[location] state: " + state + "\n");
    	sb.append("[location] latitude: " + latitude + "\n");
    	sb.append("[location] longitude: " + longitude + "\n");
    	sb.append("[location] elevation: " + elevation + "\n");
        sb.append("[location] distance: " + distance + "\n");
        sb.append("[location] bearing: " + bearing + "\n");


    	// Unlike Country, a null list here writes an explicit marker line, while an empty list
    	// writes a total of 0 and nothing more.
    	if (conditions != null)
    	{
    		int size = conditions.size();
    		sb.append("[location] total conditions: "  + size + "\n");
    		
    		for(int i=0; i < size; i++)
    		{
    			Condition condition = conditions.get(i);
    			
    			sb.append("[location] condition #" + i + "\n");
    			sb.append(condition + "\n");
    		}
    	}
    	else
    	{
    		sb.append("[location] NO conditions ******************************** \n");
    	}
    	
    	// No trailing newline is added, because Country appends one after each location. A null
    	// forecast prints as "null".
    	sb.append("[location] local_forecasts:\n" + local_forecasts);
    	
    	return sb.toString();
    }	
}
