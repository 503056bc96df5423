/*
 * Callback that receives one value together with the hash keys of its subject and its parameter.
 */
package com.obsavio.util.parameter;

public interface HashBasedParameterValueHandler {

    void handle(Integer subjectHashKey, Integer parameterHashKey, Object value);

}
