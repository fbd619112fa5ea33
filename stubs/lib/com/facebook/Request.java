/*
 * Part of the Facebook SDK 3.x stand-in (com.facebook), which no registry serves: the "me" request
 * answers, on the main thread, with the user of StandInAccount; nothing goes to a network. A
 * session that is not open gets no answer.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import com.facebook.model.GraphUser;

import org.json.JSONException;
import org.json.JSONObject;

public class Request {
	private Request() {
	}

	public static void executeMeRequestAsync(Session session, final GraphUserCallback callback) {
		if (session == null || !session.isOpened()) {
			return;
		}
		final JSONObject me = new JSONObject();
		try {
			me.put("first_name", StandInAccount.get("firstName"));
			me.put("last_name", StandInAccount.get("lastName"));
			me.put("email", StandInAccount.get("email"));
			String zip = StandInAccount.get("zip");
			if (zip != null) {
				me.put("location", new JSONObject().put("zip", zip));
			}
		} catch (JSONException e) {
			throw new RuntimeException(e);
		}
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				callback.onCompleted(new GraphUser(me), new Response());
			}
		});
	}

	public interface GraphUserCallback {
		void onCompleted(GraphUser user, Response response);
	}
}
