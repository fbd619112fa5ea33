/*
 * Serializable sponsorship record holding sponsor identifiers, date strings, colours and
 * per-platform image URLs.
 */
package au.com.torrevo.mx.data;

import au.com.torrevo.mx.util.MD5;

import java.io.Serializable;

public class SponsorshipItem implements Serializable{
	public String channelSponsorGuid;
	public String channelSponsorTitle;
	public String channelSponsorStartingDate;
	public String channelSponsorEndingDate;
	public String channelSponsorBackgroundColor;
	public String channelSponsorHiddenBackgroundColor;
	
	public String iPhoneChannelSponsorUpperImageURL;
	
	public String iPhoneChannelSponsorLowerImageURL;
	
	public String iPhoneChannelSponsorHiddenImageURL;
	
	public String androidChannelSponsorUpperImageURL;
	
	public String androidChannelSponsorLowerImageURL;

	public String androidChannelSponsorHiddenImageURL;
	
	public int channelSponsorVersion;
	
	/**
	 * Hashes the concatenated Android upper and lower image URLs, so a change to either URL
	 * changes the hash; a null URL joins as the text "null".
	 */
	public String getSponsorshipImageHash(){
		return MD5.getMD5(this.androidChannelSponsorUpperImageURL+this.androidChannelSponsorLowerImageURL);
	}
}
