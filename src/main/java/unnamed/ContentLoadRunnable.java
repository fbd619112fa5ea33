/*
 * Posted work that tells the content fragment a page for the captured feed URL was selected; the
 * URL is fixed when the runnable is built, not read when it runs.
 */
package unnamed;

import au.com.torrevo.mx.fragment.ContentContainerFragment;

public final class ContentLoadRunnable implements Runnable {
    public ContentLoadRunnable(ContentContainerFragment fragment, String feedUrl) {
        this.contentFragment = fragment;
        this.feedUrl = feedUrl;
    }

    @Override
    public final void run() {
        ContentContainerFragment.notifyPageSelected(this.contentFragment, this.feedUrl);
    }

    final ContentContainerFragment contentFragment;
    final String feedUrl;
}
