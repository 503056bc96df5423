package com.obsavio.util.config;

/**
 * Exception used to indicate that repeated values are specified for some setting.
 */
public class RepeatedSelectionsNotAllowedException extends ValidationException {
    private static final long serialVersionUID = 2111398415075453954L;
    public RepeatedSelectionsNotAllowedException(ConfigurationDefinition.SettingClass cls, ConfigurationDefinition.Setting stg) {
        // Names the setting when stg is given, otherwise the setting class; cls is read only when
        // stg is null.
        super("Repeated selection values are not allowed for "
          + (stg != null ? "setting " + stg.toString() : "setting class " + cls.toString())
          + ".");
    }
}
