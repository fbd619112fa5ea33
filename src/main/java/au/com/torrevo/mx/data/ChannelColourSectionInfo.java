/*
 * Pairs a channel title with a colour int parsed for a section colour bar.
 */
package au.com.torrevo.mx.data;

import java.io.Serializable;

public class ChannelColourSectionInfo implements Serializable {
	public String channelTitle;
	public int channelColour;
}
