/*
 * Part of the Facebook SDK 3.x stand-in (com.facebook.model), which no registry serves: the
 * location GraphUser.getLocation() gives, holding the zip.
 */
package com.facebook.model;

import org.json.JSONObject;

public class GraphLocation {
	private final JSONObject json;

	GraphLocation(JSONObject json) {
		this.json = json;
	}

	public String getZip() {
		return json.optString("zip", null);
	}
}
