// Stand-in (test code, not the app): the comment engine of the stand-in server.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;

/**
 * Stand-in comment engine (test code, part of {@link StandInServer}), answering POST /api/PATH with
 * the JSON envelope {ApiStatus, ApiMessage, ...}. Auth/Authenticate issues a token for a Facebook
 * token; the token's user is remembered. Comments, likes and shares are kept per entity key,
 * starting from data/comments.json. Reads take a missing token; writes need a known one; an unknown
 * token gets ApiStatus 3 (authentication required). Entity JSON: {Key, LikeCount, CommentsCount,
 * ShareCount, LikeThis, SharedThis}; Comment JSON as au.com.torrevo.comment.Comment.
 */
public class CommentService {
	static final int OK = 0;
	static final int ERROR = 1;
	static final int INVALID_PARAM = 2;
	static final int AUTHENTICATION_REQUIRED = 3;

	private final StandInServer server;
	private final Map<String, String> users = new HashMap<String, String>();
	private final Map<String, Entity> entities = new LinkedHashMap<String, Entity>();
	private final List<StoredComment> comments = new ArrayList<StoredComment>();
	private final Set<Integer> reported = new TreeSet<Integer>();
	private int lastCommentId;

	static class Entity {
		int likes;
		int shares;
		final Set<String> likedBy = new HashSet<String>();
		final Set<String> sharedBy = new HashSet<String>();
	}

	static class StoredComment {
		int id;
		String entityKey;
		String user;
		String userName;
		String body;
		String created;
		int likes;
		final Set<String> likedBy = new HashSet<String>();
	}

	CommentService(StandInServer server) {
		this.server = server;
		reset();
	}

	// ---- what tests can ask ----

