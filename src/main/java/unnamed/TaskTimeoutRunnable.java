/*
 * Fired by AdDownloadTask's 20-second timer; cancel(true) may interrupt the download thread, and a
 * task that is still running then reports null through onCancelled.
 */
package unnamed;

final class TaskTimeoutRunnable implements Runnable {
    final AdDownloadTask task;

    TaskTimeoutRunnable(AdDownloadTask adDownloadTask) {
        task = adDownloadTask;
    }

    public final void run() {
        try {
            task.cancel(true);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
