package com.obsavio.webviewer;

import java.util.prefs.Preferences;

public class LoginPrefs {

    /**
     * The node is keyed by this class's package, so every class in com.obsavio.webviewer shares one
     * key space.
     */
    private static final Preferences prefs = Preferences.userNodeForPackage(LoginPrefs.loginPrefsClass == null ? (LoginPrefs.loginPrefsClass = classForName("com.obsavio.webviewer.LoginPrefs")) : LoginPrefs.loginPrefsClass);
    static Class loginPrefsClass;

    /** Retrieves a value from persistent storage. */
    public static String getValue(String key) {
        // Returns null when the key has never been stored.
        return prefs.get(key, null);
    }

    /** Saves a value to persistent storage. */
    public static void setValue(String key, String value) {
        prefs.put(key, value);
    }

    /**
     * Wraps the checked ClassNotFoundException in an error so a static field initializer can call
     * this.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw (NoClassDefFoundError) new NoClassDefFoundError().initCause(ex);
        } 
    } 
}
