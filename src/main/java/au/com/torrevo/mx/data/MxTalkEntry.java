/*
 * Serializable section entry grouping its feed descriptors with label, type, description, colour,
 * name, artwork URL and advertisement.
 */
package au.com.torrevo.mx.data;

import java.io.Serializable;
import java.util.List;

public class MxTalkEntry implements Serializable{
	public List<MxTalkFeedInfo> feeds;
	public String sectionLabel;
	public String type;
	public String sectionDescription;
    public String sectionColor;
    public String name;

    public String artworkurl;
    public ChannelAdvertisementItem channelAdvertisement;
}
