/*
 * Serializable channel settings: title, URL, colour, comment options, sponsorship and
 * advertisement data.
 */
package au.com.torrevo.mx.data;

import android.graphics.Color;

import java.io.Serializable;
import java.util.List;

public class StoryChannel implements Serializable {
    public String channelTitle;
    public String channelURL;
    public String channelGeoName;
    public String channelSectionDescription;
    public String channelColor;//Example "#9023FF"
    public boolean channelCommentsEnabled;
    public String channelSponsorsBundleURL;
    public int channelHotCommentThreshold;
    public List<SponsorshipItem> channelSponsors;
    public SponsorshipItem channelSponsorsBundle;
    public ChannelAdvertisementItem channelAdvertisement;

    /**
     * Any exception from Color.parseColor, such as for a null or malformed channelColor, is caught
     * and yields 0, which as an ARGB int is fully transparent black.
     */
    public int getColor() {
        int result = 0;
        try {
            result = Color.parseColor(this.channelColor);
        } catch (Exception e) {

        }
        return result;
    }
}
