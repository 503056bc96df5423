/*
 * A layout entry for a group of components that share one slot of the enclosing layout and run
 * across its orientation. In a vertical layout, a horizontal group gives every member the slot's y
 * and height while each member keeps its own x and width. In a horizontal layout, a vertical group
 * does the same with x and width. The group's minimum and relative sizes are the largest among its
 * members, not their sum. The group counts as visible if any member is.
 */
package com.obsavio.abstractgraphics.renderablecomponent.layout;

import com.obsavio.abstractgraphics.Bounds;
import com.obsavio.abstractgraphics.renderablecomponent.LayoutableComponent;

public class ComponentGroupLayoutEntry implements LayoutEntry {

    private final boolean horizontalGroup;
    /**
     * Loops read only the first componentCount entries of this array.
     */
    private LayoutableComponent[] components;
    private int componentCount;
    private final ComponentLayoutContext context;

    /**
     * We need to know if we are part of the same layout method as the enclosing container.
     *
     * @param horzGroup
     * @param context
     */
    public ComponentGroupLayoutEntry(boolean horzGroup, ComponentLayoutContext context) {
        this.horizontalGroup = horzGroup;
        this.context = context;

        if (context.isHorizontalLayout() == horizontalGroup) {
            // a group must run across the orientation of the enclosing layout
            throw new IllegalArgumentException();
        }
    }

    public ComponentGroupLayoutEntry(LayoutableComponent[] components, boolean horzGroup, ComponentLayoutContext context) {
        this(horzGroup, context);
        this.components = components;
        // Stores the caller's array as given, not a copy, and counts every element in it as a
        // member.
        this.componentCount = components.length;
    }

    public void add(LayoutableComponent component) {
        // ensureCapacity is called first so that index componentCount exists before the write.
        components = LayoutUtil.ensureCapacity(components, componentCount + 1);
        components[componentCount++] = component;
    }

    public void setComponentPositionAndSize(int position, int size) {
        int startPos;
        int extent;

        // This is the context's single scratch Bounds, reused for every member. Each iteration
        // overwrites what the previous setBounds call received.
        Bounds temp = context.getTemp();

        // Position is relative to the component area, i.e. after borders have been applied.
        if (horizontalGroup) {
            // Example: position 10, component area y 4 and size 30 give every member y 14 and
            // height 30. The x and width read back from each component stay unchanged.
            startPos = position + context.getComponentAreaY();
            extent = size;

            for (int i = 0; i < componentCount; ++i) {
                LayoutableComponent component = components[i];

                component.getBounds(temp);
                temp.y = startPos;
                temp.height = extent;
                component.setBounds(temp);
            }
        } else {
            startPos = position + context.getComponentAreaX();
            extent = size;

            for (int i = 0; i < componentCount; ++i) {
                LayoutableComponent component = components[i];

                component.getBounds(temp);
                temp.x = startPos;
                temp.width = extent;
                component.setBounds(temp);
            }
        }
    }

    public int getMinimumSize() {
        int maxSize = 0;

        for (int i = 0; i < componentCount; ++i) {
            LayoutableComponent component = components[i];

            // A horizontal group sits in a vertical layout, so its slot size is a height and the
            // tallest member decides it. An empty group gives 0.
            int size = horizontalGroup ? component.getMinimumHeight() : component.getMinimumWidth();

            if (size > maxSize) {
                maxSize = size;
            }
        }
        return maxSize;
    }

    public int getRelativeSize() {
        int size = 0;
        for (int i = 0; i < componentCount; ++i) {
            LayoutableComponent component = components[i];
            // This takes the largest member weight, so adding members never raises the group's
            // share beyond its heaviest member.
            int relativeSize = component.getRelativeSize();
            if (relativeSize > size) {
                size = relativeSize;
            }
        }
        return size;
    }

    /**
     * An empty group is never visible.
     */
    public boolean isVisible() {
        // return ANY component visible
        for (int i = 0; i < componentCount; ++i) {
            LayoutableComponent component = components[i];
            if (component.isVisible()) {
                return true;
            }
        }
        return false;
    }
}
