/*
 * Runnable that passes the video title bar's height to the VideoDetailPageFragment container
 * listener, and does nothing while the fragment has no title bar.
 */
package unnamed;

import au.com.torrevo.mx.fragment.VideoDetailPageFragment;

public final class TitleBarHeightRunnable implements Runnable {

    public TitleBarHeightRunnable(VideoDetailPageFragment videoFragment) {
        fragment = videoFragment;
    }

    final VideoDetailPageFragment fragment;
    
    @Override
    public final void run() {
        if (VideoDetailPageFragment.getVideoTitleBar(fragment) != null)
            VideoDetailPageFragment.getContainerListener(fragment).onTitleBarHeightReport(VideoDetailPageFragment.getVideoTitleBar(fragment).getHeight());
    }
}
