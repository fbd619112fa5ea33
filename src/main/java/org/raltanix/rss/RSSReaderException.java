package org.raltanix.rss;

/**
 * Thrown when a feed cannot be fetched (no connection, HTTP status other than 200) or parsed.
 */
@SuppressWarnings("serial")
public class RSSReaderException extends Exception {
	public RSSReaderException(String message, Throwable cause) {
		super(message, cause);
	}
}