	/** Drops every token, stored comment, like, share and report and reloads data/comments.json. */
	public synchronized void reset() {
		users.clear();
		entities.clear();
		comments.clear();
		reported.clear();
		lastCommentId = 0;
		try {
			JsonObject seed = JsonParser.parseString(server.read("comments.json")).getAsJsonObject();
			for (Map.Entry<String, JsonElement> e : seed.getAsJsonObject("entities").entrySet()) {
				Entity entity = entity(e.getKey());
				entity.likes = e.getValue().getAsJsonObject().get("likes").getAsInt();
				entity.shares = e.getValue().getAsJsonObject().get("shares").getAsInt();
			}
			for (JsonElement e : seed.getAsJsonArray("comments")) {
				JsonObject row = e.getAsJsonObject();
				StoredComment c = add(row.get("entity").getAsString(), "seed", row.get("user").getAsString(), row.get("text").getAsString());
				c.created = row.get("created").getAsString();
				c.likes = row.get("likes").getAsInt();
			}
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A token for a Facebook token, as Auth/Authenticate gives it. */
	public synchronized String issueToken(String facebookToken) {
		String token = UUID.randomUUID().toString().replace("-", "");
		users.put(token, "fb:" + facebookToken);
		return token;
	}

	/** Makes every issued token unknown, so the next call with one gets ApiStatus 3. */
	public synchronized void expireTokens() {
		users.clear();
	}

	/** The bodies of the comments on an entity key, oldest first. */
	public synchronized List<String> commentsOn(String entityKey) {
		List<String> bodies = new ArrayList<String>();
		for (StoredComment c : comments) {
			if (c.entityKey.equals(entityKey)) {
				bodies.add(c.body);
			}
		}
		return bodies;
	}

	public synchronized int likeCount(String entityKey) {
		return entity(entityKey).likes;
	}

	public synchronized int shareCount(String entityKey) {
		return entity(entityKey).shares;
	}

	/** The like count of a comment, or -1 when there is no such comment. */
	public synchronized int commentLikeCount(int commentId) {
		StoredComment c = comment(commentId);
		return c == null ? -1 : c.likes;
	}

	/** The ids of the comments reported as abuse. */
	public synchronized Set<Integer> reportedComments() {
		return new TreeSet<Integer>(reported);
	}

	// ---- the calls ----

	synchronized String call(String path, String body) {
		JsonObject in;
		try {
			in = JsonParser.parseString(body).getAsJsonObject();
		} catch (RuntimeException e) {
			return status(ERROR, "Request is not a JSON object").toString();
		}
		if (path.equals("Auth/Authenticate")) {
			return authenticate(in).toString();
		}
		String token = string(in, "AuthToken");
		String user = token == null ? null : users.get(token);
		if (token != null && user == null) {
			return status(AUTHENTICATION_REQUIRED, "Unknown token").toString();
		}
		boolean write = !path.equals("Comments/GetCommentables") && !path.equals("Comments/GetComments");
		if (write && user == null) {
			return status(AUTHENTICATION_REQUIRED, "Authentication required").toString();
		}
		JsonObject out;
		if (path.equals("Comments/GetCommentables")) {
			out = getCommentables(in, user);
		} else if (path.equals("Comments/GetComments")) {
			out = getComments(in, user);
		} else if (path.equals("Comments/PostComment")) {
			out = postComment(in, user);
		} else if (path.equals("Comments/LikeCommentableEntity")) {
			out = likeEntity(in, user);
		} else if (path.equals("Comments/ShareCommentableEntity")) {
			out = shareEntity(in, user);
		} else if (path.equals("Comments/LikeAComment") || path.equals("Comments/UnlikeAComment")
				|| path.equals("Comments/ReportAbuse")) {
			out = onComment(path, in, user);
		} else {
			out = status(ERROR, "Unknown call " + path);
		}
		return out.toString();
	}

	private JsonObject authenticate(JsonObject in) {
		String facebookToken = null;
		if (in.has("OAuthProviderParams") && in.get("OAuthProviderParams").isJsonObject()) {
			JsonObject provider = in.getAsJsonObject("OAuthProviderParams");
			if (provider.has("OAuthParams") && provider.get("OAuthParams").isJsonObject()) {
				facebookToken = string(provider.getAsJsonObject("OAuthParams"), "oauth_token");
			}
		}
		if (facebookToken == null || facebookToken.isEmpty()) {
			return status(INVALID_PARAM, "oauth_token missing");
		}
		JsonObject out = status(OK, "OK");
		out.addProperty("Token", issueToken(facebookToken));
		return out;
	}

	private JsonObject getCommentables(JsonObject in, String user) {
		JsonArray list = new JsonArray();
		if (in.has("EntityKeyList") && in.get("EntityKeyList").isJsonArray()) {
			for (JsonElement key : in.getAsJsonArray("EntityKeyList")) {
				if (key.isJsonNull()) {
					continue;
				}
				Entity entity = entity(key.getAsString());
				JsonObject e = new JsonObject();
				e.addProperty("Key", key.getAsString());
				e.addProperty("LikeCount", entity.likes);
				e.addProperty("CommentsCount", commentsOn(key.getAsString()).size());
				e.addProperty("ShareCount", entity.shares);
				e.addProperty("LikeThis", user != null && entity.likedBy.contains(user));
				e.addProperty("SharedThis", user != null && entity.sharedBy.contains(user));
				list.add(e);
			}
		}
		JsonObject out = status(OK, "OK");
		out.add("Commentables", list);
		return out;
	}

	/** Newest first; StartingCommentId above 0 gives only older comments; Count above 0 limits the list. */
	private JsonObject getComments(JsonObject in, String user) {
		String key = string(in, "EntityKey");
		if (key == null) {
			return status(INVALID_PARAM, "EntityKey missing");
		}
		int start = in.has("StartingCommentId") ? in.get("StartingCommentId").getAsInt() : 0;
		int count = in.has("Count") ? in.get("Count").getAsInt() : 0;
		JsonArray list = new JsonArray();
		for (int i = comments.size() - 1; i >= 0; i--) {
			StoredComment c = comments.get(i);
			if (c.entityKey.equals(key) && (start <= 0 || c.id < start) && (count <= 0 || list.size() < count)) {
				list.add(json(c, user));
			}
		}
		JsonObject out = status(OK, "OK");
		out.add("Comments", list);
		return out;
	}

	private JsonObject postComment(JsonObject in, String user) {
		String key = string(in, "CommentableEntityKey");
		String body = string(in, "CommentBody");
		if (key == null || body == null || body.trim().isEmpty()) {
			return status(INVALID_PARAM, "CommentableEntityKey and CommentBody are required");
		}
		StoredComment c = add(key, user, string(in, "UserName"), body);
		JsonObject out = status(OK, "OK");
		out.add("Comment", json(c, user));
		return out;
	}

	private JsonObject likeEntity(JsonObject in, String user) {
		String key = string(in, "EntityKey");
		if (key == null) {
			return status(INVALID_PARAM, "EntityKey missing");
		}
		Entity entity = entity(key);
		if (entity.likedBy.add(user)) {
			entity.likes++;
		}
		JsonObject out = status(OK, "OK");
		out.addProperty("LikeCount", entity.likes);
		return out;
	}

	private JsonObject shareEntity(JsonObject in, String user) {
		String key = string(in, "EntityKey");
		if (key == null) {
			return status(INVALID_PARAM, "EntityKey missing");
		}
		Entity entity = entity(key);
		entity.shares++;
		entity.sharedBy.add(user);
		JsonObject out = status(OK, "OK");
		out.addProperty("ShareCount", entity.shares);
		return out;
	}

	private JsonObject onComment(String path, JsonObject in, String user) {
		StoredComment c = in.has("CommentId") ? comment(in.get("CommentId").getAsInt()) : null;
		if (c == null) {
			return status(INVALID_PARAM, "No such comment");
		}
		if (path.equals("Comments/LikeAComment")) {
			if (c.likedBy.add(user)) {
				c.likes++;
			}
		} else if (path.equals("Comments/UnlikeAComment")) {
			if (c.likedBy.remove(user)) {
				c.likes--;
			}
		} else {
			reported.add(c.id);
		}
		return status(OK, "OK");
	}

	// ---- helpers ----

	private StoredComment add(String key, String user, String userName, String body) {
		StoredComment c = new StoredComment();
		c.id = ++lastCommentId;
		c.entityKey = key;
		c.user = user;
		c.userName = userName;
		c.body = body;
		c.created = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ", Locale.ENGLISH).format(new Date());
		comments.add(c);
		return c;
	}

	private StoredComment comment(int id) {
		for (StoredComment c : comments) {
			if (c.id == id) {
				return c;
			}
		}
		return null;
	}

	private Entity entity(String key) {
		Entity entity = entities.get(key);
		if (entity == null) {
			entity = new Entity();
			entities.put(key, entity);
		}
		return entity;
	}

	private static JsonObject json(StoredComment c, String user) {
		JsonObject o = new JsonObject();
		o.addProperty("Status", "Approved");
		o.addProperty("Id", c.id);
		o.addProperty("UserName", c.userName);
		o.addProperty("CommentContent", c.body);
		o.addProperty("ProxyCreationDateTime", c.created);
		o.addProperty("CreatedBy", c.user);
		o.addProperty("CurrentUserLikesThis", user != null && c.likedBy.contains(user));
		o.addProperty("LikeCount", c.likes);
		return o;
	}

	private static JsonObject status(int status, String message) {
		JsonObject o = new JsonObject();
		o.addProperty("ApiStatus", status);
		o.addProperty("ApiMessage", message);
		return o;
	}

	private static String string(JsonObject o, String name) {
		return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
	}
}
