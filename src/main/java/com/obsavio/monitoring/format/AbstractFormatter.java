/*
 * Base for formatters that convert a raw int sample into a unit and then render it through a
 * SampleFormatter. Subclasses can override getSampleFormatter to choose the formatter from the
 * converted value and the unit. The format overload with an explicit formatter does the validity
 * check and the conversion.
 */
package com.obsavio.monitoring.format;

import com.obsavio.monitoring.MonitoringConstants;
import com.obsavio.monitoring.Unit;
import com.obsavio.resource.Texts;

public abstract class AbstractFormatter extends FormatterBase implements MonitoringConstants {
    private final SampleFormatter sampleFormatter;
    /**
     * May be null; unit conversion then works only when no target unit is requested.
     */
    protected Unit baseUnit;

    public AbstractFormatter(SampleFormatter sampleFormatter, boolean showUnit, Texts texts) {
        this(sampleFormatter, showUnit, null, texts);
    }

    public AbstractFormatter(SampleFormatter sampleFormatter, boolean showUnit, Unit baseUnit, Texts texts) {
        super(showUnit, texts);
        this.sampleFormatter = sampleFormatter;
        this.baseUnit = baseUnit;
    }
    
    /**
     * A null unit leaves the sample unchanged; a non-null unit converts from baseUnit, which must
     * be set.
     */
    protected int unitConvert(int samples, Unit unit) {
        if (unit == null) {
            return samples;
        } else if (baseUnit == null) {
            throw new IllegalArgumentException("baseUnit not set!");
        }
        return unit.convert(baseUnit, samples);
    }
    
    /** The sample formatter may depend on the unit, so it is selected
     * from the converted sample before formatting.
     */
    public String format(int sample, Unit unit) {
        return format(sample, getSampleFormatter(unitConvert(sample, unit), unit), unit);
    }
    
    /**
     * Validity is checked on the raw sample before conversion, so anything below DATA_FIRST_VALID
     * gives the noValue text and is never converted.
     */
    public String format(int sample, SampleFormatter sf, Unit unit) {
        return (sample < DATA_FIRST_VALID) ? noValue() : sf.format(unitConvert(sample, unit));
    }

    public SampleFormatter getSampleFormatter(int sample, Unit unit) {
        return sampleFormatter;
    }

    /**
     * Always parses with the constructor's formatter, even when an override would choose a
     * different one for formatting.
     */
    public int parse(String formatted) {
        return sampleFormatter.parse(formatted);
    }

}
