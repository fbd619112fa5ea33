package unnamed;

import au.com.torrevo.mx.fragment.TimelineFragment;

import com.dmobile.pulltorefresh.PullRefreshContainerView;

public final class TimelineRefreshListener implements PullRefreshContainerView.OnChangeStateListener {

    public TimelineRefreshListener(TimelineFragment this0) {
        fragment = this0;
    }

    final TimelineFragment fragment;
    
    @Override
    public final void onChangeState(PullRefreshContainerView pullrefreshcontainerview, int i) {
        // Only state 3 reloads the feed. Every other state change from the container is ignored.
        switch (i) {
        default:
            return;

        case 3:
            TimelineFragment.loadFeed(fragment);
            return;
        }
    }
}
