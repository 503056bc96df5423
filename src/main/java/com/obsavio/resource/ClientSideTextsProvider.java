/*
 * Supplies one lazily created Texts instance for the language set in the application
 * configuration, and returns it for any requested name.
 */
package com.obsavio.resource;

import com.obsavio.util.Configuration;

public class ClientSideTextsProvider extends TextsProvider {

    private Texts defaultTexts;

    public synchronized Texts getTexts() {
        // Synchronization ensures concurrent first calls create only one instance; the language is
        // read once, so later configuration changes are not picked up.
        if (defaultTexts == null) {
            defaultTexts = new TextsImpl(Configuration.getConfiguration().getString("application", "lang"));
        }

        return defaultTexts;
    }

    /**
     * Ignores the requested name and always returns the default texts.
     */
    public Texts getTexts(String selectedTextsName) {
        return getTexts();
    }
}
