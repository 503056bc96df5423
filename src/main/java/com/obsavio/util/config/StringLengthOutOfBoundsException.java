package com.obsavio.util.config;

/**
 * Exception used to signal that some string received for some setting is
 * too long or too short.
 */
public class StringLengthOutOfBoundsException extends ValidationException {
    private static final long serialVersionUID = 3258129171929446453L;
    public StringLengthOutOfBoundsException(ConfigurationDefinition.SettingClass cls, ConfigurationDefinition.Setting stg, boolean outOfMax, String value) {
        // outOfMax picks both the wording and the bound: true prints "long" with getMaxLength,
        // false prints "short" with getMinLength.
        super("String " + value + " is too " + (outOfMax ? "long" : "short") + " for "
          + (stg != null ? "setting " + stg.toString() : "setting class " + cls.toString())
          + ", " + (outOfMax ? "maximum" : "minimum") + " length is "
          + (outOfMax ? cls.getMaxLength() : cls.getMinLength())
          + ".");
    }
}
