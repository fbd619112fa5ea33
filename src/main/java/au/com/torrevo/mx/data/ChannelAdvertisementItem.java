package au.com.torrevo.mx.data;

import java.io.Serializable;

public class ChannelAdvertisementItem implements Serializable {
	/* channel ad entry */
	public int interstitialAdGap; 
	
	//timeline ad gap
	public int timelineGap1;
	public int timelineGap2;
	public int timelineGap3;
	public String timelineAdUrl;
	public String storyAdUrl;
	public String interstitialAdUrl; //ad url
}
