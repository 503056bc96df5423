package com.obsavio.util.config;

/**
 * This exception is used to indicates that some numeric or other comparable
 * value that is defined for some setting's class exceeds the specified
 * minimum or maximum value for that class.
 */
public class ValueOutOfBoundsException extends ValidationException {
    private static final long serialVersionUID = 2502971292261908689L;
    public ValueOutOfBoundsException(ConfigurationDefinition.SettingClass cls, ConfigurationDefinition.Setting stg, boolean outOfMax, Object value) {
        // outOfMax picks "big" with getMaxValue, or "small" with getMinValue. cls is needed in
        // both cases for the bound; stg is used only for naming.
        super("Value " + value + " is too " + (outOfMax ? "big" : "small") + " for "
          + (stg != null ? "setting " + stg.toString() : "setting class " + cls.toString())
          + ", " + (outOfMax ? "maximum" : "minimum") + " value is "
          + (outOfMax ? cls.getMaxValue() : cls.getMinValue())
          + ".");
    }
}
