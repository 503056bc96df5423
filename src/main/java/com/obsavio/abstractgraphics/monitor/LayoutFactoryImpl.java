/*
 * Stores layouts by id as a LayoutHandler and returns them as a LayoutFactory. Each lookup is
 * logged at debug level as found or not found.
 */
package com.obsavio.abstractgraphics.monitor;

import com.obsavio.util.LogManager;
import com.obsavio.util.PureHashtable;

public class LayoutFactoryImpl implements LayoutFactory, LayoutHandler
{
    private PureHashtable layouts = new PureHashtable();

    public ComponentSpec getLayout(String id)
    {
	final ComponentSpec etx = (ComponentSpec) layouts.get(id);
	LogManager.getLogger(this).debug(
		"getLayout: " + id + (etx != null ? " found" : " not found"));
	return etx;
    }

    public void addLayout(String id, ComponentSpec comp)
    {
	layouts.put(id, comp);
    }
}
