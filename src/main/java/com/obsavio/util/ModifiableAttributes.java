package com.obsavio.util;

public interface ModifiableAttributes extends Attributes {

	/**
	 * Changes a certain attribute. If the attribute contains more than one values,
	 * the values will be removed except the first value.
	 * 
	 * @param key The attributes key
	 * @param val The value, to set
	 */
	public void setAttribute(String key, String val);

	/**
	 * Adds a new <code>String</code> value to an attribute.
	 * 
	 * @param key The attributes key
	 * @param val The value, to add
	 */
	public void addAttribute(String key, String val);

	/**
	 * Clears all attributes.
	 */
	public void clear();
}
