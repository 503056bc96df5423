package com.obsavio.util.config;

/**
 * Exception used to indicate that some required setting is missing from
 * the configuration.
 */
public class RequiredValueMissingException extends ValidationException {
    private static final long serialVersionUID = 7008792098941486771L;
    public RequiredValueMissingException(ConfigurationDefinition.SettingClass cls, ConfigurationDefinition.Setting stg) {
        // Names stg when present, else cls, so at least one of them must be non-null.
        super("Required value for " 
          + (stg != null ? "setting " + stg.toString() : "setting class " + cls.toString())
          + " is missing");
    }
}
