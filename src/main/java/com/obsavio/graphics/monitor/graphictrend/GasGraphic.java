/*
 * A graphic trend element for gas parameters whose plotted values may need converting from
 * percentage to kPa. Ambient pressure is added to the trend parameters it requests, so every trend
 * event it converts also carries the pressure that the conversion needs.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.Unit;
import com.obsavio.monitoring.parameters.GasParameters;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.parameters.ScaleParameter;
import com.obsavio.monitoring.parameters.UnitParameter;
import com.obsavio.monitoring.trend.TrendEvent;
import com.obsavio.monitoring.units.Percentage;
import com.obsavio.monitoring.units.PercentageToKPa;
import com.obsavio.util.ChainedEnumeration;
import com.obsavio.util.UnaryEnumeration;

import java.util.Enumeration;

/**
 * Takes ambient pressure into account when calculating graphic data
 */
public class GasGraphic extends TrendDataElementGraphicImpl implements GasParameters {

  public GasGraphic(ColorSource colorSource, UnitParameter unit, ScaleParameter scale, MonitoringParameter[] pars, String renderKey) {
    super(colorSource, unit, scale, false, pars, renderKey);
  }
  
  /**
   * Appends AMBIENT_PRESSURE to the parent's required parameters, so that convert can read it from
   * the same trend event as the gas value.
   */
  public Enumeration getRequiredTrendParameters() {
    return new ChainedEnumeration(super.getRequiredTrendParameters(), new UnaryEnumeration(AMBIENT_PRESSURE));
  }
  
  /**
   * With no unit or a Percentage unit, the raw value passes through unchanged. Any other unit is
   * converted with PercentageToKPa, using the ambient pressure stored in this event.
   */
  protected int convert(int rawdata, TrendEvent trendEvent) {    
    Unit unit = getUnit();
    if (unit == null || unit instanceof Percentage) return rawdata;
    
    int pressure = AMBIENT_PRESSURE.getShort(trendEvent);
    return PercentageToKPa.percentageToKPa(rawdata, pressure);
  }
  
}
