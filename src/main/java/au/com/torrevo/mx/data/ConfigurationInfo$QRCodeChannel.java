package au.com.torrevo.mx.data;

import java.io.Serializable;

//qrcode channel
public class ConfigurationInfo$QRCodeChannel implements Serializable {
	private static final long serialVersionUID = 981587551368415804L;
	public String prefix;
	public String feed;
}
