package com.obsavio.util.config;

/**
 * This interface has to be implemented if a customized validator is needed to validate values.
 */
public interface ConfigurationValidator {
  
  /**
   * This method is called to validate the value of a configuration ConfigurationDefinition setting.
   * @param s the validating setting
   * @param value the value to be checked
   * @throws ValidationException if the value is not correct.
   */
  void validate(ConfigurationDefinition.Setting s, Object value) throws ValidationException;
}
