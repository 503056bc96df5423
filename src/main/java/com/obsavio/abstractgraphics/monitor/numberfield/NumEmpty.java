/*
 * A number field with no named layout. It applies a freshly constructed ContainerSpec, keeps the
 * header from NumberFieldSpec, and passes getStyle straight to the base class.
 */
package com.obsavio.abstractgraphics.monitor.numberfield;

import com.obsavio.abstractgraphics.monitor.ContainerSpec;
import com.obsavio.abstractgraphics.monitor.ControllerContext;
import com.obsavio.abstractgraphics.monitor.NumberFieldLayoutHelper;
import com.obsavio.abstractgraphics.monitor.NumberFieldSpec;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableContainer;

public class NumEmpty extends NumberFieldSpec
{

    public String getStyle(ControllableContainer container)
    {
        return super.getStyle(container);
    }

    protected Object createLayoutController(ControllerContext context, NumberFieldLayoutHelper helper)
    {
        helper.applyLayout(new ContainerSpec());
        return null;
    }
}
