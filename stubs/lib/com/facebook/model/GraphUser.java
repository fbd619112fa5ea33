/*
 * Part of the Facebook SDK 3.x stand-in (com.facebook.model), which no registry serves: a user
 * read from a JSON object. First and last name are never null (empty when missing).
 */
package com.facebook.model;

import org.json.JSONObject;

public class GraphUser {
	private final JSONObject json;

	public GraphUser(JSONObject json) {
		this.json = json;
	}

	public String getFirstName() {
		return json.optString("first_name");
	}

	public String getLastName() {
		return json.optString("last_name");
	}

	/** Null when the user has no location. */
	public GraphLocation getLocation() {
		JSONObject location = json.optJSONObject("location");
		return location == null ? null : new GraphLocation(location);
	}

	/** The raw JSON property, or null when missing. */
	public Object getProperty(String name) {
		return json.opt(name);
	}
}
