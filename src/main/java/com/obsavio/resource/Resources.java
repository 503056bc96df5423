/*
 * Resolves a resource path to a URL or to an open stream through the class loader that loaded
 * Resources. That class is found by name on first use and cached in a static field that both
 * lookups share. When the loader is null, the system class loader is asked instead, and its null
 * result is returned as is. Otherwise a missing resource raises MissingResourceException, carrying
 * this class's name and the path as its key.
 */
package com.obsavio.resource;

import java.io.InputStream;
import java.net.URL;
import java.util.MissingResourceException;

/**
 * Looks up resource files through the class loader of this class,
 * falling back to the system class loader.
 */
public class Resources {

	public static URL getResource(String paramString)
		throws MissingResourceException {
		ClassLoader loader =
			(resourcesClass == null ? (resourcesClass = classForName("com.obsavio.resource.Resources")) : resourcesClass)
				.getClassLoader();
		if (loader == null)
			return ClassLoader.getSystemResource(paramString);
		URL url = loader.getResource(paramString);
		if (url == null) {
			StringBuffer buf = new StringBuffer();
			buf.append("Resource ").append(paramString).append(" not found.");
			Class c =
				resourcesClass == null
					? (resourcesClass = classForName("com.obsavio.resource.Resources"))
					: resourcesClass;
			throw new MissingResourceException(buf.toString(), c.getName(), paramString);
		}
		return url;
	}

	public static InputStream getResourceAsStream(String paramString)
		throws MissingResourceException {
		ClassLoader loader =
			(resourcesClass == null ? (resourcesClass = classForName("com.obsavio.resource.Resources")) : resourcesClass)
				.getClassLoader();
		if (loader == null)
			return ClassLoader.getSystemResourceAsStream(paramString);
		InputStream findResourceAsStream = loader.getResourceAsStream(paramString);
		if (findResourceAsStream == null) {
			StringBuffer buf = new StringBuffer();
			buf.append("Resource ").append(paramString).append(" not found.");
			MissingResourceException missingResourceException =
				new MissingResourceException(
					buf.toString(),
					(resourcesClass == null
							? (resourcesClass = classForName("com.obsavio.resource.Resources"))
							: resourcesClass)
						.getName(),
					paramString);
			throw missingResourceException;
		}
		return findResourceAsStream;
	}

	// Shouldn't toss a ClassNotFoundException.
	static Class classForName(String paramString) {
		try {
			return Class.forName(paramString);
		}
		catch (ClassNotFoundException classNotFoundException) {
			// ClassNotFoundException is rethrown as an unchecked NoClassDefFoundError with the
			// original as its cause, so callers handle no checked exception.
			NoClassDefFoundError noClassDefFoundError = new NoClassDefFoundError();
			noClassDefFoundError.initCause(classNotFoundException);
			throw noClassDefFoundError;
		}
	}

	/**
	 * Null until the first lookup, then reused by both methods.
	 */
	static Class resourcesClass;

}
