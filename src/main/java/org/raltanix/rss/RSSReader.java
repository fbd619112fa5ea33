package org.raltanix.rss;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.ParseException;

import org.xmlpull.v1.XmlPullParserException;

/**
 * Fetches an RSS 2.0 feed over HTTP and parses it with {@link RSSParser}.
 */
public class RSSReader {

	/**
	 * GETs the feed at the URL; only an HTTP 200 answer is parsed.
	 */
	public RSSFeed load(String url) throws RSSReaderException {
		HttpURLConnection connection = null;
		try {
			connection = (HttpURLConnection) new URL(url).openConnection();
			int status = connection.getResponseCode();
			if (status != HttpURLConnection.HTTP_OK) {
				throw new RSSReaderException("HTTP " + status + " for " + url, null);
			}
			InputStream in = connection.getInputStream();
			try {
				return new RSSParser().parse(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			throw new RSSReaderException("Cannot read " + url, e);
		} catch (XmlPullParserException e) {
			throw new RSSReaderException("Cannot parse " + url, e);
		} catch (ParseException e) {
			throw new RSSReaderException("Bad date in " + url, e);
		} finally {
			if (connection != null) {
				connection.disconnect();
			}
		}
	}

	/**
	 * Nothing stays open: load disconnects after each feed.
	 */
	public void close() {
	}
}
