package com.obsavio.util.config;

/**
 * Exception used to indicate that more elements are specified than the maximum
 * for the array-typed setting.
 */
public class TooManyValuesException extends ValidationException {
    private static final long serialVersionUID = 7665462762858607876L;
    public TooManyValuesException(ConfigurationDefinition.SettingClass cls, ConfigurationDefinition.Setting stg) {
        // cls is always read for the maximum count, so it must be non-null even when stg is given.
        super("Too many values for " 
          + (stg != null ? "setting " + stg.toString() : "setting class " + cls.toString())
          + ", maximum number of values is " + cls.getMaxValues() + ".");
    }
}
