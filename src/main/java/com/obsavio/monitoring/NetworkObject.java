/*
 * Common contract for networks and monitors: a name, active and exists flags, and two kinds of
 * status listener, DatexEventListener and NetworkObjectEventListener, each added and removed on
 * its own.
 */
package com.obsavio.monitoring;

import com.obsavio.util.DatexEventListener;
import com.obsavio.util.parameter.Subject;

public interface NetworkObject extends Subject 
{
	public String getName();

	public boolean isActive();

    public boolean isExists();
		
	public void addStatusListener( DatexEventListener listener ); 

	public void removeStatusListener( DatexEventListener listener );
	
	public void addStatusListener( NetworkObjectEventListener networkObjectEventListener );
	
	public void removeStatusListener( NetworkObjectEventListener networkObjectEventListener );
}
