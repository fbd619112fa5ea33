// Stand-in (test code, not the app): the app's backends on http://localhost:8765, from stubs/server/data.
package standin;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in server (test code, not part of the app): plays every backend the app talks to, on
 * http://localhost:8765, from the data files under stubs/server/data. Endpoints:
 * <ul>
 * <li>GET /rss/NAME.xml: the RSS feed data/feeds/NAME.xml</li>
 * <li>GET /images/KIND/ANY: the PNG data/images/KIND.png (one file serves many URLs)</li>
 * <li>POST /api/Auth/... and /api/Comments/...: the comment engine, see {@link CommentService}</li>
 * <li>POST /forms/register, /forms/feedback, /forms/talk: form posts, stored by path</li>
 * <li>GET /weather/?lc=,CODE,CODE...: WeatherInfo JSON for those codes from data/weather.json</li>
 * <li>GET /1/statuses/user_timeline.json?screen_name=S&amp;count=N: S's tweets from data/tweets.json
 * dated today; also answered as an HTTP proxy for api.twitter.com</li>
 * <li>GET /ads/SLOT?...: an ad page from data/ads/ad.html (SLOT timeline, story or interstitial)</li>
 * <li>GET /sponsor/bundle?channel=C...: channel C's sponsor bundle HTML from data/sponsors.json</li>
 * <li>GET /player?id=ID: the video player page</li>
 * <li>GET /pages/NAME.html: data/pages/NAME.html (terms, privacy)</li>
 * </ul>
 * Run alone: mvn -B test-compile exec:java -Dexec.mainClass=standin.StandInServer -Dexec.classpathScope=test
 */
public class StandInServer {
	public static final int PORT = 8765;
	public static final String BASE = "http://localhost:" + PORT;
	static final String TWITTER_HOST = "api.twitter.com";
	static final String TWITTER_PATH = "/1/statuses/user_timeline.json";
	static final String[] FORMS = { "/forms/register", "/forms/feedback", "/forms/talk" };

	private static StandInServer running;

	final File data;
	final Gson gson = new Gson();
	private final HttpServer http;
	private final CommentService comments;
	private final Map<String, List<Map<String, String>>> forms = new LinkedHashMap<String, List<Map<String, String>>>();
	private final List<String> requests = new ArrayList<String>();
	private final Map<String, Object[]> answers = new HashMap<String, Object[]>();

	/**
	 * Starts the server once per JVM; later calls return the running one.
	 */
	public static synchronized StandInServer start() {
		if (running == null) {
			try {
				running = new StandInServer(new File(System.getProperty("standin.data", "stubs/server/data")));
			} catch (IOException e) {
				throw new IllegalStateException("Stand-in server cannot start on port " + PORT, e);
			}
		}
		return running;
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("Stand-in server on " + BASE + " serving " + running.data.getAbsolutePath());
		Thread.currentThread().join();
	}

	private StandInServer(File data) throws IOException {
		this.data = data;
		this.comments = new CommentService(this);
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
		http.setExecutor(Executors.newCachedThreadPool(r -> {
			Thread t = new Thread(r, "stand-in");
			t.setDaemon(true);
			return t;
		}));
		http.createContext("/", this::dispatch);
		http.start();
	}

	// ---- what tests can ask ----

	/** The full URL of a path on this server, e.g. url("/rss/home.xml"). */
	public String url(String path) {
		return BASE + path;
	}

	/** The forms posted to a path such as "/forms/register", oldest first, each as field to value. */
	public synchronized List<Map<String, String>> formsPostedTo(String path) {
		List<Map<String, String>> posted = forms.get(path);
		return posted == null ? Collections.<Map<String, String>>emptyList() : new ArrayList<Map<String, String>>(posted);
	}

	/** Every request received, as "METHOD URI" (the URI is absolute for proxied requests), oldest first. */
	public synchronized List<String> requests() {
		return new ArrayList<String>(requests);
	}

	/** The comment engine's state. */
	public CommentService comments() {
		return comments;
	}

	/** Makes every request to a path such as "/rss/home.xml" answer 503 until reset(). */
	public void failPath(String path) {
		answerPath(path, 503, "unavailable");
	}

	/** Makes every request to a path answer with the status and HTML body until reset(). */
	public synchronized void answerPath(String path, int status, String body) {
		answers.put(path, new Object[] { status, body });
	}

	/** Forgets posted forms, the request log and answered paths and reloads the comment engine from its data file. */
	public synchronized void reset() {
		forms.clear();
		requests.clear();
		answers.clear();
		comments.reset();
	}

	// ---- routing ----

