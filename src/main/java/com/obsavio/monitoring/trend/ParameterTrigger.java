/*
 * Selects a trend event when at least one configured monitoring parameter is present in it with a
 * value at or above the first valid data code. Parameters are kept only as hash codes of their
 * keys. These codes serve as lookup keys in the event and are reported as the required trend
 * parameters.
 */
package com.obsavio.monitoring.trend;

import com.obsavio.monitoring.MonitoringConstants;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.util.EmptyEnumeration;
import com.obsavio.util.Hasher;
import com.obsavio.util.IntegerArrayEnumeration;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.io.Serializable;
import java.util.Enumeration;

/**
 * A trend trigger that triggers only if any of the parameters
 * in constructor are valid.
 */
public class ParameterTrigger implements TrendTrigger, Serializable {
    private static final long serialVersionUID = 2682534976392674261L;
    private int[] paramHash;
    
    private ParameterTrigger() {
        
    }
    public ParameterTrigger(MonitoringParameter[] p) {
        this.paramHash = new int[p.length];
        for (int i = 0; i < p.length; i++) {
            paramHash[i] = Hasher.hashCode(p[i].getKey());
        }
    }

    public boolean select(TrendEvent trendEvent, ParameterValueContainer container)
    {
        // Returns on the first parameter that qualifies; with an empty parameter array it never
        // selects.
        for (int i = 0; i < paramHash.length; i++) {
            MonitoringParameter p = (MonitoringParameter) trendEvent.getParameter(new Integer(paramHash[i]));
            if (p == null) continue; // not received
            // A parameter missing from the event or holding a value below DATA_FIRST_VALID is
            // skipped, not rejected.
            if (p.getShort(trendEvent) < MonitoringConstants.DATA_FIRST_VALID) continue;
            return true;
        }
        return false;
    }
    
    public Enumeration getRequiredTrendParameters() 
    {
        return new IntegerArrayEnumeration(paramHash);        
    }
    
    public Enumeration getRequiredConfigurationParameters() {
        return EmptyEnumeration.getInstance();
    }
}
