/*
 * Single-callback listener interface that receives the AccessController passed to
 * accessControllerChanged.
 */
package com.obsavio.network;

public interface AccessControllerListener {
	public abstract void accessControllerChanged(AccessController accessController);
}
