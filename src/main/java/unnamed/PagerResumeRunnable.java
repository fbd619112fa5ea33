/*
 * Posted by ContentLoadTask after a load; when it runs, it reads the fragment's current item and
 * channel, reports them as resumed and updates the fake action bar's comment icon.
 */
package unnamed;

final class PagerResumeRunnable implements Runnable {
    PagerResumeRunnable(ContentLoadTask loadTask) {
        this.task = loadTask;
    }

    @Override
    public final void run() {
        this.task.contentFragment.mListener.onContentResume(this.task.contentFragment.mItem, this.task.contentFragment.mChannel, this.task.contentFragment);
        this.task.contentFragment.setCommentIconStatusInFakeActionbar(this.task.contentFragment.mItem, this.task.contentFragment.mChannel);
    }

    final ContentLoadTask task;

}
