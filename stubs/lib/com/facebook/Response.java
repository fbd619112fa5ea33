/*
 * Part of the Facebook SDK 3.x stand-in (com.facebook), which no registry serves: the response
 * that comes with a Request's result. The app reads nothing from it.
 */
package com.facebook;

public class Response {
	Response() {
	}
}
