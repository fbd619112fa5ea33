/*
 * Stand-in for Google Analytics v2's Tracker (com.google.analytics.tracking.android), which no
 * registry serves: records each view and event in memory, with the custom dimensions in effect at
 * that moment, logs it, and sends nothing.
 */
package com.google.analytics.tracking.android;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Tracker {
	private static final String TAG = "Tracker";

	private final Map<Integer, String> dimensions = new TreeMap<Integer, String>();
	private final List<String> hits = new ArrayList<String>();

	Tracker() {
	}

	/** Stays in effect for later hits until set again. */
	public synchronized void setCustomDimension(int index, String value) {
		dimensions.put(index, value);
	}

	public synchronized void sendView(String screenName) {
		record("view " + screenName);
	}

	public synchronized void sendEvent(String category, String action, String label, Long value) {
		record("event " + category + "/" + action + "/" + label + "/" + value);
	}

	/** The hits recorded so far, oldest first, each with its dimensions, e.g. "view Login {1=..}". */
	public synchronized List<String> getHits() {
		return new ArrayList<String>(hits);
	}

	private void record(String hit) {
		hit = hit + " " + dimensions;
		hits.add(hit);
		Log.d(TAG, hit);
	}
}
