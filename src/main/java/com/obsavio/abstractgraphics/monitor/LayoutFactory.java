/*
 * Looks up a component spec layout by its id.
 */
package com.obsavio.abstractgraphics.monitor;

public interface LayoutFactory
{

    ComponentSpec getLayout(String string);

}
