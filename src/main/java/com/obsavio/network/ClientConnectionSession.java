package com.obsavio.network;

/**
 * This interface marks ConnectionSessions to be used as ClientSessions.
 * 
 */
public interface ClientConnectionSession extends ClientSession, AccessControlledConnectionSession {
}
