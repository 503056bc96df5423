/*
 * Turns the start and end element callbacks of a layout document into a tree of component specs.
 * Each top-level spec goes to the layout handler under the id of its enclosing layout element. A
 * stack mirrors the open elements: component specs, layout ids and marker strings are pushed as
 * elements open and popped by endElement, so the stack top is the parent for the next element.
 */
package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.DocumentBuilder;
import com.obsavio.abstractgraphics.PropertyUtil;
import com.obsavio.util.Attributes;

import java.util.Stack;

public class LayoutBuilder implements DocumentBuilder
{
    private final WaveformFieldSpecFactory waveformFieldFactory;
    private final NumberFieldSpecFactory numberFieldFactory;
    private final LayoutHandler layoutHandler;
    private Stack stack = new Stack();
    private String defaultLayoutId;

    public LayoutBuilder(WaveformFieldSpecFactory waveformFieldFactory, NumberFieldSpecFactory numberFieldFactory, LayoutHandler layoutHandler)
    {
	this.waveformFieldFactory = waveformFieldFactory;
	this.numberFieldFactory = numberFieldFactory;
	this.layoutHandler = layoutHandler;
    }

    /**
     * A component nested in a container spec becomes its child. Otherwise the stack top is taken
     * as a layout id and the component is registered under it. The component is then pushed so
     * that its own children nest inside it.
     */
    private void addComponent(AbstractComponentSpec component, Attributes attrs)
    {
	PropertyUtil.setAttributes(attrs, component);
	component.setParent(currentContainerSpec());
	final Object current = getCurrent();
	if (current != null && current instanceof ContainerSpec)
	{
	    ((ContainerSpec) current).add(component);
	}
	else
	{
	    layoutHandler.addLayout((String) current, component);
	}
	stack.push(component);
    }

    public void startElement(String name, Attributes attrs)
    {
	if ("text".equals(name))
	{
	    if (attrs.getAttributeValue("font-size") == null
		    && attrs.getAttributeValue("font-size") == null)
	    {
		throw new IllegalArgumentException("Either " + "font-size" + " or "
			+ "font-size" + " must be set for text components");
	    }
	    addComponent(new TextSpec(), attrs);
	}
	else if ("container".equals(name))
	{
	    addComponent(new ContainerSpec(), attrs);
	}
	else if ("wave".equals(name))
	{
	    String datexMonitorFieldType = getDatexMonitorFieldType(attrs);
	    // An unknown wave type stops the build with an exception, while an unknown digit type
	    // below is tolerated.
	    WaveformFieldSpec wave = waveformFieldFactory.getWaveformFieldSpec(datexMonitorFieldType);
	    if (wave == null)
	    {
		throw new IllegalArgumentException("Monitor field type: " + datexMonitorFieldType
			+ " not supported");
	    }
	    addComponent(wave, attrs);
	}
	else if ("digit".equals(name))
	{
	    String datexMonitorFieldType = getDatexMonitorFieldType(attrs);
	    NumberFieldSpec nf = numberFieldFactory.getNumberFieldSpec(datexMonitorFieldType);
	    if (nf != null)
	    {
		addComponent(nf, attrs);
	    }
	    else
	    {
		// A marker string is pushed instead of a spec, so the matching endElement pop stays paired
		// with this element.
		stack.push("digit");
	    }
	}
	else if ("img".equals(name))
	{
	    addComponent(new ImageSpec(), attrs);
	}
	else if ("layout".equals(name))
	{
	    String id = attrs.getAttributeValue("id");
	    if (id == null)
	    {
	    	// A layout without an id falls back to the value set by setDefaultLayoutId, which may
	    	// be null.
	    	id = defaultLayoutId;
	    }
	    stack.push(id);
	}
	else if ("value".equals(name))
	{
	    // A value element sets further attributes on the enclosing text spec instead of creating a
	    // component.
	    TextSpec current = (TextSpec) getCurrent();
	    if (current != null)
	    {
		PropertyUtil.setAttributes(attrs, current);
		stack.push("value");
	    }
	}
	else if ("layout-definition".equals(name))
	{
	    stack.push("layout-definition");
	}
	else
	{
	    throw new IllegalArgumentException("Unknown element: " + name);
	}
    }

    public void endElement()
    {
	stack.pop();
    }

    private Object getCurrent()
    {
	if (!stack.isEmpty())
	{
	    return stack.peek();
	}
	return null;
    }

    private String getDatexMonitorFieldType(Attributes attrs)
    {
	return attrs.getAttributeValue("type");
    }

    protected ContainerSpec currentContainerSpec()
    {
	Object current = getCurrent();
	if (current == null)
	{
	    return null;
	}
	else if (current instanceof ContainerSpec)
	{
	    return (ContainerSpec) current;
	}
	return null;
    }

    public void print(String s)
    {
    }

    public void reset()
    {
	// Empties the stack so the builder can start a new document.
	stack.removeAllElements();
    }

    public void setDefaultLayoutId(String defaultLayoutId)
    {
	this.defaultLayoutId = defaultLayoutId;
    }
}
