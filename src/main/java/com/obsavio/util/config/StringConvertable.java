package com.obsavio.util.config;

/**
 * This interface is used to identify classes which allow conveniient
 * conversion of their instances to and from strings in the format
 * compatible with the string-typed settings configuration.
 */
public interface StringConvertable {
}
