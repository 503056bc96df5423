/*
 * Swaps the content of a number field's root container between named layouts from the context's
 * layout factory, preferring orientation- and size-specific variants. The root holds an optional
 * generated header, whose controller comes from the number field spec, followed by a content
 * container that the chosen layout spec is applied to. Controllers of replaced parts are
 * deregistered before new parts are built.
 */
package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.Orientation;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableContainer;
import com.obsavio.abstractgraphics.renderablecomponent.LayoutableContainer;

public class NumberFieldLayoutHelper
{
    private final NumberFieldSpec numFieldSpec;
    private final ComponentCreationContext context;
    private final boolean verticalField;
    private final int size;
    private final ControllableContainer rootContainer;
    /**
     * Id of the layout last applied. refreshLayout reapplies it, and applyLayout skips a call with
     * the same id.
     */
    private String currentLayout;
    private final LayoutFactory layoutFactory;
    private LayoutableContainer layoutRoot;
    /**
     * False until the first layout builds the root, which forces that first build even when the
     * header flag is unchanged.
     */
    private boolean rootLayoutInitialized;
    private boolean layoutContainsHeader;
    private LayoutableContainer generatedHeader;

    public NumberFieldLayoutHelper(NumberFieldSpec numFieldSpec, ComponentCreationContext context,
	    ControllableContainer container, int size)
    {
	this.rootContainer = container;
	this.context = context;
	this.numFieldSpec = numFieldSpec;
	// VERTICAL selects the "-wave" layout variants and DatexNumberFieldLayout.
	this.verticalField = numFieldSpec.getOrientation() == Orientation.VERTICAL;
	this.size = size;
	this.layoutFactory = context.getLayoutFactory();
    }

    public void refreshLayout()
    {
	applyLayout(currentLayout, true);
    }

    public void applyLayout(String layoutId)
    {
	applyLayout(layoutId, false);
    }

    public void applyLayout(String layoutId, boolean forceRefresh)
    {
	// currentLayout is updated only after the lookup succeeds, so a failed call leaves the
	// previous layout in place.
	if (forceRefresh || !layoutId.equals(currentLayout))
	{
	    ComponentSpec spec = getLayoutSpec(layoutId);
	    if (spec == null)
	    {
		throw new IllegalArgumentException("Layout not found: " + layoutId);
	    }
	    this.currentLayout = layoutId;
	    applyLayout(spec);
	}
    }

    // Looks up the most specific layout variant for orientation and size first
    private ComponentSpec getLayoutSpec(String layoutId)
    {
	String altAlt = null;
	String alt = null;
	if (verticalField)
	{
	    if (size == NumberFieldSpec.SIZE_DOUBLE)
	    {
		altAlt = layoutId + "-wave-double";
		alt = layoutId + "-wave";
	    }
	    else
	    {
		alt = layoutId + "-wave";
	    }
	}
	else
	{
	    if (size == NumberFieldSpec.SIZE_DOUBLE)
	    {
		altAlt = layoutId + "-double";
	    }
	}

	// Example: for id x with orientation VERTICAL and SIZE_DOUBLE the lookup tries "x-wave-double",
	// then "x-wave", then "x". With another orientation and SIZE_DOUBLE it tries "x-double", then
	// "x".
	ComponentSpec spec = null;
	if (altAlt != null)
	{
	    spec = layoutFactory.getLayout(altAlt);
	}
	if (spec == null && alt != null)
	{
	    spec = layoutFactory.getLayout(alt);
	}
	if (spec == null)
	{
	    spec = layoutFactory.getLayout(layoutId);
	}
	return spec;
    }

    private void setLayoutContainsHeader(boolean b)
    {
	// The root is rebuilt only on first use or when the header flag flips. Switching between two
	// layouts of the same kind keeps the existing containers.
	if (!rootLayoutInitialized || b != layoutContainsHeader)
	{
	    layoutContainsHeader = b;
	    initRootLayout();
	}
    }

    private void initRootLayout()
    {
	if (generatedHeader != null)
	{
	    context.deregisterControllers(generatedHeader);
	    generatedHeader = null;
	}
	if (layoutRoot != null)
	{
	    context.deregisterControllers(layoutRoot);
	}
	// Clearing the root drops both old children. The generated header, when needed, is added
	// first, so it comes before the content in child order.
	rootContainer.removeAll();
	if (!layoutContainsHeader)
	{
	    LayoutableContainer headerContainer = (LayoutableContainer) context
		    .getGraphicsEnvironment().getComponentFactory().createContainer();
	    rootContainer.add(headerContainer);
	    generatedHeader = headerContainer;
	    headerContainer.setStyle("digitfield.header");

	    NumberFieldHeaderHelper helper = new NumberFieldHeaderHelper(headerContainer, context);
	    context.registerController(numFieldSpec.createHeaderController(context, helper),
		    headerContainer);
	}
	this.layoutRoot = (LayoutableContainer) context.getGraphicsEnvironment().getComponentFactory()
		.createContainer();
	if (verticalField)
	{
	    layoutRoot.setLayout(new DatexNumberFieldLayout(context.getGraphicsEnvironment()
		    .getFontManager(), context.getConfiguration()));
	}
	layoutRoot.setStyle("digitfield.content");
	rootContainer.add(layoutRoot);
	rootLayoutInitialized = true;
    }

    public void applyLayout(ComponentSpec spec)
    {
	setLayoutContainsHeader("true".equals(spec.getProperty("contains-header")));
	
	// The relative size is read from the content container, which may have just been rebuilt. It
	// is set back after the spec is applied, so the field keeps that size whatever the spec sets.
	int relSize = layoutRoot.getRelativeSize();
	spec.setParent(numFieldSpec);
	// Old controllers on the content container are deregistered before the new spec registers its
	// own.
	context.deregisterControllers(layoutRoot);
	spec.apply(context, layoutRoot);
	layoutRoot.setRelativeSize(relSize);
    }

}
