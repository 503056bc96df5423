/*
 * Builds a parameter values message by having a traverser feed every value into a two-level map,
 * from subject hash key to parameter hash key to value. The map is filled once in the constructor
 * and is only read afterwards.
 */
package com.obsavio.util.parameter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

class HashBasedParameterValuesMessage
    implements ParameterValuesMessage {

    private final Map parameterMap = new HashMap();
    /**
     * Transient, so only the map is serialized. The inner map for a subject hash key is created on
     * its first value, and a repeated pair of keys overwrites the earlier value.
     */
    private final transient HashBasedParameterValueHandler handler =
        new HashBasedParameterValueHandler() {
            public void handle(Integer subjectHashKey, Integer parameterHashKey, Object value) {
                Map parameterValueMap = (Map)parameterMap.get(subjectHashKey);
                if (parameterValueMap == null) {
                    parameterValueMap = new HashMap();
                    parameterMap.put(subjectHashKey, parameterValueMap);
                }
                parameterValueMap.put(parameterHashKey, value);
            }
        };

    HashBasedParameterValuesMessage(HashBasedParameterValuesTraverser traverser) {
        traverser.forEachParameterValue(handler);
    }

    /**
     * The outer map is wrapped read-only, but the inner maps inside it are the mutable HashMaps
     * built by the handler.
     */
    public Map getParameterValues() {
        return Collections.unmodifiableMap(parameterMap);
    }

    boolean isEmpty() {
        return parameterMap.isEmpty();
    }

    private static final long serialVersionUID = 1L;
}
