/*
 * A named style node that holds property name/value pairs and named child styles, so nodes form a
 * tree. apply copies its properties onto a component, and when the style is recursive it also
 * descends into container children, where it only overwrites properties a child already has. Child
 * styles are matched against the names in a component's "style" property. Adding a property or
 * child style sets a changed flag that climbs to the parents, and resetChanged clears it downward.
 */
package com.obsavio.abstractgraphics.stylesheet;

import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;
import com.obsavio.abstractgraphics.renderablecomponent.RenderableContainer;

import java.util.Enumeration;
import java.util.Hashtable;

public class ComponentStyle {
    private final String name;
    private final Hashtable<String, String> props = new Hashtable<String, String>();
    private final Hashtable<String, ComponentStyle> styles = new Hashtable<String, ComponentStyle>();
    private boolean changed;
    private ComponentStyle parent;
    private boolean recursive;

    public ComponentStyle(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void addProperty(String name, String value) {
        props.put(name, value);
        changed();
    }

    /**
     * With existOnly true, a property is set only when the component already reports a non-null
     * value for it. The recursive descent always passes true, so descendants never gain new
     * properties from this style, though their existing ones are overwritten.
     */
    public void applyInternal(ControllableComponent c, boolean existOnly) {
        for (Enumeration<String> propNames = props.keys();
             propNames.hasMoreElements(); ) {
            String name = propNames.nextElement();
            String value = props.get(name);
            if (existOnly && c.getProperty(name) == null)
                continue;
            c.setProperty(name, value);
        }
        
        if (recursive && c instanceof RenderableContainer) {
            RenderableContainer container = (RenderableContainer) c;
            int count = container.getComponentCount();
            for (int i = 0; i < count; i++) {
                ControllableComponent child = (ControllableComponent)
                        container.getComponent(i);
                // The same style's recursive flag holds at every level, so this reaches
                // grandchildren and deeper.
                applyInternal(child, true);
            }
        }
    }

    public void apply(ControllableComponent c) {
        applyInternal(c, false);
    }

    public void addStyle(ComponentStyle style) {
        String name = style.getName();
        if (styles.containsKey(name))
            throw new IllegalArgumentException("Style '" + name +
                    "' already exists in this context");
        // Duplicate sibling names are rejected above. Linking the parent lets later changes inside
        // the child style climb to this style.
        styles.put(name, style);
        changed();
        style.parent = this;
    }

    /**
     * Fills temp from index 0 and returns the count, so temp must have room for every matched
     * name. Names not defined in this scope are skipped: for "a,b" with only "b" defined, it
     * returns 1 and sets temp[0] to b.
     */
    public int getChildStyles(ControllableComponent c, ComponentStyle[] temp) {
        String style = c.getProperty("style");
        int noStyles = 0;
        if (style != null) {
            String[] names = ComponentStyleUtil.getStyles(style);
            for (int i=0;i < names.length;i++) {
                String name = names[i];
                ComponentStyle impl = styles.get(name);
                if (impl != null)
                    temp[noStyles++] = impl;
            }
        }
        return noStyles;
    }

    public boolean hasChildStyles() {
        return !styles.isEmpty();
    }

    protected void changed() {
        // The guard stops the upward walk at the first ancestor that is already flagged.
        if (!changed) {
            changed = true;
            if (parent != null)
                parent.changed();
        }
    }

    public boolean isChanged() {
        return changed;
    }

    public void resetChanged() {
        // Only flagged styles are descended into, so the subtree under an unflagged style is not
        // visited.
        if (changed) {
            changed = false;
            for (Enumeration<ComponentStyle> e = styles.elements(); e.hasMoreElements();)
                e.nextElement().resetChanged();
        }
    }

    public boolean isRecursive() {
        return recursive;
    }

    public void setRecursive(boolean recursive) {
        this.recursive = recursive;
    }
}
