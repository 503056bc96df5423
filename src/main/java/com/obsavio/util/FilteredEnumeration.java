/*
 * Yields only the source elements that the filter accepts, reading one element ahead into a
 * buffer; hasMoreElements fills the buffer and nextElement empties it.
 */
package com.obsavio.util;

import com.obsavio.util.filter.Filter;

import java.util.Enumeration;
import java.util.NoSuchElementException;

public class FilteredEnumeration implements Enumeration {

	private final Enumeration source;
	private final Filter filter;
	private Object next;
	
	public FilteredEnumeration(Enumeration source, Filter filter) {
		this.source = source;
		this.filter = filter;
	}
	
	public boolean hasMoreElements() {
		if (next != null) {
			return true;
		}
		
		// An accepted null cannot be told apart from an empty buffer, so it is skipped and the
		// loop keeps reading until a non-null accepted element appears or the source runs out.
		while (source.hasMoreElements() && next == null) {
			Object object = source.nextElement();
			
			if (filter.accept(object)) {
				next = object;
			}
		}
		
		return next != null;
	}

	public Object nextElement() {
		if (hasMoreElements()) {
			Object object = next;
			next = null;
			return object;
		} else {
			throw new NoSuchElementException();
		}
	}
}
