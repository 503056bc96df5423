/*
 * Picks a trend color that follows the AA type in the data and starts from the "WHITE" key given
 * to the superclass. Each getColor call first sets the color key on the shared superclass state
 * and only then asks the superclass for the color, so the key must be set before super.getColor
 * runs.
 */
package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.graphics.monitor.MonitorColorConfiguration;
import com.obsavio.monitoring.parameters.GasParameters;
import com.obsavio.util.UnaryEnumeration;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.awt.Color;
import java.util.Enumeration;

public class AAColorSource extends ConfigurationColorSource implements GasParameters {

    public AAColorSource(GraphicTrendConfiguration config) {
        super(config, "WHITE");
    }

    public java.awt.Color getColor(ParameterValueContainer trend) {
        return getColor(null, trend);
    }

    /**
     * When a scale container is given, its AA type wins over the trend's; the one-argument
     * overload passes null, so the trend itself supplies the type.
     */
    public java.awt.Color getColor(ParameterValueContainer scale, ParameterValueContainer trend) {
        ParameterValueContainer relevantContainer = (scale != null) ? scale : trend;
        setColorKey(MonitorColorConfiguration.getAAColorKey(AA_TYPE.getAAType(relevantContainer)));
        return super.getColor(trend);
    }

    public Enumeration getRequiredTrendParameters() {
        return new UnaryEnumeration(AA_TYPE);
    }
    public Enumeration getRequiredConfigurationParameters() {
        return new UnaryEnumeration(AA_TYPE);
    }
}
