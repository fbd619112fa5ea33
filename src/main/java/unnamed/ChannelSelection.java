/*
 * Holds the story channels shown on the home screen and the index of the selected one, which
 * starts at the first entry.
 */
package unnamed;

import au.com.torrevo.mx.activity.HomeActivity;
import au.com.torrevo.mx.data.StoryChannel;

import java.util.List;

public final class ChannelSelection 
{
    final HomeActivity activity;
    
    public List<StoryChannel> channels;
    
    public int selectedIndex;
    
    public ChannelSelection(HomeActivity activity, List<StoryChannel> channels)
    {
        this.activity = activity;
        
        this.channels = channels;
        this.selectedIndex = 0;
    }
}
