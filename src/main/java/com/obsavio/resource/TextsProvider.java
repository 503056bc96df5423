package com.obsavio.resource;

/**
 * Supplies the Texts instances used for language
 * localization and string formatting.
 */
public abstract class TextsProvider {

	/**
	 * Gets TextsProvider instance
	 */
	public static TextsProvider getInstance() {
		return instance;
	}

	/**
	 * Assigns TextsProvider
	 */
	public static void setInstance(final TextsProvider textsProvider) {
		// This takes effect for every later Texts.getTexts call. Null is not rejected, and those
		// calls then throw NullPointerException.
		instance = textsProvider;
	}

	/**
	 * Gets named Texts
	 */
	protected abstract Texts getTexts();

	/**
	 * Gets named Texts
	 *
	 * @param   language  language code of the Texts
	 */
	protected abstract Texts getTexts(String language);

	/**
	 * The default provider is installed at class initialization, before any setInstance call.
	 */
	private static TextsProvider instance = new ClientSideTextsProvider();
}
