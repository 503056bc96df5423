/*
 * Lays out several registered containers as one grid, so that the components at the same index in
 * every container form one group whose space along the flow axis is shared. Containers join
 * through add, which also installs this layout on them. Each layout call first runs prepare: the
 * container with the most components supplies the orientation, bounds, border and spacing, and
 * every container must share that orientation. It then builds one group entry per index and has
 * the inherited calculator distribute space over the groups. Finally it lays out the children of
 * every registered container.
 */
package com.obsavio.abstractgraphics.renderablecomponent.layout;

import com.obsavio.abstractgraphics.Bounds;
import com.obsavio.abstractgraphics.Orientation;
import com.obsavio.abstractgraphics.renderablecomponent.BasicContainer;
import com.obsavio.abstractgraphics.renderablecomponent.LayoutableComponent;
import com.obsavio.abstractgraphics.renderablecomponent.LayoutableContainer;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class GroupedFlowLayout extends FlowLayout {

    /**
     * Scratch bounds reused by getAvailableSize and layout; its contents are overwritten on every
     * use.
     */
    private Bounds temp = new Bounds();

    /**
     * Bounds of the reference container that prepare picks, passed as the area to divide.
     */
    private Bounds bounds = new Bounds();

    /**
     * Raw list of LayoutableContainer in add order; the same container added twice appears twice.
     */
    private List containers = new ArrayList();
    private int orientation;

    private int componentCount;

    private int borderWidth;

    private int componentSpacing;

    public void add(LayoutableContainer container) {
        containers.add(container);
        container.setLayout(this);
    }

    /**
     * Horizontal containers use the plain flow rule. Vertical ones return the largest flow minimum
     * among all registered containers, whether or not the argument is one of them, so grouped
     * columns get one common height; with no registered containers the result is 0.
     */
    public int calculateMinimumHeight(LayoutableContainer container) {
        if (container.getOrientation() == Orientation.HORIZONTAL) {
            return super.calculateMinimumHeight(container);
        }
        int maxHeight = 0;
        for (Iterator i = containers.iterator(); i.hasNext();) {
            LayoutableContainer c = (LayoutableContainer) i.next();
            int minHeight = super.calculateMinimumHeight(c);
            maxHeight = Math.max(maxHeight, minHeight);
        }
        return maxHeight;
    }

    /**
     * Mirror of calculateMinimumHeight: vertical containers use the plain flow rule, and
     * horizontal ones take the widest minimum over all registered containers.
     */
    public int calculateMinimumWidth(LayoutableContainer container) {
        if (container.getOrientation() == Orientation.VERTICAL) {
            return super.calculateMinimumWidth(container);
        }
        int maxWidth = 0;
        for (Iterator i = containers.iterator(); i.hasNext();) {
            LayoutableContainer c = (LayoutableContainer) i.next();
            int minWidth = super.calculateMinimumWidth(c);
            maxWidth = Math.max(maxWidth, minWidth);
        }
        return maxWidth;
    }

    /**
     * Picks the reference container as the first one with the strictly largest component count. If
     * every container is empty, or none are registered, maxContainer stays null and the fields
     * keep their values from the previous call.
     */
    private void prepare() {
        LayoutableContainer maxContainer = null;
        componentCount = 0;
        for (int i=0, n = containers.size();i<n;i++) {
            LayoutableContainer container = (LayoutableContainer) containers.get(i);
            if (container.getComponentCount() > componentCount) {
                componentCount = container.getComponentCount();
                maxContainer = container;
            }
        }
        if (maxContainer != null) {
            orientation = maxContainer.getOrientation();
            maxContainer.getBounds(bounds);
            borderWidth = maxContainer.getBorderWidth();
            componentSpacing = maxContainer.getComponentSpacing();
            check();
        }
    }

    /**
     * Throws IllegalArgumentException as soon as any registered container's orientation differs
     * from the reference orientation.
     */
    private void check() {
        for (Iterator i = containers.iterator(); i.hasNext();) {
            LayoutableContainer c = (LayoutableContainer) i.next();
            if (c.getOrientation() != orientation) {
                throw new IllegalArgumentException("Orientation mismatch");
            }
            if (c.getComponentCount() > componentCount) {
                throw new IllegalArgumentException("Component count mismatch");
            }
        }
    }

    /**
     * Length along the given axis minus the border on both sides, e.g. width 100 and border 5 give
     * 90; the result is read from the shared temp field.
     */
    private int getAvailableSize(LayoutableContainer container, int orientation) {
        container.getBounds(temp);
        return (orientation==Orientation.HORIZONTAL ? temp.width : temp.height)
                - container.getBorderWidth() * 2;
    }

    /**
     * prepare runs before the membership test, so an orientation mismatch is reported even for an
     * unregistered container.
     */
    public void layout(LayoutableContainer container) {
        prepare();
        if (!containers.contains(container)) {
            throw new IllegalArgumentException("Wrong container");
        }
        boolean horizontal = (orientation == Orientation.HORIZONTAL);
        ComponentLayoutContextImpl layoutContext = new ComponentLayoutContextImpl(
                bounds, borderWidth, horizontal);
        int n = componentCount;
        ComponentGroupLayoutEntry[] layoutEntries = new ComponentGroupLayoutEntry[n];
        // Entry i gathers component i from every container that has more than i components, so
        // shorter containers simply drop out of the later groups.
        for (int i = 0;i<n;i++) {
             layoutEntries[i] = new ComponentGroupLayoutEntry(!horizontal, layoutContext);
             for (Iterator j = containers.iterator(); j.hasNext();) {
                 LayoutableContainer c = (LayoutableContainer) j.next();
                 if (c.getComponentCount() > i) {
                     layoutEntries[i].add((LayoutableComponent) c.getComponent(i));
                 }
             }
             // The container's bounds must be read into temp before its component's bounds
             // overwrite temp, which is why the inner offset and length are saved in locals first.
             container.getBounds(temp);
             if (container.getComponentCount() > i) {
                 LayoutableComponent component = (LayoutableComponent) container.getComponent(i);
                 if (horizontal) {
                     // Only the laid-out container's component is stretched across the cross axis,
                     // e.g. container y=10, height=50, border=2 gives y=12, height=46.
                     int iy = temp.y+borderWidth;
                     int iheight = temp.height-2*borderWidth;
                     component.getBounds(temp);
                     temp.y = iy;
                     temp.height = iheight;
                     component.setBounds(temp);
                 } else {
                     int ix = temp.x+borderWidth;
                     int iWidth = temp.width-2*borderWidth;
                     component.getBounds(temp);
                     temp.x = ix;
                     temp.width = iWidth;
                     component.setBounds(temp);
                 }
             }
        }
        LayoutTarget layoutTarget = new LayoutTargetImpl(layoutEntries, bounds,
                horizontal, borderWidth, componentSpacing);
        calculator.distributeSpace(layoutTarget);
        // Every registered container's children are laid out here, not just the argument's.
        for (Iterator i = containers.iterator(); i.hasNext();) {
            LayoutableContainer c = (LayoutableContainer) i.next();
            LayoutUtil.layoutSubComponents(c);
        }
    }

    /**
     * Demo: a vertical container holds two horizontal rows grouped by one layout, so A and C form
     * one group and B and D another. B has relative size 2, and the resulting bounds are printed.
     */
    public static void main(String[] args) {
        BasicContainer c1 = new BasicContainer();
        c1.setOrientation(Orientation.VERTICAL);

        BasicContainer c2 = new BasicContainer();
        BasicContainer c3 = new BasicContainer();

        c2.setOrientation(Orientation.HORIZONTAL);
        c3.setOrientation(Orientation.HORIZONTAL);
        c1.add(c2);
        c1.add(c3);
        GroupedFlowLayout groupedLayout = new GroupedFlowLayout();
        groupedLayout.add(c2);
        groupedLayout.add(c3);

        BasicContainer c4 = new BasicContainer() {
             public String toString() {
                 return "A";
             }
        };
        BasicContainer c5 = new BasicContainer()  {
             public String toString() {
                 return "B";
             }
        };
        BasicContainer c6 = new BasicContainer() {
             public String toString() {
                 return "C";
             }
        };
        BasicContainer c7 = new BasicContainer() {
             public String toString() {
                 return "D";
             }
        };
        c5.setRelativeSize(2);

        c2.add(c4);
        c2.add(c5);
        c3.add(c6);
        c3.add(c7);
        c1.setBounds(new Bounds(0,0,3,2));
        c1.layout();
        printoutBounds(c4);
        printoutBounds(c5);
        printoutBounds(c6);
        printoutBounds(c7);

    }

    private static void printoutBounds(LayoutableComponent component) {
        System.out.println(component + " bounds= " + component.getBounds(new Bounds()));
    }
}
