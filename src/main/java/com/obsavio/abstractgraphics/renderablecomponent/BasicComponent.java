/*
 * Base of a tree of renderable components. Every property is kept as a string in a Properties
 * table, and setProperty mirrors known keys into typed fields. Dirty and layout notifications
 * climb to the parent. Colours fall back to the parent when not set. An id-to-component index is
 * built at the root and shared by reference with descendants. An action is built lazily from the
 * "action" property through an ActionFactory and falls back to the parent's action.
 */
package com.obsavio.abstractgraphics.renderablecomponent;

import com.obsavio.abstractgraphics.Bounds;
import com.obsavio.abstractgraphics.Orientation;
import com.obsavio.abstractgraphics.PropertyReadable;
import com.obsavio.abstractgraphics.action.Action;
import com.obsavio.abstractgraphics.action.ActionFactory;
import com.obsavio.util.PureHashtable;

import java.util.Enumeration;
import java.util.Properties;

public abstract class BasicComponent implements RenderableComponent,
        LayoutableComponent, PropertyDrivenComponent,
        ControllableComponent, PropertyReadable {

    /**
     * Source of default ids. Ids are unique within one loaded class because getNewId increments it
     * under the class lock.
     */
    private static int ID_COUNTER = 1;
    protected BasicContainer parent;
    protected String id;
    protected byte orientation = Orientation.HORIZONTAL;

    protected final Bounds bounds = new Bounds();

    protected int foreground = 0x00;
    protected boolean hasForeground = false;

    protected int background = 0x00;

    protected boolean hasBackground = false;
    protected int borderColor = 0x00;
    protected boolean hasBorderColor = false;
    protected int borderWidth = 0;
    protected boolean integral;

    /**
     * Starts true so that a newly built component counts as dirty.
     */
    protected boolean changed = true;
    protected int relativeSize = 1;

    protected boolean visible = true;

    /**
     * -1 marks "no explicit minimum". The getters then report 0.
     */
    private int minimumWidth = -1;
    private int minimumHeight = -1;

    private ActionFactory actionFactory;
    private Action action;

    protected Properties props;
    /**
     * Shared with the whole tree. A child holds the same table as its root rather than a copy.
     */
    PureHashtable componentIndex;

    private static synchronized int getNewId() {
        return ID_COUNTER++;
    }

    /**
     * The new id is written to both props and the field so that getProperty("id") and getId agree.
     * changed() here only sets the flag, as no parent exists yet.
     */
    public BasicComponent() {
        props = new Properties();
        String newid = String.valueOf(getNewId());
        props.put("id", newid);
        id = newid;
        changed();
    }

    /**
     * A child takes and caches its parent's table. The root builds a table by indexing its whole
     * subtree only when create is true, so with false it returns null if nothing exists yet.
     */
    protected PureHashtable getComponentIndex(boolean create) {
        if (componentIndex == null)
            if (parent != null)
                componentIndex = parent.getComponentIndex(create);
            else {
                if (create) {
                    componentIndex = new PureHashtable();
                    index(componentIndex, this);
                }
            }
        return componentIndex;
    }

    /**
     * Drops only this component's cached reference. It returns whether one was held.
     */
    protected boolean resetIndex() {
        if (componentIndex != null) {
            componentIndex = null;
            return true;
        } else
            return false;
    }

    /**
     * The id survives because it is written back after props.clear(), which also re-registers it
     * in any index. Visible, integral, relativeSize and minimum sizes keep their field values
     * although their properties are removed.
     */
    public void reset() {
        hasForeground = false;
        hasBackground = false;
        hasBorderColor = false;
        borderWidth = 0;
        orientation = Orientation.HORIZONTAL;
        bounds.reset();
        props.clear();
        setProperty("id", id);
        changed();
        if (parent != null) {
            parent.layoutChanged();
        }
    }

    /**
     * Components without an id are skipped, but their children are still visited. A duplicate id
     * overwrites the earlier entry.
     */
    void index(PureHashtable ht, RenderableComponent radd) {
        if (radd.getId() != null)
            ht.put(radd.getId(), radd);
        if (radd instanceof RenderableContainer) {
            RenderableContainer cont = (RenderableContainer) radd;
            int s = cont.getComponentCount();
            for (int i = 0; i < s; i++) {
                RenderableComponent rc = cont.getComponent(i);
                index(ht, rc);
            }
        }
    }

    static void unindex(PureHashtable ht, RenderableComponent rrem) {
        String id = rrem.getId();
        if (id != null)
            ht.remove(id);
        if (rrem instanceof RenderableContainer) {
            RenderableContainer cont = (RenderableContainer) rrem;
            int s = cont.getComponentCount();
            for (int i = 0; i < s; i++) {
                RenderableComponent rc = cont.getComponent(i);
                unindex(ht, rc);
            }
        }
    }

    /**
     * Expects one entry for the root plus one per descendant. For example, a root with three
     * descendants must map exactly four ids, and a missing or shared id throws
     * IllegalStateException.
     */
    public void checkIndexConsistency() {
        if (componentIndex != null)
            if (getRoot() instanceof BasicContainer)
                if (((BasicContainer) getRoot()).getRecursiveChildCount() + 1 != componentIndex
                        .size())
                    throw new IllegalStateException();
    }

    /**
     * Rebuilds from the root, so the same table is refilled whichever node calls it.
     */
    void rebuildIndex(PureHashtable ht) {
        ht.clear();
        index(ht, getRoot());
    }

    public BasicComponent getRoot() {
        if (parent != null) {
            return parent.getRoot();
        }
        return this;
    }

    /**
     * The component's own id is answered without the index. Any other id builds the shared index
     * on first use.
     */
    public RenderableComponent findComponent(String withId) {
        if (withId.equals(id))
            return this;
        return (BasicComponent) getComponentIndex(true).get(withId);
    }

    public Bounds getBounds(Bounds b) {
        b.copy(bounds);
        return b;
    }


    public boolean hasBackground() {
        return hasBackground;
    }

    public boolean hasForeground() {
        return hasForeground;
    }

    /**
     * Walks up until a component with an explicit background is found. A root without one returns
     * 0.
     */
    public int getBackground() {
        if (!hasBackground && parent != null)
            return parent.getBackground();
        return background;
    }


    public int getForeground() {
        if (!hasForeground && parent != null)
            return parent.getForeground();
        return foreground;
    }


    /**
     * Without an explicit border colour the border blends with the effective, possibly inherited,
     * background.
     */
    public int getBorderColor() {
        if (hasBorderColor)
            return borderColor;
        else
            return getBackground();
    }

    public boolean hasBorder() {
        return borderWidth > 0;
    }

    public void changed() {
        changed = true;
        if (parent != null) {
            parent.childChanged();
        }
    }

    public void resetChanged() {
        changed = false;
    }

    public boolean isChanged() {
        return changed;
    }


    public byte getOrientation() {
        return orientation;
    }

    public String getId() {
        return id;
    }

    public boolean isVisible() {
        return visible;
    }

    public int getRelativeSize() {
        return relativeSize;
    }

    protected void resized() {
        if (parent != null) {
            parent.changed();
        }
    }

    //this is basically a central point that synchronizes props and cached strings,
    //wherever possible
    public boolean setProperty(String key, String value) {
        // Returns false and sends no notification when the value is unchanged. A null value
        // removes the key, but the numeric keys below then throw NumberFormatException from
        // parseInt.
        String old = props.getProperty(key);
        if (old != null && old.equals(value))
            return false;
        if (value == null)
            props.remove(key);
        else
            props.put(key, value);

        if ("visible".equals(key)) {
            // Any value other than "true", ignoring case, including null, makes the component
            // invisible.
            visible = new Boolean(value).booleanValue();
            layoutChanged();
        } else if ("integral".equals(key)) {
            integral = Boolean.valueOf(value).booleanValue();
        } else if ("relative-size".equals(key)) {
            relativeSize = Integer.parseInt(value);
            layoutChanged();
        } else if ("id".equals(key)) {
            // The index is touched only if one already exists, and the old id is removed only if
            // it still maps to this component.
            PureHashtable ht = getComponentIndex(false);
            if (ht != null) {
                if (this.id != null && ht.get(this.id) == this)
                    ht.remove(this.id);
                if (value != null)
                    ht.put(value, this);
            }
            this.id = value;
        } else if ("background".equals(key)) {
            background = Integer.parseInt(value);
            hasBackground = true;
        } else if ("foreground".equals(key)) {
            foreground = Integer.parseInt(value);
            hasForeground = true;
        } else if ("border-color".equals(key)) {
            borderColor = Integer.parseInt(value);
            hasBorderColor = true;
            // Setting a border colour on a borderless component also gives it width 1, so the
            // colour becomes visible.
            if (borderWidth == 0) {
                borderWidth = 1;
                layoutChanged();
            }
        } else if ("border-width".equals(key)) {
            borderWidth = Integer.parseInt(value);
            layoutChanged();
        } else if ("orientation".equals(key)) {
            orientation = Orientation.getOrientation(value);
            layoutChanged();
        } else if ("minimum-width".equals(key)) {
            minimumWidth = Integer.parseInt(value);
            layoutChanged();
        } else if ("minimum-height".equals(key)) {
            minimumHeight = Integer.parseInt(value);
            layoutChanged();
        } else if ("x".equals(key)) {
            bounds.x = Integer.parseInt(value);
        } else if ("y".equals(key)) {
            bounds.y = Integer.parseInt(value);
        } else if ("width".equals(key)) {
            bounds.width = Integer.parseInt(value);
        } else if ("height".equals(key)) {
            bounds.height = Integer.parseInt(value);
        }
        // Every accepted change marks this component and its parent chain dirty. Geometry keys
        // additionally call resized so the parent is marked changed.
        changed();
        if ("x".equals(key) || "y".equals(key) || "width".equals(key)
                || "height".equals(key)) {
            resized();
        }
        return true;
    }

    /**
     * Writes the geometry properties directly, without setProperty, so nothing is parsed and no
     * layoutChanged is raised. It still marks the component dirty and the parent changed.
     */
    public void setBounds(Bounds b) {
        if (!bounds.equals(b)) {
            bounds.copy(b);
            props.put("x", String.valueOf(b.x));
            props.put("y", String.valueOf(b.y));
            props.put("width", String.valueOf(b.width));
            props.put("height", String.valueOf(b.height));
            changed();
            resized();
        }
    }

    /**
     * These setters route through setProperty so the properties table and the typed fields cannot
     * drift apart.
     */
    public void setForeground(int c) {
        setProperty("foreground", String.valueOf(c));
    }

    public void setBackground(int c) {
        setProperty("background", String.valueOf(c));
    }

    public void setBorderColor(int c) {
        setProperty("border-color", String.valueOf(c));
    }

    public void setBorderWidth(int w) {
        setProperty("border-width", String.valueOf(w));
    }

    public void setOrientation(byte o) {
        setProperty("orientation", Orientation.getOrientationString(o));
    }

    public void setVisible(boolean b) {
        setProperty("visible", String.valueOf(b));
    }

    public void setRelativeSize(int s) {
        setProperty("relative-size", String.valueOf(s));
    }

    public void setStyle(String s) {
        setProperty("style", s);
    }

    public void setId(String id) {
        setProperty("id", id);
    }

    public void layout() {
        // default case: do nothing
    }

    public void refreshLayout() {

    }

    /**
     * Bubbles to the root. At this level the root itself does nothing with it.
     */
    public void layoutChanged() {
        if (parent != null)
            parent.layoutChanged();
    }

    public String getProperty(String key) {
        getId();
        return props.getProperty(key);
    }

    public Enumeration getPropertyNames() {
        getId();
        return props.keys();
    }

    public int getLength() {
        return props.size();
    }

    public RenderableComponent getParent() {
        return parent;
    }

    public String getStyle() {
        return getProperty("style");
    }

    protected boolean hasExplicitMinimumHeight() {
        return minimumHeight >= 0;
    }

    protected boolean hasExplicitMinimumWidth() {
        return minimumWidth >= 0;
    }

    /**
     * Reports 0 unless a minimum was set explicitly, since -1 means unset.
     */
    public int getMinimumHeight() {
        if (hasExplicitMinimumHeight())
            return minimumHeight;
        else
            return 0;
    }

    public int getMinimumWidth() {
        if (hasExplicitMinimumWidth())
            return minimumWidth;
        else
            return 0;
    }

    public int getBorderWidth() {
        return borderWidth;
    }

    public void setMinimumHeight(int height) {
        setProperty("minimum-height", String.valueOf(height));
    }

    public void setMinimumWidth(int width) {
        setProperty("minimum-width", String.valueOf(width));
    }

    public void setActionString(String a) {
        setProperty("action", a);
    }

    public final boolean isIntegral() {
        return integral;
    }

    public RenderableComponent getComponentAt(int x, int y) {
        if (bounds.contains(x, y)) {
            return this;
        } else {
            return null;
        }
    }

    public String getActionString() {
        return getProperty("action");
    }

    void setActionFactory(ActionFactory f) {
        actionFactory = f;
    }

    /**
     * A created action is cached. When none can be created, the action string is re-read, and the
     * factory called again if it is present, on every call before falling back to the parent. The
     * parent's action is not cached here.
     */
    public Action getAction() {
        if (action != null)
            return action;
        String a = getActionString();
        if (actionFactory != null && a != null)
            action = actionFactory.createAction(a);
        if (action == null && parent != null)
            return parent.getAction();
        else
            return action;
    }

    public void setAction(Action a) {
        action = a;
    }


}
