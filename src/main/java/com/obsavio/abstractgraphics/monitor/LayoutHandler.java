/*
 * Receives each top-level component spec built for a layout, keyed by the layout's id.
 */
package com.obsavio.abstractgraphics.monitor;

public interface LayoutHandler
{

    void addLayout(String id, ComponentSpec component);
}
