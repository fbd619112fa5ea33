/*
 * Part of the Facebook SDK 3.x stand-in (com.facebook), which no registry serves: the one account
 * this stand-in signs in with, never fetched from a network. Each value is the system property of
 * that name if set (an empty value counts as unset), otherwise the entry of that name in the file
 * stubs/facebook.properties under the working directory, if there is one:
 * facebook.accessToken, facebook.firstName, facebook.lastName, facebook.zip, facebook.email.
 * Without an access token every login fails.
 */
package com.facebook;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

final class StandInAccount {
	static final String FILE = "stubs/facebook.properties";

	private StandInAccount() {
	}

	static String get(String name) {
		String key = "facebook." + name;
		String value = System.getProperty(key);
		if (value == null) {
			File file = new File(FILE);
			if (file.isFile()) {
				Properties properties = new Properties();
				try (InputStream in = new FileInputStream(file)) {
					properties.load(in);
				} catch (IOException e) {
					throw new RuntimeException("Cannot read " + file, e);
				}
				value = properties.getProperty(key);
			}
		}
		return value == null || value.trim().isEmpty() ? null : value.trim();
	}
}
