package com.obsavio.resource;

import com.obsavio.util.Configuration;

import java.util.Locale;

/**
 * The Texts is a helper class handling language
 * localization and string formatting.
 */
public abstract class Texts {

	/**
	 * Gets named Texts
	 */
	public static Texts getTexts() {
		// Delegates to whichever provider TextsProvider.setInstance last installed.
		return TextsProvider.getInstance().getTexts();
	}

	/**
	 * Gets named Texts
	 *
	 * @param   language  language code of the Texts
	 */
	public static Texts getTexts(final String language) {
		return TextsProvider.getInstance().getTexts(language);
	}

	/**
	 * Gets Texts for the selected language in a Configuration
	 */
	public static Texts getTexts(final Configuration cfg) {
		// The language comes from key "lang" in section "application" of cfg, and cfg must not be
		// null.
		return TextsProvider.getInstance().getTexts(cfg.getString("application", "lang"));
	}

	/**
	 * Gets the named String,
	 *
	 * @param name   resource name
	 */
	public abstract String get(String name);

	/**
	 * Gets the named String, using the key as a template and the formatArgs
	 * to replace parts of the template.
	 *
	 * @param key         resource template key
	 * @param formatArgs   arguments in an array
	 * @return the formatted text.
	 */
	public abstract String getFormatted(String key, Object[] formatArgs);

	/**
	 * @return Returns the language.
	 */
	public abstract String getLanguage();

	/**
	 * @return Returns the languageCode.
	 */
	public abstract String getLanguageCode();

	/**
	 * @return Returns the locale.
	 */
	public abstract Locale getLocale();
}
