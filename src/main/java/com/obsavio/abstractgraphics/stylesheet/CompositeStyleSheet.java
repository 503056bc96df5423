/*
 * Applies several stylesheets in array order, so a later sheet sets its properties after the
 * earlier ones. The apply without a flag forces every sheet.
 */
package com.obsavio.abstractgraphics.stylesheet;

import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;

public class CompositeStyleSheet implements ComponentStyleSheet {
    private final ComponentStyleSheet[] styleSheets;

    public CompositeStyleSheet(ComponentStyleSheet[] styleSheets) {
        this.styleSheets = styleSheets;
    }

    public void apply(ControllableComponent c) {
        apply(c, true);
    }

    public void apply(ControllableComponent c, boolean force) {
        for (int i=0;i < styleSheets.length;i++)
            styleSheets[i].apply(c, force);
    }
}
