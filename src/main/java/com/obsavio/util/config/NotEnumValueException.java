package com.obsavio.util.config;

/**
 * Exception used to indicate that some value is not among those allowed
 * for the enumeration valued setting.
 */
public class NotEnumValueException extends ValidationException {
    private static final long serialVersionUID = 578911264063655643L;
    public NotEnumValueException(ConfigurationDefinition.SettingClass cls, ConfigurationDefinition.Setting stg, Object value) {
        // When stg is null the message names the setting class instead; cls must be non-null
        // either way, since its accepted values are always listed.
        super("Value ("+value+") is not one of the accepted values for "
          + (stg != null ? "setting " + stg.toString() : "setting class " + cls.toString())
          + ". Accepted values are: " + cls.describeEnumValues());
    }
}
