/*
 * Stand-in for Google Analytics v2's EasyTracker (com.google.analytics.tracking.android), which no
 * registry serves: hands out the one Tracker, which records hits in memory and sends nothing.
 */
package com.google.analytics.tracking.android;

import android.content.Context;

public class EasyTracker {
	private static final EasyTracker instance = new EasyTracker();
	private static final Tracker tracker = new Tracker();

	private Context context;

	private EasyTracker() {
	}

	public static EasyTracker getInstance() {
		return instance;
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public static Tracker getTracker() {
		return tracker;
	}
}
