package au.com.torrevo.mx.data;

public class ConfigurationInfo$VideoChannelItem extends StoryChannel
{
	private static final long serialVersionUID = 3805567234820387119L;
	public String channelDescription;
	public String channelArtwork;
}
