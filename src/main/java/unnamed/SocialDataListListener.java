/*
 * Receives the outcome of an entity list request for timeline items and passes it on. A list
 * starts a background task that writes the social counts into the stored items, while an error
 * only reports completion to the social data listener.
 */
package unnamed;

import au.com.torrevo.comment.AsyncTaskUtils;
import au.com.torrevo.comment.Entity;
import au.com.torrevo.comment.EntityUtils;
import au.com.torrevo.mx.fragment.TimelineFragment;

import java.util.List;

public final class SocialDataListListener extends EntityUtils.EntityListListener {

    public SocialDataListListener(TimelineFragment.TimelineAdapter timelineAdapter, TimelineFragment.SocialDataListener socialDataListener) {
        adapter = timelineAdapter;
        listener = socialDataListener;
    }

    final TimelineFragment.TimelineAdapter adapter;
    final TimelineFragment.SocialDataListener listener;
    
    @Override
    public final void onError(String message) {
        // Errors still report completion, so the timeline carries on with unchanged counts.
        listener.onSocialDataLoaded();
    }

    @Override
    public final void onEntityList(List<Entity> list) {
        // Completion is reported by the task once its database writes finish, not here.
        AsyncTaskUtils.runTask(new SocialDataUpdateTask(this, list));
    }
}
