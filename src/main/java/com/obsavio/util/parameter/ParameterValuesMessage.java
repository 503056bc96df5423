package com.obsavio.util.parameter;

import java.io.Serializable;
import java.util.Map;

/** Message that contains values for parameters.
  */
public interface ParameterValuesMessage extends Serializable
{
    /**
     * Raw Map, so the key and value types are fixed by implementations rather than by this
     * interface.
     */
    Map getParameterValues();
}
