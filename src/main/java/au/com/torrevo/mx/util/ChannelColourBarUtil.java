package au.com.torrevo.mx.util;

import android.graphics.Color;

import au.com.torrevo.mx.data.ChannelColourSectionInfo;
import au.com.torrevo.mx.data.ConfigurationInfo;
import au.com.torrevo.mx.data.MxORM.MxItem;
import au.com.torrevo.mx.data.MxORM.MxSection;
import au.com.torrevo.mx.data.StoryChannel;

import java.util.Iterator;

public class ChannelColourBarUtil
{
    public static final String HOMEFEED_DESCRIPTOR = "HomeFeed";
	private static String TAG = ChannelColourBarUtil.class.getSimpleName();

	private ConfigurationInfo configuration;
	private String colour;
	private String sectionDescription;
	private StoryChannel channel;

	/**
	 * Generate colour util with configuration.
	 * 
	 * @param ci
	 *            the configuration
	 * @param c
	 *            the channel
	 */
	public ChannelColourBarUtil(ConfigurationInfo ci, StoryChannel c)
	{
		this.configuration = ci;
		this.channel = c;
		if ((this.configuration == null) || (this.channel == null))
		{
			// Configuration is not ready for use.
		} else
		{
			this.colour = this.channel.channelColor;
			this.sectionDescription = this.channel.channelSectionDescription;
		}
	}


	/**
	 * Delivers the correct colour given the items section 
	 * 
	 * @param smx the item
	 * @return The correct colour
	 */
	public int getColourBarValue(MxItem smx)
	{
		int parseColor = 0;
		int lengthCompare = 0;
		if (sectionDescription != null)
		{
			if (!(sectionDescription.equalsIgnoreCase(HOMEFEED_DESCRIPTOR)))
			{
                parseColor = Color.parseColor(colour);
			} else
			{
				// Home feed comes here, decide what color for each tile.
				if ((configuration.getColourBarMap() == null) && (colour != null))
				{
                    parseColor = Color.parseColor(colour);
				} else
				{
                    Iterator<MxSection> iterator = smx.ndm_sections.iterator();
                    parseColor = Color.parseColor("#DDDDDD");
                    while (iterator != null && iterator.hasNext())
					{
						MxSection s = iterator.next();
						int slen = s.section_value.length();
						// Only look up sections longer than the best match so far.
						if (slen > lengthCompare)
						{
							ChannelColourSectionInfo ccsi = configuration.getColourBarMap().get(s.section_value);
							if (ccsi != null)
							{
								lengthCompare = slen;
                                parseColor = ccsi.channelColour;
							}
						}
					}
                }

			}

		} else if (colour != null)
		{
            parseColor = Color.parseColor(colour);
		}
		return parseColor;
	}

	/**
	 * Delivers the correct colour given the section info
	 * 
	 * @param sectionInfo the section value of the item.
	 * Equivalent to {@link MxSection.section_value}
	 * @return The correct colour
	 */
	public int getColourBarValue(String sectionInfo)
	{
		int parseColor = Color.parseColor("#DDDDDD");
		ChannelColourSectionInfo ccsi = configuration.getColourBarMap().get(sectionInfo);
		if (ccsi != null)
		{
			parseColor = ccsi.channelColour;
		}
		return parseColor;
	}

	/**
	 * Get the section name, for sections like home feed, since it uses
	 * different section info for different articles.
	 * 
	 * @param smx
	 *            the item
	 * @return the channel title or null
	 */
	public String getSectionName(MxItem smx)
	{
        String sectionName = null;

		int lengthCompare = 0;
		if ((configuration.getColourBarMap() != null) && (sectionDescription != null))
		{
			if ((sectionDescription.equalsIgnoreCase(HOMEFEED_DESCRIPTOR)))
			{
				// Home feed comes here, decide the section name for each tile.
				for (MxSection s : smx.ndm_sections)
				{
					int slen = s.section_value.length();
					// Only look up sections longer than the last one checked.
					if (slen > lengthCompare)
					{
						ChannelColourSectionInfo ccsi = configuration.getColourBarMap().get(s.section_value);
						if (ccsi != null)
						{
                            sectionName = ccsi.channelTitle;
						}
						lengthCompare = slen;
					}
				}
			}
		}
        return sectionName;
	}

}
