/*
 * Serializable feed descriptor: URL with section label, colour, city and description.
 */
package au.com.torrevo.mx.data;

import java.io.Serializable;

public class MxTalkFeedInfo implements Serializable{
	public String url;
	public String sectionLabel;
	public String sectionColor;
	public String city;
	public String sectionDescription;
}
