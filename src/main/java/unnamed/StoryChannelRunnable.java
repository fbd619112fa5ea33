/*
 * When run, records the given story channel as the HomeActivity's current channel, then loads that
 * channel's timeline fragment and adds the change to the back stack.
 */
package unnamed;

import au.com.torrevo.mx.activity.HomeActivity;
import au.com.torrevo.mx.data.StoryChannel;

public final class StoryChannelRunnable
    implements Runnable
{

    public StoryChannelRunnable(HomeActivity homeActivity, StoryChannel storyChannel)
    {
        activity = homeActivity;
        channel = storyChannel;
    }

    public final void run()
    {
        HomeActivity.setCurrentChannel(activity, channel);
        HomeActivity.loadTimelineFragmentWithBackStack(activity, channel);
    }

    final HomeActivity activity;
    final StoryChannel channel;
}
