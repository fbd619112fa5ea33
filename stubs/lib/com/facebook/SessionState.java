/*
 * Part of the Facebook SDK 3.x stand-in (com.facebook), which no registry serves: the states a
 * stand-in Session passes through.
 */
package com.facebook;

public enum SessionState {
	CREATED,
	CREATED_TOKEN_LOADED,
	OPENED,
	CLOSED_LOGIN_FAILED
}
