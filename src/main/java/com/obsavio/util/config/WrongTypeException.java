package com.obsavio.util.config;

/**
 * Exception used to indicate that some object not of the compatible type
 * is assigned to some setting.
 */
public class WrongTypeException extends ValidationException {
    private static final long serialVersionUID = 4685202227477227243L;

    public WrongTypeException(String message) {
        super(message);
    }

    public WrongTypeException(ConfigurationDefinition.SettingClass cls, ConfigurationDefinition.Setting stg, Object value) {
        // value must be non-null, since its runtime class name is printed next to the expected
        // value type.
        super("Wrong type of value (" + value.getClass().getName() + ") for "
          + (stg != null ? "setting " + stg.toString() : "setting class " + cls.toString())
          + ". Expected: " + cls.getValueType());
    }
}
