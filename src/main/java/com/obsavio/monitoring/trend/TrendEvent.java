/*
 * One trend sample: a writable set of parameter values for one monitor, along with its sample time
 * and its sampling interval.
 */
package com.obsavio.monitoring.trend;

import com.obsavio.monitoring.MonitorRelatedObject;
import com.obsavio.util.DatexEvent;
import com.obsavio.util.parameter.WritableParameterValueContainer;

public interface TrendEvent
   extends WritableParameterValueContainer, DatexEvent, MonitorRelatedObject
{
    long getTime();
    
    int getInterval();
}