	private void dispatch(HttpExchange ex) throws IOException {
		try {
			URI uri = ex.getRequestURI();
			Object[] answer;
			synchronized (this) {
				requests.add(ex.getRequestMethod() + " " + uri);
				answer = answers.get(uri.getPath());
			}
			String host = uri.getHost();
			if (host == null) {
				host = ex.getRequestHeaders().getFirst("Host");
				if (host != null && host.indexOf(':') > 0) {
					host = host.substring(0, host.indexOf(':'));
				}
			}
			String path = uri.getPath();
			Map<String, String> query = parseForm(uri.getRawQuery());
			if (answer != null) {
				send(ex, (Integer) answer[0], "text/html; charset=utf-8", (String) answer[1]);
			} else if (TWITTER_HOST.equalsIgnoreCase(host) || (isLocal(host) && path.equals(TWITTER_PATH))) {
				if (path.equals(TWITTER_PATH)) {
					send(ex, 200, "application/json", tweets(query.get("screen_name"), query.get("count")));
				} else {
					send(ex, 404, "text/plain", "not found");
				}
			} else if (!isLocal(host)) {
				send(ex, 502, "text/plain", "no proxy for " + host);
			} else if (path.contains("..")) {
				send(ex, 404, "text/plain", "not found");
			} else if (path.startsWith("/rss/")) {
				sendFile(ex, new File(data, "feeds/" + path.substring(5)), "application/rss+xml; charset=utf-8");
			} else if (path.startsWith("/images/")) {
				String[] parts = path.split("/");
				sendFile(ex, new File(data, "images/" + (parts.length > 3 ? parts[2] : "-") + ".png"), "image/png");
			} else if (path.startsWith("/pages/")) {
				sendFile(ex, new File(data, "pages/" + path.substring(7)), "text/html; charset=utf-8");
			} else if (path.startsWith("/api/") && ex.getRequestMethod().equals("POST")) {
				send(ex, 200, "application/json", comments.call(path.substring(5), readBody(ex)));
			} else if (isForm(path) && ex.getRequestMethod().equals("POST")) {
				Map<String, String> form = parseForm(readBody(ex));
				synchronized (this) {
					forms.computeIfAbsent(path, k -> new ArrayList<Map<String, String>>()).add(form);
				}
				send(ex, 200, "text/plain", "OK");
			} else if (path.equals("/weather/") || path.equals("/weather")) {
				send(ex, 200, "application/json", weather(query.get("lc")));
			} else if (path.startsWith("/ads/")) {
				send(ex, 200, "text/html; charset=utf-8", ad(path.substring(5), query));
			} else if (path.equals("/sponsor/bundle")) {
				String bundle = sponsorBundle(query.get("channel"));
				send(ex, bundle == null ? 404 : 200, "text/html; charset=utf-8", bundle == null ? "no sponsor" : bundle);
			} else if (path.equals("/player")) {
				send(ex, 200, "text/html; charset=utf-8", "<html><body><h1>Video player</h1><p>Playing video "
						+ escape(query.get("id")) + "</p></body></html>");
			} else {
				send(ex, 404, "text/plain", "not found");
			}
		} catch (RuntimeException e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e));
		} finally {
			ex.close();
		}
	}

	private static boolean isLocal(String host) {
		return host == null || host.equals("localhost") || host.equals("127.0.0.1");
	}

	private static boolean isForm(String path) {
		for (String form : FORMS) {
			if (form.equals(path)) {
				return true;
			}
		}
		return false;
	}

	// ---- weather, tweets, ads, sponsors ----

	/** The WeatherInfo document for the comma-separated codes, in the order asked, unknown codes left out. */
	String weather(String codes) throws IOException {
		JsonObject table = JsonParser.parseString(read("weather.json")).getAsJsonObject();
		JsonObject locations = table.getAsJsonObject("locations");
		JsonArray found = new JsonArray();
		if (codes != null) {
			for (String code : codes.split(",")) {
				if (locations.has(code.trim())) {
					JsonObject row = locations.getAsJsonObject(code.trim());
					JsonObject location = new JsonObject();
					location.addProperty("type", "LOC");
					location.addProperty("code", code.trim());
					location.addProperty("name", row.get("name").getAsString());
					location.addProperty("state", row.get("state").getAsString());
					JsonObject condition = new JsonObject();
					condition.addProperty("temperature", row.get("temperature").getAsDouble());
					condition.addProperty("relative_humidity", row.get("humidity").getAsInt());
					JsonArray conditions = new JsonArray();
					conditions.add(condition);
					location.add("conditions", conditions);
					JsonObject forecast = new JsonObject();
					forecast.addProperty("icon_phrase", row.get("phrase").getAsString());
					forecast.addProperty("icon_filename", row.get("icon").getAsString());
					forecast.addProperty("min", row.get("min").getAsInt());
					forecast.addProperty("max", row.get("max").getAsInt());
					JsonArray forecasts = new JsonArray();
					forecasts.add(forecast);
					JsonObject local = new JsonObject();
					local.addProperty("type", "forecast");
					local.add("forecasts", forecasts);
					location.add("local_forecasts", local);
					found.add(location);
				}
			}
		}
		JsonObject country = new JsonObject();
		country.addProperty("code", "AU");
		country.addProperty("name", "Australia");
		country.add("locations", found);
		JsonArray countries = new JsonArray();
		countries.add(country);
		JsonObject info = new JsonObject();
		info.addProperty("api_version", "1");
		info.add("countries", countries);
		return gson.toJson(info);
	}

	/** Up to count of the screen name's tweets from data/tweets.json, dated today at their time of day, newest first. */
	String tweets(String screenName, String count) throws IOException {
		JsonObject table = JsonParser.parseString(read("tweets.json")).getAsJsonObject();
		JsonArray out = new JsonArray();
		if (screenName == null || !table.has(screenName)) {
			return gson.toJson(out);
		}
		JsonObject account = table.getAsJsonObject(screenName);
		List<JsonObject> tweets = new ArrayList<JsonObject>();
		SimpleDateFormat twitterDate = new SimpleDateFormat("EEE MMM dd HH:mm:ss ZZZZZ yyyy", Locale.ENGLISH);
		for (int i = 0; i < account.getAsJsonArray("tweets").size(); i++) {
			JsonObject row = account.getAsJsonArray("tweets").get(i).getAsJsonObject();
			String[] hm = row.get("time").getAsString().split(":");
			Calendar c = Calendar.getInstance();
			c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hm[0]));
			c.set(Calendar.MINUTE, Integer.parseInt(hm[1]));
			c.set(Calendar.SECOND, 0);
			JsonObject user = new JsonObject();
			user.addProperty("name", account.get("name").getAsString());
			user.addProperty("screen_name", screenName);
			JsonObject tweet = new JsonObject();
			tweet.addProperty("created_at", twitterDate.format(c.getTime()));
			tweet.addProperty("text", row.get("text").getAsString());
			tweet.add("user", user);
			tweet.addProperty("minute", c.get(Calendar.HOUR_OF_DAY) * 60 + c.get(Calendar.MINUTE));
			tweets.add(tweet);
		}
		tweets.sort((a, b) -> b.get("minute").getAsInt() - a.get("minute").getAsInt());
		int limit = count == null ? tweets.size() : Math.min(tweets.size(), Integer.parseInt(count));
		for (int i = 0; i < limit; i++) {
			tweets.get(i).remove("minute");
			out.add(tweets.get(i));
		}
		return gson.toJson(out);
	}

	/** The ad page for a slot, filled with the request's position, tile and geo. */
	String ad(String slot, Map<String, String> query) throws IOException {
		String geo = query.containsKey("appgeo") ? query.get("appgeo") : query.get("geo");
		return read("ads/ad.html").replace("{slot}", escape(slot)).replace("{pos}", escape(query.get("pos")))
				.replace("{tile}", escape(query.get("tile"))).replace("{geo}", escape(geo));
	}

	/** The bundle page of a channel's sponsor from data/sponsors.json, or null when the channel has none. */
	String sponsorBundle(String channel) throws IOException {
		JsonObject sponsors = JsonParser.parseString(read("sponsors.json")).getAsJsonObject();
		if (channel == null || !sponsors.has(channel)) {
			return null;
		}
		JsonObject s = sponsors.getAsJsonObject(channel);
		StringBuilder html = new StringBuilder("<html><body>\n");
		String[][] divs = { { "sponsor_guid", "guid" }, { "sponsor_header_img", "header" }, { "sponsor_footer_img", "footer" },
				{ "sponsor_loading_img", "loading" }, { "sponsor_background_color", "background" },
				{ "sponsor_loading_background_color", "loadingBackground" } };
		for (String[] div : divs) {
			String value = s.get(div[1]).getAsString();
			if (value.startsWith("/")) {
				value = BASE + value;
			}
			html.append("<div id=\"").append(div[0]).append("\">").append(escape(value)).append("</div>\n");
		}
		return html.append("</body></html>\n").toString();
	}

	// ---- plumbing ----

	String read(String name) throws IOException {
		return new String(Files.readAllBytes(new File(data, name).toPath()), StandardCharsets.UTF_8);
	}

	private static String readBody(HttpExchange ex) throws IOException {
		InputStream in = ex.getRequestBody();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buf = new byte[4096];
		for (int n; (n = in.read(buf)) > 0;) {
			out.write(buf, 0, n);
		}
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	static Map<String, String> parseForm(String raw) {
		Map<String, String> form = new LinkedHashMap<String, String>();
		if (raw == null || raw.isEmpty()) {
			return form;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			String key = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			try {
				form.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			} catch (IllegalArgumentException | IOException e) {
				form.put(key, value);
			}
		}
		return form;
	}

	private static String escape(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}

	private static void sendFile(HttpExchange ex, File file, String type) throws IOException {
		if (!file.isFile()) {
			send(ex, 404, "text/plain", "not found");
			return;
		}
		send(ex, 200, type, Files.readAllBytes(file.toPath()));
	}

	private static void send(HttpExchange ex, int status, String type, String body) throws IOException {
		send(ex, status, type.contains("charset") || type.startsWith("image") ? type : type + "; charset=utf-8",
				body.getBytes(StandardCharsets.UTF_8));
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}
}
