package com.obsavio.graphics.monitor.graphictrend;

import com.obsavio.util.Scale;
import com.obsavio.util.parameter.ParameterValueContainerImpl;

import java.awt.Color;
import java.util.Enumeration;
import java.util.Vector;

/**
 * Trend parameter for one trend including data elements.
 * Typically it contains only one element but possibly more if
 * there is a need for supporting "trend selection".
 * A list of trend los parameters
 * remains the same if the things
 * (data elements, configuration, scale, values unknown, ...) remain the same.
 */
public class TrendParameter {


    /** Array of data elements, not null. */
    protected TrendDataElement[] dataElements;

    /**
     * Dialog class name.
     */
    protected String configSettingClass;


    /**
     * Key string for discrete scale settings.
     */
    protected String configKeyString;


    /**
     * Construct new trend parameter; subclasses assign the data elements.
     */
    protected TrendParameter() {

    }

    /**
     * Construct new trend parameter and assign data
     * elements to it.
     *
     * @param dataElements data elements, not null
     */
    public TrendParameter(TrendDataElement[] dataElements) {
        // The array is stored as given, not copied, so changes to it show through getDataElements.
        this.dataElements = dataElements;
    }

    /**
     * Get data elements of this trend parameter.
     *
     * @return elements
     */
    public TrendDataElement[] getDataElements() {
        // Returns the internal array itself.
        return dataElements;
    }



    /**
     * Get enumeration of required trends parameters for all data elements.
     *
     * @return required trend parameters
     */
    public Enumeration getRequiredTrendParameters() {
        // Concatenates the element lists in element order. A parameter needed by several elements
        // appears several times.
        Vector res = new Vector();
        for (int i=0; i < dataElements.length; i++) {
            Enumeration en = dataElements[i].getRequiredTrendParameters();
            while (en.hasMoreElements()) {
                res.addElement(en.nextElement());
            }
        }
        return res.elements();
    }


    /**
     * Get enumeration of required configuration parameters.
     * Set elements together into single enumeration.
     *
     * @return configuration parameters
     */
    public Enumeration getRequiredConfigurationParameters() {
        Vector res = new Vector();
        for (int i = 0; i < dataElements.length; i++) {
            Enumeration en = dataElements[i].getRequiredConfigurationParameters();
            while (en.hasMoreElements()) {
                res.addElement(en.nextElement());
            }
        }
        return res.elements();
    }


    /**
     * Get scale for this trend.
     * Typically there is one scale for each trend, so this
     * gets scale of first graphical data element.
     *
     * @return scale
     */
    public Scale getScale() {
        // The first graphical element decides, and scales of later graphical elements are ignored.
        for (int i = 0; i < dataElements.length; i++) {
            if (dataElements[i] instanceof TrendDataElementGraphic) {
                return ((TrendDataElementGraphic) dataElements[i]).getScale();
            }
        }
        // A parameter without any graphical element must not be asked for a scale.
        throw new IllegalArgumentException("Scale is not defined: No graphical data elements.");
    }


    /**
     * Check if colors used by this trend parameter can be
     * used with provided target trend configuration.
     * Find source ColorSource elements and ask if all
     * provided colors can be used with target trend configuration.
     * If not, change the color through ColorSource object.
     *
     * @param targetConfiguration trend parameter to be used together with this one
     */
    protected void checkColors(TrendParameter targetConfiguration) {


        // An empty value container is passed, so colors are taken without any trend values.
        ParameterValueContainerImpl nullContainer
             = new ParameterValueContainerImpl();

        // Gather source colors
        Vector sourceColors = new Vector();
        TrendDataElement[] sourceElements = targetConfiguration.getDataElements();
        for (int i = 0; i < sourceElements.length; i++) {
            ColorSource colorSource = sourceElements[i].getColorSource();
            if (colorSource != null) {
                Color color = colorSource.getColor(nullContainer);
                // Each distinct color is listed once.
                if (!sourceColors.contains(color)) {
                    sourceColors.addElement(color);
                }
            }
        }

        // Gather possible ColorSource's
        Vector targetColorSources = new Vector();
        TrendDataElement[] elements = getDataElements();
        for (int i = 0; i < elements.length; i++) {
            ColorSource colorSource = elements[i].getColorSource();
            if (colorSource != null
                && !targetColorSources.contains(colorSource)) {
                targetColorSources.addElement(colorSource);
            }
        }

        // Ask if source colors can be used with target colors
        for (int i = 0; i < targetColorSources.size(); i++) {
            ColorSource colorSource = (ColorSource)targetColorSources.elementAt(i);
            // Each color source decides on its own whether to change its color.
            colorSource.checkColor(sourceColors);
        }
    }

    /**
     * Check if parameters have same data view class.
     *
     * @param val other TrendParameter
     * @return true if same class, false otherwise
     */
    public boolean equals(Object val) {
        // Any two instances of the same class are equal regardless of their data elements, so two
        // VO2Param objects always match.
        return val != null && val.getClass().equals(getClass());
    }

    /**
     * Hash code consistent with equals: based on the class only.
     *
     * @return hash code
     */
    public int hashCode() {
        return getClass().hashCode();
    }


    /**
     * Get dialog class name.
     *
     * @return scale settings dialog class name
     */
    public String getConfigSettingClass() {
        return configSettingClass;
    }


    /**
     * Get key string representing scale setting.
     *
     * @return configuration key for scale setting.
     */
    public String getConfigKeyString() {
        return configKeyString;
    }
}
