package com.obsavio.clientapplication;

/**
 * This interface must be fulfilled by users of the LoginPanel
 * who wishes to receive the information entered.
 */
public interface LoginListener {
	/**
	 * This method will be called when the login button has been pressed.
	 */
	public void login (
		String monitorIdentification,
		int monitorPort,
		String protocolType,
		String networkAddress);

	/**
	 * This method is called when the user clicks the Cancel button.
	 */
	public void cancelLogin();
}
