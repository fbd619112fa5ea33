/*
 * Posted work that reports a fixed item, and the fragment's channel as read when it runs, to the
 * content listener as resumed, then updates the fake action bar's comment icon for that item.
 */
package unnamed;

import au.com.torrevo.mx.data.MxORM.MxItem;
import au.com.torrevo.mx.fragment.ContentContainerFragment;

public final class ContentResumeRunnable implements Runnable {
    public ContentResumeRunnable(ContentContainerFragment fragment, MxItem item) {
        this.contentFragment = fragment;
        this.item = item;
    }

    @Override
    public final void run() {
        this.contentFragment.mListener.onContentResume(this.item, this.contentFragment.mChannel, this.contentFragment);
        this.contentFragment.setCommentIconStatusInFakeActionbar(this.item, this.contentFragment.mChannel);
    }

    final ContentContainerFragment contentFragment;
    final MxItem item;
}
