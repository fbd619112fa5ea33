package au.com.torrevo.comment;

import android.annotation.TargetApi;
import android.os.AsyncTask;

import au.com.torrevo.mx.util.Utils;

/**
 * Helper that starts an AsyncTask so that, from API 11 on, it runs on the shared thread pool
 * instead of the serial executor.
 */
public class AsyncTaskUtils
{
	/*
	 *  give an async task to this function instead of call task.execute() directly.
	 */
	public static void runTask( AsyncTask<Void, ?, ?> task )
	{
		if (Utils.hasHoneycomb())
		{
			runTaskApiLevel11(task);
		}
		else
		{
			task.execute((Void)null);
		}		
	}
	
	/* 
	 *  Function we need to execute when application is running on the device with API level 11 and above.
	 */
	@TargetApi(11)
	private static void runTaskApiLevel11( AsyncTask<Void, ?, ?> task )
	{
		// From API 11 plain execute() runs tasks one at a time, so a slow request would hold up
		// every other queued task.
		task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, (Void)null);
	}
	
	/* 
	 *  Function we need to execute when application is running on the device with API level below 11.
	 */
	@SuppressWarnings("unused")
	private static void runTaskBelowApiLevel11( AsyncTask<Void, ?, ?> task )
	{
		task.execute((Void)null);
	}
}
