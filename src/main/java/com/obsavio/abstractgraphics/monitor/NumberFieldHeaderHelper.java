/*
 * Rebuilds a header container as one styled text component per header string, built with the
 * context's component factory. Construction starts it with a single empty text.
 */
package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.renderablecomponent.ControllableContainer;
import com.obsavio.abstractgraphics.renderablecomponent.LayoutableTextComponent;

public class NumberFieldHeaderHelper
{
    private String[] texts = new String[0];
    private final ControllableContainer container;
    private final ComponentCreationContext context;

    protected NumberFieldHeaderHelper(ControllableContainer container,
	    ComponentCreationContext context)
    {
	this.container = container;
	this.context = context;
	setText("");
    }

    public void setText(String text)
    {
	setText(new String[]
	{ text });
    }

    public void setText(String[] strings)
    {
	// Arrays compare by identity here, so the rebuild is skipped only when the very same array
	// object is passed again. A new array with equal strings still rebuilds.
	if (!texts.equals(strings))
	{
	    texts = strings;
	    container.removeAll();
	    for (int i = 0; i < strings.length; i++)
	    {
		addText(strings[i]);
	    }
	}
    }

    private void addText(String string)
    {
	LayoutableTextComponent c = (LayoutableTextComponent) context
		.getGraphicsEnvironment().getComponentFactory().createTextComponent();
	c.setText(string);
	c.setStyle("digitfield.header.text");
	container.add(c);
    }
}
