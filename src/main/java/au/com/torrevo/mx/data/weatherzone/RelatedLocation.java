/*
 * Names the place a condition or forecast refers to, with type, code, state, coordinates and
 * elevation, and renders those as labeled lines.
 */
package au.com.torrevo.mx.data.weatherzone;

import java.io.Serializable;

public class RelatedLocation implements Serializable
{


    public String type;
    public String code;
    public String name;
    public String state;
    public double latitude;
    public double longitude;
    public int    elevation;
    
    @Override
    public String toString()
    {
    	StringBuffer sb = new StringBuffer();
    	
    	// There is a leading newline and no trailing one: callers append this right after a label
    	// and end the block themselves.
    	sb.append("\n");
    	sb.append("[related location] type: " + type + "\n");
    	sb.append("[related location] code: " + code + "\n");
    	sb.append("[related location] name: " + name + "\n");
    	sb.append("[related location] state: " + state + "\n");
    	sb.append("[related location] latitude: " + latitude + "\n");
    	sb.append("[related location] longitude: " + longitude + "\n");
    	sb.append("[related location] elevation: " + elevation);
    	
    	return sb.toString();
    }
}
