/*
 * Contract for applying styles to a component, with an optional force flag.
 */
package com.obsavio.abstractgraphics.stylesheet;

import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;

public interface ComponentStyleSheet {
    void apply(ControllableComponent c);

    void apply(ControllableComponent c, boolean force);
}
