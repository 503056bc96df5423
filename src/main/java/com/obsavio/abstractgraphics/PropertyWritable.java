/*
 * Receives one named string property at a time and returns a boolean for each.
 */
package com.obsavio.abstractgraphics;

public interface PropertyWritable {

    boolean setProperty(String propertyName, String value);
}
