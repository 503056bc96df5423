/*
 * Walks parameter values and hands each one, with its subject and parameter hash keys, to a
 * handler.
 */
package com.obsavio.util.parameter;

public interface HashBasedParameterValuesTraverser {

    void forEachParameterValue(HashBasedParameterValueHandler handler);

}
