package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.monitoring.MonitoringConstants;
import com.obsavio.monitoring.ScaleSelection;
import com.obsavio.monitoring.Scaler;
import com.obsavio.monitoring.Unit;
import com.obsavio.monitoring.format.Formatter;
import com.obsavio.monitoring.parameters.MonitoringParameter;
import com.obsavio.monitoring.parameters.ScaleParameter;
import com.obsavio.monitoring.parameters.UnitParameter;
import com.obsavio.monitoring.trend.TrendContainer;
import com.obsavio.monitoring.trend.TrendEvent;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.ChainedEnumeration;
import com.obsavio.util.Scale;
import com.obsavio.util.UnaryEnumeration;
import com.obsavio.util.parameter.ParameterValueContainer;

import java.awt.Color;
import java.util.Enumeration;

/**
 * Base implementation for generic graphical data element.
 */
public class TrendDataElementGraphicImpl extends TrendDataElementImpl
                                         implements TrendDataElementGraphic,
                                         MonitoringConstants {


    /**
     * Values read for the graph, one y-coordinate per entry. getGraphYCount reports this length,
     * so arrays passed to getGraphY must be at least this long.
     */
    protected final MonitoringParameter[] trendParameters;

    /** Used for obtaining the {@link ScaleSelection}. */
    protected ScaleParameter scaleParameter;

    /** Scale for readjusting values. */
    protected Scaler scaler = new Scaler();

    /** Trend is discrete */
    protected boolean discrete;

    /** Key string for the value given by {@link #getRendererHint(GraphicTrendConfiguration)}. */
    private final String rendererHintConfigKey;

    /**
     * Create new graphical data element.
     *
     * @param colorSource color source
     * @param unitParameter 'unit parameter' for obtaining used {@link Unit}
     * @param scaleParameter 'scale parameter' for obtaining used {@link Scale}
     * @param discrete trend is discrete
     * @param trendParameters trend parameters for displaying graphics
     * @param rendererHintConfigKey configuration key for renderer hint, or
     *                              {@code null} if no hint exists
     */
    public TrendDataElementGraphicImpl(ColorSource colorSource,
                                       UnitParameter unitParameter,
                                       ScaleParameter scaleParameter,
                                       boolean discrete,
                                       MonitoringParameter[] trendParameters,
                                       String rendererHintConfigKey) {
        // Passes a null formatter, so no formatter parameters are added to the required parameter
        // lists.
        this(colorSource,unitParameter,scaleParameter,discrete,trendParameters,rendererHintConfigKey,null);
    }

    /**
     * Create new graphical data element.
     *
     * @param colorSource color source
     * @param unitParameter 'unit parameter' for obtaining used {@link Unit}
     * @param scaleParameter 'scale parameter' for obtaining used {@link Scale}
     * @param discrete trend is discrete
     * @param trendParameters trend parameters for displaying graphics
     * @param rendererHintConfigKey configuration key for renderer hint, or
     *                              {@code null} if no hint exists
     * @param formatter formatter for formatting {@link TrendEvent}s
     */
    public TrendDataElementGraphicImpl(ColorSource colorSource,
                                       UnitParameter unitParameter,
                                       ScaleParameter scaleParameter,
                                       boolean discrete,
                                       MonitoringParameter[] trendParameters,
                                       String rendererHintConfigKey,
                                       Formatter formatter) {
        super(colorSource, unitParameter,formatter);
        this.trendParameters = trendParameters;
        this.scaleParameter = scaleParameter;
        this.discrete = discrete;
        this.rendererHintConfigKey = rendererHintConfigKey;
    }

    /**
     * {@inheritDoc} Updates the {@link Scaler} if needed.
     */
    public void setConfigData(ParameterValueContainer cfgData) {
        // The superclass must store the configuration and unit first, because refreshScale reads
        // both through getConfigData and getUnit.
        super.setConfigData(cfgData);
        refreshScale();
    }

    /**
     * Refresh scaler by using {@link #scaleParameter}
     * and configuration data.
     *
     * No scale parameter or no selection - scale set to null (all data indicated as not-available),
     * no unit - default scale of the selection is used.
     */
    private void refreshScale() {
        // A null scale parameter gives a null selection, which clears the scale below.
        ScaleSelection scaleSelection
                     = scaleParameter == null ? null : scaleParameter.getScaleSelection(getConfigData());

        if (scaleSelection != null) {
            Unit unit = getUnit();
            // With no known unit, the selection's default scale is used instead of a unit-specific
            // one.
            Scale scale = unit != null ? scaleSelection.getScale(unit) : scaleSelection.getDefaultScale();
            scaler.setScale(scale);
        } else {
            scaler.setScale(null);
        }
    }

    /**
     * {@inheritDoc} Includes "trend parameters" given and those required by
     * parents ({@link #getRequiredTrendParameters()}).
     *
     * @see #trendParameters
     */
    public Enumeration getRequiredTrendParameters() {
        // Superclass parameters (formatter, color source) come first, then trendParameters.
        // Duplicates are not removed.
        return new ChainedEnumeration(super.getRequiredTrendParameters(),
                                      new ArrayEnumeration(trendParameters));
    }

    /**
     * {@inheritDoc} Includes scale parameter and those required by parents
     * ({@link #getRequiredConfigurationParameters()}).
     *
     * @see #scaleParameter
     */
    public Enumeration getRequiredConfigurationParameters() {
        return new ChainedEnumeration(super.getRequiredConfigurationParameters(),
                                      new UnaryEnumeration(scaleParameter));
    }

    /**
     * {@inheritDoc}
     * @see #getGraphY(TrendContainer, MonitoringParameter[], long, long, int, int[])
     */
    public int getGraphY(TrendContainer trendContainer, long startTime,
                         long scaleDuration, int y2, int[] y) {
        return getGraphY(trendContainer, trendParameters,
                         startTime, scaleDuration, y2, y);
    }

    /**
     * Average the valid values of each parameter separately over the given
     * time span, scale the averages and sort them to rising order; parameters
     * without valid values get {@code Integer.MAX_VALUE} and so end up last.
     *
     * @param trendContainer trend data for displaying graphics
     * @param parameters trend parameters for displaying graphics
     * @param startTime time in milliseconds to retrieve the graph Y value for
     *                  last timescale
     * @param scaleDuration time period of last timescale
     * @param y2 size of the graphics area, output scale is from 0 to y2-1
     * @param y y-coordinates set as output, array length must be as large as the
     *          maximum number of graphical Y values
     * @return amount of defined graphical Y values
     */
    public int getGraphY(TrendContainer trendContainer,
                                MonitoringParameter[] parameters, long startTime,
                                long scaleDuration, int y2, int[] y) {

        // Without a scale nothing can be mapped, so no value is defined and y is left untouched.
        if (scaler.getScale() == null) {
            return 0;
        }

        long samplingIntervalInMilliseconds = trendContainer.getInterval();
        // The last sample time is one interval before the span end. Example: start 0, duration
        // 60000 and interval 10000 give end 50000, so samples are taken at 0, 10000, ..., 50000,
        // six in all.
        long endTime = startTime + scaleDuration - samplingIntervalInMilliseconds;
        int undefinedCount = 0;

        // Maps scaled values into 0..y2-1. For y2 = 100 the output range is 0 to 99.
        scaler.setOutputScale(0, y2-1);

        for (int outIndex = 0; outIndex < parameters.length; outIndex++) {

            int sumOfAllValues = 0;
            int numberOfValues = 0;

            for (long time = startTime; time <= endTime;
                 time += samplingIntervalInMilliseconds) {

                TrendEvent dataItem;
                dataItem = trendContainer.getTrendEvent(time);
                // Times with no stored event are skipped rather than counted as invalid.
                if (dataItem == null) {
                    continue;
                }

                short value;
                // convert may adjust the raw value. The result is narrowed back to short before
                // the validity check.
                value = (short)convert(getValue(dataItem, parameters[outIndex]),dataItem);

                // Values below -32000 are excluded from the average.
                if (value >= DATA_FIRST_VALID) {
                    sumOfAllValues += value;
                    numberOfValues++;
                }
            }

            if (numberOfValues > 0) {
                 // Integer division truncates. Values 10, 11 and 12 sum to 33 and average 11,
                 // while 10 and 11 average 10.
                 y[outIndex] = scaler.scale(sumOfAllValues/numberOfValues);
            } else {
                // Marks a parameter with no valid samples.
                y[outIndex] = Integer.MAX_VALUE;
                undefinedCount++;
            }

        }

        // Undefined entries hold Integer.MAX_VALUE, so they sort after the defined ones. Only the
        // first parameters.length entries are sorted.
        sort(y, parameters.length);

        // Number of parameters that had at least one valid sample.
        return parameters.length-undefinedCount;
    }



    /**
     * Get short value from trend data for given parameter.
     * @param event trend data
     * @param parameter parameter
     * @return value
     */
    protected short getValue(TrendEvent event, MonitoringParameter parameter) {
        // Reads the raw short value by default. Subclasses may override this.
        return parameter.getShort(event);
    }

    /**
     * Convert value, allows modification of parameter value.
     * @param value value
     * @param event trend data (used context for conversion)
     * @return converted value
     */
    protected int convert(int value, TrendEvent event) {
        // Identity by default. Subclasses may override it to change values per event.
        return value;
    }



    /**
     * Sort to rise order
     *
     * @param y array to sort (sorted after call)
     * @param len sorted region starts at 0-index to len-1 index
     */
    public static void sort(int[] y, int len) {
        // Bubble sort over indexes 0..len-1 only; entries from len onward are untouched. A len of
        // 0 or 1 leaves the array unchanged.
        for (int i=len-1; i > 0; i--) {
            for (int j=0; j < i; j++) {
                if (y[j] > y[j+1]) {
                    int tmp = y[j];
                    y[j] = y[j+1];
                    y[j+1]            = tmp;
                }
            }
        }
    }


    /**
     * {@inheritDoc} Same as {@link #getColor()}.
     */
    public Color getGraphColor() {
        return getColor();
    }

    /**
     * {@inheritDoc} Same as {@link #getColor(ParameterValueContainer)}
     * for the trend event at start time.
     */
    public Color getGraphColor(TrendContainer trendContainer,
                               long startTime, long scaleDuration) {
        // Only the event at startTime decides the color. scaleDuration is not used.
        return getColor(trendContainer.getTrendEvent(startTime));
    }

    /**
     * Dicrete trend.
     */
    public boolean isDiscrete() {
        return discrete;
    }


    public Scale getScale() {
        return scaler.getScale();
    }


    public int getGraphYCount() {
        // Counts the configured trendParameters, regardless of how many hold valid values.
        return trendParameters.length;
    }

    /**
     * Get configuration key for renderer hint, or null if no hint exists.
     * @return configuration key, or null if no hint exists
     */
    protected String getRendererHintKey() {
        return rendererHintConfigKey;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getRendererHint(GraphicTrendConfiguration configuration) {
        // Looks up the hint in the "Trend" section under the key given at construction.
        return configuration.getConfiguration().getString("Trend",getRendererHintKey());
    }

    /**
     * Set scale selection.
     * @param scaleSelection selection, or null if none available
     */
    public void setScaleSelection(ScaleSelection scaleSelection) {
        // Same rule as refreshScale. A later setConfigData recomputes the scale and replaces the
        // one set here.
        if (scaleSelection != null) {
            Unit unit = getUnit();
            Scale scale = unit != null ? scaleSelection.getScale(unit) : scaleSelection.getDefaultScale();
            scaler.setScale(scale);
        } else {
            scaler.setScale(null);
        }
    }

}
