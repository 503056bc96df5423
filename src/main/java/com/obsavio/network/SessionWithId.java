/*
 * A Session that also exposes an identifier string.
 */
package com.obsavio.network;

public interface SessionWithId extends Session {
	String getSessionId();
}
