/*
 * Marks a discontinuity of one parameter at a given time. When a trend event exists and the
 * parameter's short value in it equals DATA_DISCONT, it returns the element color and that time;
 * otherwise it returns null.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.MonitoringConstants;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.trend.TrendContainer;
import com.obsavio.monitoring.trend.TrendEvent;
import com.obsavio.util.UnaryEnumeration;

import java.util.Enumeration;

public class BasicDiscontinuity extends TrendDataElementImpl implements TrendDataElementDiscontinuity {

    private final MonitoringParameter param;

    public BasicDiscontinuity(ColorSource col, MonitoringParameter param) {
        super(col, null, null);
        this.param = param;
    }

    public TrendDataElementDiscontinuity.DiscontinuityInfo getDiscontinuity(TrendContainer model, long time) {
        TrendEvent event = model.getTrendEvent(time);
        // A missing event is treated as continuous, not as a break.
        if (event != null && param.getShort(event) == MonitoringConstants.DATA_DISCONT) {
            return new TrendDataElementDiscontinuity.DiscontinuityInfo(getColor(event), time);
        }
        else {
            return null;
        }
    }

    /*
     * @see com.obsavio.monitoring.parameters.MonitoringParameter#getRequiredTrendParameters()
     */
    public Enumeration getRequiredTrendParameters() {
        return new UnaryEnumeration(param);
    }

}
