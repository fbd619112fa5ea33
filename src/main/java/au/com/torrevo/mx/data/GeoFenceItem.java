/*
 * Serializable holder for a named latitude/longitude bounding box and its geoWeatherzoneCode.
 */
package au.com.torrevo.mx.data;

import java.io.Serializable;

public class GeoFenceItem implements Serializable {
	public double geoSouthLat;
	public double geoNorthLat;
	public double geoWestLng;
	public double geoEastLng;
	public String geoName;
	public String geoWeatherzoneCode;
}
