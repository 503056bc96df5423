/*
 * Interface fields are implicitly public static final, so MAINS_POWER_HZ is one shared parameter
 * created with 50.
 */
package com.obsavio.monitoring.parameters;

import com.obsavio.util.parameter.IntegerParameter;

public interface DatexCentralParameters {

    IntegerParameter MAINS_POWER_HZ = new IntegerParameter("MAINS_POWER_HZ", 50);

}
