package com.obsavio.resource;

import com.obsavio.util.LogManager;
import com.obsavio.util.StringUtil;

import java.io.Serializable;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * The Texts is a helper class handling language
 * localization and string formatting.
 */
public class TextsImpl extends Texts implements Serializable {

	private static final String NAME = "Texts";

	private final Set missingResources = Collections.synchronizedSet(new HashSet());

	public TextsImpl(final String language) {
		super();
		this.language = language;
	}

	/**
	 * Gets the named String,
	 *
	 * @param name   resource name
	 */
	public final String get(final String name) {
		// An empty name is returned as is, while a null name throws NullPointerException.
		if (name.length() == 0) {
			return name;
		} else if (name.indexOf(';') > 0) {
			// treat as formatted text
			String template = null;
			// "key;a;b" gives template "key" and args ["a","b"]. Empty tokens are skipped, so
			// "key;;b" gives args ["b"]. A leading ';' (indexOf 0) skips this branch and goes to
			// the bundle.
			final List args = new ArrayList();
			for (final StringTokenizer st = new StringTokenizer(name, ";"); st.hasMoreElements();) {
				final String tmp = st.nextToken();
				if (template == null) {
					template = tmp;
				} else {
					args.add(tmp);
				}
			}
			final Object[] argArray = new Object[args.size()];
			for (int i = 0, l = argArray.length; i < l; ++i) {
				argArray[i] = args.get(i);
			}
			// The template is itself resolved through get, so it is a bundle key, not literal
			// text.
			return getFormatted(template, argArray);
		} else {
			try {
				// The bundle is loaded lazily once per instance. The field is transient, so a
				// deserialized instance reloads it.
				if (m_bundle == null) {
					m_bundle =
						ResourceBundle.getBundle(
							NAME,
							getLocale()
								);
				}
				return m_bundle.getString(name);
			}
			catch (final MissingResourceException mre) {

				// add returns false for a key already seen, so each missing key is logged only
				// once per instance.
				if (missingResources.add(name)) {
					LogManager
						.getLogger((textsClass == null ? (textsClass =
							classForName("com.obsavio.resource.Texts")) : textsClass))
						.error("Missing localized text: " + name);
				}
				return "#" + name + "#";
			}
		}
	}

	/**
	 * Gets the named String, using the key as a template and the formatArgs
	 * to replace parts of the template.
	 *
	 * @param key         resource template key
	 * @param formatArgs   arguments in an array
	 * @return the formatted text.
	 */
	public final String getFormatted(final String key, final Object[] formatArgs) {

		// MessageFormat is not thread-safe, and this one formatter is static and shared by all
		// instances.
		synchronized (formatter) {
			return format(get(key), formatArgs);
		}
	}

	public static String format(String pattern, final Object args[]) {
		// Apostrophes are doubled so they print literally instead of opening a quoted section. For
		// example, "it's {0}" becomes "it''s {0}".
		pattern = StringUtil.replace(pattern, "'", "''");
		formatter.applyPattern(pattern);
		return formatter.format(args);
	}

	/**
	 * @return Returns the locale.
	 */
	public Locale getLocale() {
		if (m_locale == null) {
			// The country is empty, so only the language part selects the bundle.
			m_locale = new Locale(language, "");
		}
		return m_locale;
	}

	/**
	 * @return Returns the language.
	 */
	public String getLanguage() {
		// The display name is given in the JVM default locale, not in this Texts' locale.
		return getLocale().getDisplayLanguage();
	}

	/**
	 * @return Returns the languageCode.
	 */
	public String getLanguageCode() {
		return getLocale().getLanguage();
	}

	private transient ResourceBundle m_bundle;

	private transient Locale m_locale;

	private String language;

	// Shouldn't toss a ClassNotFoundException.
	static Class classForName(String paramString) {
		try {
			return Class.forName(paramString);
		}
		catch (ClassNotFoundException classNotFoundException) {
			NoClassDefFoundError noClassDefFoundError = new NoClassDefFoundError();
			noClassDefFoundError.initCause(classNotFoundException);
			throw noClassDefFoundError;
		}
	}

	private static final MessageFormat formatter = new MessageFormat("");
	static Class textsClass;

}
