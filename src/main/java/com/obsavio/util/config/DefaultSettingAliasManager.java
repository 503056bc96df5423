package com.obsavio.util.config;

/**
 * Alias table of the command-line arguments. Each name the program reads from the application
 * context is assigned to the same key in the context given to the constructor; any other name has
 * no alias.
 */
public class DefaultSettingAliasManager extends SettingAliasManagerImpl {

    /**
     * Keys read from the application context: connection, login, language, monitor selection,
     * window and feature flags.
     */
    private static final String[] NAMES = {
        "host", "port", "ssl", "enabledCipherSuites", "compression", "http-tunneling",
        "user", "password", "sessionid", "lang", "name", "help",
        "mon", "monname", "mons", "monnames", "patient", "patients",
        "singlemonitor", "lockpatient", "randommonitor",
        "hospitalName", "welcomemessage", "window.pos", "window.max",
        "AUTO_LOGOFF_TIME", "ENABLE_PRINTING", "SHOW_PATIENT_INFO_IN_PRINTOUTS",
        "TEST_CONFIG_ERROR", "FLOW_POS_NEG"
    };

    public DefaultSettingAliasManager(String context) {
        for (int i = 0; i < NAMES.length; i++) {
            assingSettingAlias(NAMES[i], new SettingAlias(context, NAMES[i]));
        }
    }
}
