/*
 * Sets up the cardiac output number fields for types 10, 18, 19, 20 and 21, each paired with
 * header texts and a fixed layout. The two switches must list the same types. For example, type 20
 * gets the WV_CO and WV_REF texts with the "c.o.+ref" layout, and type 19 gets WV_CI and WV_PCWP
 * with "c.i.+pcwp". Any other type constructs but throws IllegalArgumentException, whose message
 * is only the type number, once the header or layout is created.
 */
package com.obsavio.abstractgraphics.monitor.numberfield;

import com.obsavio.abstractgraphics.monitor.ControllerContext;
import com.obsavio.abstractgraphics.monitor.NumberFieldHeaderHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldLayoutHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldSpec;
import com.obsavio.monitoring.parameters.CardiacOutputParameters;

public class NumCardiacOutput extends NumberFieldSpec implements CardiacOutputParameters
{

    private int type;

    public NumCardiacOutput(int type)
    {
        this.type = type;
    }

    /**
     * Type 10 sets a single text. The other four set a two-element array whose second entry is
     * either WV_REF or WV_PCWP.
     */
    protected Object createHeaderController(final ControllerContext context, final NumberFieldHeaderHelper helper)
    {
        switch (type)
        {
            case 10:
                helper.setText(context.getTexts().get("WV_PCWP"));
                break;
            case 20:
                helper.setText(new String[]{context.getTexts().get("WV_CO"), context.getTexts().get("WV_REF")});
                break;
            case 21:
                helper.setText(new String[]{context.getTexts().get("WV_CI"), context.getTexts().get("WV_REF")});
                break;
            case 18:
                helper.setText(new String[]{context.getTexts().get("WV_CO"), context.getTexts().get("WV_PCWP")});
                break;
            case 19:
                helper.setText(new String[]{context.getTexts().get("WV_CI"), context.getTexts().get("WV_PCWP")});
                break;
            default:
                throw new IllegalArgumentException("" + type);
        }
        return null;
    }

    /**
     * Each supported type applies its layout immediately and returns null, so the layout does not
     * change afterwards.
     */
    protected Object createLayoutController(final ControllerContext context, final NumberFieldLayoutHelper helper)
    {
        switch (type)
        {
            case 10:
                helper.applyLayout("pcwp");
                break;
            case 20:
                helper.applyLayout("c.o.+ref");
                break;
            case 21:
                helper.applyLayout("c.i.+ref");
                break;
            case 18:
                helper.applyLayout("c.o.+pcwp");
                break;
            case 19:
                helper.applyLayout("c.i.+pcwp");
                break;
            default:
                throw new IllegalArgumentException("" + type);
        }
        return null;
    }

}
