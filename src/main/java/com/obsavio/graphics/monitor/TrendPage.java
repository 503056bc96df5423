/*
 * Stores a trend page's contents as a string vector under the page key plus _CONTENTS, in either
 * the live or the defaults configuration. Nulls are stripped on every read and every write.
 */
package com.obsavio.graphics.monitor;

import com.obsavio.resource.Texts;
import com.obsavio.util.Configuration;
import com.obsavio.util.RuntimeExceptionWrapper;
import com.obsavio.util.config.ConfigurationException;
import com.obsavio.util.config.ConversionException;

import java.util.Enumeration;
import java.util.MissingResourceException;
import java.util.Vector;

public class TrendPage extends AbstractConfigurablePage {

	private final String contentsKey;

	public TrendPage(Configuration configuration, Configuration defaults,String context, String absoluteKey,
		int pageNumber, Texts texts) {
		super(configuration,defaults,context,absoluteKey, pageNumber,texts);
		contentsKey = new StringBuffer().append(absoluteKey).append("_CONTENTS").toString();
	}

	public boolean isEmpty() {
		return !getContents().hasMoreElements();
	}

	public Enumeration getDefaultContents() {
		return getContents(defaults);
	}
	
	public Vector getContentVector() {
		return getContentVector(configuration);
	}

	private Vector getContentVector(Configuration configuration) {
		try {
			// A missing key reads as an empty page. A ConversionException is wrapped as unchecked,
			// and other runtime errors pass through unchanged.
			return removeNulls(configuration.getVector(context,contentsKey,String.class));
		}
		catch (ConversionException e) {
			throw new RuntimeExceptionWrapper(e);
		}
		catch (MissingResourceException ex) {
			return new Vector();
		}
		catch (RuntimeException e) {
			throw e;
		}
	}
	
	public Enumeration getContents() {
		return getContentVector().elements();
	}

	private Enumeration getContents(Configuration configuration) {
		return getContentVector(configuration).elements();
	}
	
	public String getContentsKey() {
		return contentsKey;
	}

	/**
	 * Removes in place and advances only past kept elements, so runs of nulls go too: [a, null,
	 * null, b] becomes [a, b].
	 */
	private static Vector removeNulls(Vector v) {
		int i = 0;
		while (i < v.size()) {
			if (v.elementAt(i) == null)
				v.removeElementAt(i);
			else
				i++;
		}
		return v;
	}

	public boolean hasKey(String k) {
		return nameKey.equals(k) || contentsKey.equals(k);
	}

	/**
	 * The caller's vector is stripped of nulls in place before it is stored.
	 */
	public void setContents(Vector contents) throws ConfigurationException {
		configuration.setObject(context, contentsKey, removeNulls(contents));
	}

	public void applyDefaults() throws ConfigurationException {
		// Deletes the page's name and contents entries from the live configuration.
		configuration.remove(context, nameKey);
		configuration.remove(context, contentsKey);
	}
}
