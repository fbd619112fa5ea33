/*
 * Pull-to-refresh state listener for the timeline that reloads the feed when the container reports
 * state 3 and ignores every other state.
 */
package unnamed;

import au.com.torrevo.mx.fragment.TimelineFragment;

import com.dmobile.pulltorefresh.PullRefreshContainerView;

public final class TimelineRefreshListener implements PullRefreshContainerView.OnChangeStateListener {

    public TimelineRefreshListener(TimelineFragment timelineFragment) {
        fragment = timelineFragment;
    }

    final TimelineFragment fragment;
    
    @Override
    public final void onChangeState(PullRefreshContainerView container, int state) {
        switch (state) {
        default:
            return;

        // Each report of this state starts a new feed load.
        case 3:
            TimelineFragment.loadFeed(fragment);
            return;
        }
    }
}
