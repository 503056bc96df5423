/*
 * Looks up the subject's scale selection through a scale parameter, optionally narrowed by a unit
 * parameter, and passes the resulting scale to a WaveformBackgroundHelper. getRequiredParameters
 * names the parameters this controller depends on. updateComponent resolves the scale through
 * getScale and forwards it only when it is non-null, so a missing selection leaves the helper's
 * current scale in place.
 */
package com.obsavio.abstractgraphics.monitor;

import com.obsavio.monitoring.ScaleSelection;
import com.obsavio.monitoring.parameters.ScaleParameter;
import com.obsavio.monitoring.parameters.UnitParameter;
import com.obsavio.util.ArrayEnumeration;
import com.obsavio.util.Scale;
import com.obsavio.util.UnaryEnumeration;

import java.util.Enumeration;

public class WaveformBackgroundScaleController extends AbstractParameterBasedController {

    private final WaveformBackgroundHelper background;
    private final ScaleParameter scaleParam;
    private final UnitParameter unitParam;

    public WaveformBackgroundScaleController(ComponentCreationContext context, ScaleParameter param, WaveformBackgroundHelper background) {
        this(context, param, null, background);
    }

    public WaveformBackgroundScaleController(ComponentCreationContext context, ScaleParameter scaleParam, UnitParameter unitParam, WaveformBackgroundHelper background) {
        super(context);
        this.background = background;
        this.scaleParam = scaleParam;
        this.unitParam = unitParam;
    }

    /**
     * Lists only the scale parameter when no unit parameter was given, which matches the
     * default-scale branch in getScale.
     */
    protected Enumeration getRequiredParameters() {
        if (unitParam == null) {
            return new UnaryEnumeration(scaleParam);
        } else {
            return new ArrayEnumeration(scaleParam, unitParam);
        }
    }

    /**
     * Returns null when the subject has no scale selection. Otherwise it returns the unit-specific
     * scale if a unit parameter exists, or the selection's default scale if not.
     */
    private Scale getScale() {
        ScaleSelection sel = scaleParam.getScaleSelection(context.getSubject());
        if (sel != null) {
            if (unitParam != null) {
                return sel.getScale(unitParam.getUnit(context.getSubject()));
            } else {
                return sel.getDefaultScale();
            }
        }
        return null;
    }

    public void updateComponent() {
         Scale scale  = getScale();
         if (scale != null) {
             background.setScale(scale);
         }
    }


}
