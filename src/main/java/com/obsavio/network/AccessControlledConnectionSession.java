/*
 * Merges the connection-session and access-control contracts into one interface, adding nothing.
 */
package com.obsavio.network;

public interface AccessControlledConnectionSession extends ConnectionSession, AccessControlledSession {
	
}
