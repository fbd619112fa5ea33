package au.com.torrevo.mx.data;

import java.io.Serializable;

public class ConfigurationInfo$Tribe implements Serializable {
	private static final long serialVersionUID = -1903063807052428435L;
	public String name;
	public String color;
	public String geo;
}
