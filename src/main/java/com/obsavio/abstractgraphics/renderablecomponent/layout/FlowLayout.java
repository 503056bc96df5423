package com.obsavio.abstractgraphics.renderablecomponent.layout;

import com.obsavio.abstractgraphics.Bounds;
import com.obsavio.abstractgraphics.Orientation;
import com.obsavio.abstractgraphics.renderablecomponent.LayoutableComponent;
import com.obsavio.abstractgraphics.renderablecomponent.LayoutableContainer;

/**
 * Places the visible children of a container one after the other, horizontally or vertically,
 * separated by the container's component spacing.
 *
 * @see #layout does the calculation of children widths and positions
 */
public class FlowLayout extends AbstractLayout {

    /**
     * Kept per layout so the calculator's arrays are reused across layout passes.
     */
    DistributionCalculator calculator = new DistributionCalculator();

    public static final String LAYOUT_ID = "flow";

    /**
     * Horizontal means the tallest visible child; otherwise the sum of visible heights plus
     * spacing between them. Border is added on both sides: children 20 and 30, spacing 5, border 1
     * give 57.
     */
    public int calculateMinimumHeight(LayoutableContainer container) {
        int minimumHeight = 0;
        int componentCount;
        int i;

        int borderWidth = container.getBorderWidth();

        if (container.getOrientation() == Orientation.HORIZONTAL) {
            // Components are placed side by side, so the height is the largest component height.

            componentCount = container.getComponentCount();

            for (i = 0; i < componentCount; ++i) {

                LayoutableComponent component = (LayoutableComponent) container.getComponent(i);
                if (component.isVisible()) {
                    int componentHeight = component.getMinimumHeight();
                    if (componentHeight > minimumHeight) {
                        minimumHeight = componentHeight;
                    }
                }
            }
        } else {
            // our total area is defined as the summed heights + gutters between
            int gutterWidth = container.getComponentSpacing();
            boolean first = true;
            componentCount = container.getComponentCount();

            for (i = 0; i < componentCount; ++i) {

                LayoutableComponent component = (LayoutableComponent) container.getComponent(i);

                if (component.isVisible()) {
                    int componentHeight = component.getMinimumHeight();
                    minimumHeight += componentHeight;
                    // Spacing goes before every visible child except the first, so hidden children
                    // add none.
                    if (!first) {
                        minimumHeight += gutterWidth;
                    }
                    first = false;
                }
            }
        }
        return minimumHeight + borderWidth * 2;
    }

    /**
     * Mirrors calculateMinimumHeight with the axes swapped. An orientation other than HORIZONTAL or VERTICAL
     * takes the summing branch in both methods.
     */
    public int calculateMinimumWidth(LayoutableContainer container) {
        int minimumWidth = 0;
        int componentCount;
        int i;

        int borderWidth = container.getBorderWidth();

        if (container.getOrientation() == Orientation.VERTICAL) {

            // Components are placed one over the other, so the width is the largest component width.

            componentCount = container.getComponentCount();

            for (i = 0; i < componentCount; ++i) {

                LayoutableComponent component = (LayoutableComponent) container.getComponent(i);
                if (component.isVisible()) {
                    int componentWidth = component.getMinimumWidth();
                    if (componentWidth > minimumWidth) {
                        minimumWidth = componentWidth;
                    }
                }
            }
        } else {
            // our total area is defined as the summed widths + gutters between
            int gutterWidth = container.getComponentSpacing();
            boolean first = true;
            componentCount = container.getComponentCount();

            for (i = 0; i < componentCount; ++i) {

                LayoutableComponent component = (LayoutableComponent) container.getComponent(i);
                if (component.isVisible()) {
                    int componentWidth = component.getMinimumWidth();
                    minimumWidth += componentWidth;
                    if (!first) {
                        minimumWidth += gutterWidth;
                    }
                    first = false;
                }
            }
        }
        return minimumWidth + borderWidth * 2;
    }

    /**
     * Distributes the space of the container among its children and then lays out the children.
     *
     * @param container
     */
    public void layout(LayoutableContainer container) {
        int componentCount = container.getComponentCount();

        Bounds containerBounds = new Bounds();
        container.getBounds(containerBounds);

        // Any orientation other than HORIZONTAL is laid out vertically here.
        boolean horzontal = container.getOrientation() == Orientation.HORIZONTAL;

        int borderWidth = container.getBorderWidth();
        int spacing = container.getComponentSpacing();

        ComponentLayoutContextImpl context = new ComponentLayoutContextImpl(containerBounds, borderWidth, horzontal);

        // Entries are rebuilt on every pass, so the current set of children is always used.
        LayoutEntry[] entries = new LayoutEntry[componentCount];
        for (int i = 0; i < componentCount; ++i) {
            LayoutEntry entry = new ComponentLayoutEntry(context, (LayoutableComponent) container.getComponent(i));
            entries[i] = entry;
        }

        // Sizes along the layout axis are assigned first, then the children lay out their own
        // contents.
        calculator.distributeSpace(new LayoutTargetImpl(entries, containerBounds, horzontal, borderWidth, spacing));

        LayoutUtil.layoutSubComponents(container);
    }
}
