package com.obsavio.monitoring.parameters;

import com.obsavio.util.parameter.AbstractParameter;
import com.obsavio.util.parameter.ParameterValueContainer;
import com.obsavio.util.parameter.WritableParameterValueContainer;

import java.io.Serializable;
import java.util.HashSet;
import java.util.Set;

/**
 * A {@link com.obsavio.util.parameter.Parameter} that represents a condition 
 * that is on as long as at least one of its keys is present.
 * <p>
 * This Parameter can be used for conditions that can derive from many sources. 
 * The condition is on as soon as one of those sources is valid. And it is off again, 
 * only after all sources have retracted their condition.
 */
public class MultiSourceConditionParameter extends AbstractParameter {
	private static final long serialVersionUID = 1L;

	public MultiSourceConditionParameter(String name) {
		super(name, Status.class, null);
	}

	/**
	 * Stores an empty Status, turning the condition off and dropping every key added before.
	 */
	public void setInitialState(WritableParameterValueContainer parameterValues) {
		parameterValues.putValue(this, new Status());
	}

	/**
	 * Checks whether this condition is currently on or not.
	 * @param parameterValues the container to read from
	 * @return <code>true</code>, if one of the keys that were added is still present; <code>false</code> otherwise
	 */
	public boolean isOn(ParameterValueContainer parameterValues) {
		Status status = (Status) getValue(parameterValues);
		
		// A missing Status counts as off, and reading here does not create one.
		if (status == null)
			return false;
		
		return status.isOn();
	}
	
	/**
	 * Adds the specified key to this parameter, having the effect that the parameter is turned on.
	 * If more sources add their keys later, the condition will remain on.
	 * @param key the key to add
	 * @param parameterValues the container to write into
	 */
	public void addKey(Serializable key, WritableParameterValueContainer parameterValues) {
		// The stored Status is copied and the copy is put back, so a Status already held in the
		// container is never changed in place.
		Status oldStatus = getStatus(parameterValues);
		Status newStatus = new Status(oldStatus);
		newStatus.add(key);
		putValue(parameterValues, newStatus);
	}
	
	/**
	 * Removes a key from this parameter; the parameter remains on as long
	 * as at least one key is left. If the key was not present before, the result is unchanged.
	 * @param key the key to remove
	 * @param parameterValues the container to write into
	 */
	public void removeKey(Serializable key, WritableParameterValueContainer parameterValues) {
		Status oldStatus = getStatus(parameterValues);
		Status newStatus = new Status(oldStatus);
		newStatus.remove(key);
		putValue(parameterValues, newStatus);
	}

	/**
	 * When nothing is stored yet, an empty Status is put first and read back, so add and remove
	 * always start from a non-null Status.
	 */
	private Status getStatus(WritableParameterValueContainer parameterValues) {
		Status status = (Status) getValue(parameterValues);
		
		if (status == null) {
			setInitialState(parameterValues);
			return getStatus(parameterValues);
		}
		
		return status;
		
		
	}
	
	/**
	 * Status is a helper class underneath MultiSourceConditionParameter. 
	 */
	private static class Status implements Serializable {
		private static final long serialVersionUID = 1L;
		
		/**
		 * A set, so adding the same key twice keeps one entry and a single remove of that key
		 * takes it out.
		 */
		private final Set keys;
		
		public Status() {
			keys = new HashSet();
		}
		
		public Status(Status oldStatus) {
			keys = new HashSet(oldStatus.keys);
		}

		private synchronized boolean isOn() {
			return !keys.isEmpty();
		}

		private synchronized void add(Object key) {
			keys.add(key);
		}

		private synchronized void remove(Object key) {
			keys.remove(key);
		}
		
		/**
		 * Two Status objects are equal exactly when they hold the same keys.
		 */
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + ((keys == null) ? 0 : keys.hashCode());
			return result;
		}
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			Status other = (Status) obj;
			if (keys == null) {
				if (other.keys != null)
					return false;
			} else if (!keys.equals(other.keys))
				return false;
			return true;
		}
	}
}
