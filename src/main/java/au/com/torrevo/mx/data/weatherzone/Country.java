/*
 * Groups one country's locations with its code, name and region, and renders them as text: the
 * three fields, then the list size, then each Location dump under a numbered heading starting at
 * 0.
 */
package au.com.torrevo.mx.data.weatherzone;

import java.io.Serializable;
import java.util.List;

public class Country implements Serializable
{	

	public String code;
	public String name;
	public String region;
	public List<Location> locations;
	
	
	
    @Override
    public String toString()
    {
    	StringBuffer sb = new StringBuffer();
    	
    	sb.append("[country] code: " + code + "\n");
    	sb.append("[country] name: " + name + "\n");
    	sb.append("[country] region: " + region + "\n");
    	
    	
    	// A null list adds no size line at all, while an empty one prints size 0.
    	if (this.locations != null)
    	{
    		int size = locations.size();
    		
    		sb.append("[country] location size : " + size + "\n");
    		
    		for(int i=0; i < size; i++)
    		{
    			Location location = locations.get(i);
    			
    			sb.append("location #" + i + "\n");
    			sb.append(location + "\n");
    		}
    		
    	}
    	
    	return sb.toString();
    	
    }
}
