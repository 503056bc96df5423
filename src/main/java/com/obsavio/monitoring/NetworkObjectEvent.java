/*
 * Base for serializable status events about a network object: a type code, the object's name and
 * an optional parameter container that is not serialized. Subclasses bind the event to a concrete
 * object and may give a richer display name, which toString joins with a text for the type.
 * Equality needs the same concrete class, name, type and parameter values.
 */
package com.obsavio.monitoring;

import com.obsavio.util.DatexEvent;
import com.obsavio.util.ObjectUtil;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.io.Serializable;

/**
 * Informs the client about changes in network structure, for example
 * objects that have been added, removed, activated, deactivated or renamed.
 */
public abstract class NetworkObjectEvent implements DatexEvent, Serializable
{
	private static final long serialVersionUID = 1401643204437721746L;
	/** @see #isActivation */ public static final int ACTIVATED = 1;
	/** @see #isDeactivation */ public static final int DEACTIVATED = 2;

	public static final int ADDED = 3;
	public static final int REMOVED = 4;

	/** @see #isRename */
	public static final int RENAMED = 100;
	
    /**
     * Held as a byte; every defined code, RENAMED at 100 included, fits.
     */
    private byte type;
	/**
	 * Transient, so after deserialization it is null until set again.
	 */
	protected transient ParameterValueContainer parameterValues;

	protected String name;


	public NetworkObjectEvent(int type, String name ) 
	{
		this.type = (byte)type;
		this.name = name;
	}

	/**
	 * The type comes from the object's flags: existing and active gives ACTIVATED, existing and
	 * inactive DEACTIVATED, not existing REMOVED; ADDED and RENAMED never come from here.
	 */
	public NetworkObjectEvent(NetworkObjectImpl networkObject) 
	{
		this(networkObject.isExists() 
				? (networkObject.isActive() ? ACTIVATED : DEACTIVATED ) 
				: (REMOVED),
			networkObject.getName());			
	}

	public boolean isActivation() 
	{ return type == ACTIVATED; } 
	public boolean isDeactivation() 
	{ return type == DEACTIVATED; }
	public boolean isRemoval() 
	{ return type == REMOVED; } 
	public boolean isAddition() 
	{ return type == ADDED; }
	public boolean isRename() 
	{ return type == RENAMED; }	
	
	public int getType() { return type; }

	public String toString() 
	{
		// Without a display name, the class name is used, e.g.
		// "com.obsavio.monitoring.NetworkStatusEvent removed".
		String name = getDisplayName();
		if (name == null)
		{
			Class cls = this.getClass();
			name = cls.getName();
		}			
		return name + " " + describeType(type);
	}

	/**
	 * Codes outside the five constants describe as "Unknown event".
	 */
	protected String describeType(int type) 
	{
		String description;
		switch (type) {
			case NetworkObjectEvent.ACTIVATED:
					description = "activated";
					break;
			case NetworkObjectEvent.DEACTIVATED:
					description = "deactivated";
					break;
			case NetworkObjectEvent.ADDED:
					description = "added";
					break;
			case NetworkObjectEvent.REMOVED:
					description = "removed";
					break;
			case NetworkObjectEvent.RENAMED:
					description = "renamed";
					break;
			default:
					description = "Unknown event";
					break;
			}
			return description;		
	}


	protected String getDisplayName() { return getName(); }


	public String getName() { return name; }	
	
	public abstract void setNetworkObject( NetworkObject object );	
	
	public abstract NetworkObject getNetworkObject();
	
	/**
	 * @return A parameter value container, or null if none has been set
	 */
	public ParameterValueContainer getParameterValues() 
	{ return parameterValues; }
	
	public void setParameterValues(ParameterValueContainer container) 
	{ parameterValues = container; }

	/**
	 * Events of different concrete classes never compare equal, even with the same name and type.
	 */
	public boolean equals(Object object) 
	{
		if ( object == null ) return false;
		if ( object.getClass() != this.getClass() ) return false;
		NetworkObjectEvent that = (NetworkObjectEvent)object;
		if ( !ObjectUtil.equals( getName(), that.getName() )) return false;
		if ( this.getType() != that.getType() ) return false;
		if ( !ObjectUtil.equals( this.getParameterValues(), that.getParameterValues() ) ) return false;
		return true;
	}

	/**
	 * Uses only name and type, so equal events always share a hash; a null name with type 3 gives
	 * 3.
	 */
	public int hashCode() 
	{
		String n = getName();
		int h = (n == null) ? 0 : n.hashCode();
		return 31 * h + getType();
	}
	
}
