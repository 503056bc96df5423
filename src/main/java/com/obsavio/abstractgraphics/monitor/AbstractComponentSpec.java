/*
 * Base component spec that keeps its settings as string properties and copies them, except id,
 * onto the components it creates. Each instance gets a numeric id from a shared counter when it is
 * constructed. setProperty rejects a color-key when a foreground is already set, or a
 * background-key when a background is already set, and stores width or height as relative-size.
 * Controller creation is passed up the parent chain to the topmost AbstractComponentSpec, which
 * asks the context's controller factory.
 */
package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.Orientation;
import com.obsavio.abstractgraphics.PropertyUtil;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;
import com.obsavio.util.PureHashtable;

import java.util.Enumeration;
import java.util.Properties;

public abstract class AbstractComponentSpec implements ComponentSpec {
    /**
     * Names that apply skips when copying properties; it holds only id.
     */
    private static final PureHashtable excludeProperties = new PureHashtable();

    public static final String COLOR_KEY_PROPERTY = "color-key";
    public static final String BACKGROUND_KEY_PROPERTY = "background-key";
    public static final String WIDTH_PROPERTY = "width";
    public static final String HEIGHT_PROPERTY = "height";

    private static int ID_COUNTER = 1;

    static {
        excludeProperties.put("id", "id");
    }

    private volatile ComponentSpec parent;
    private final Properties properties;

    protected AbstractComponentSpec() {
        properties = new Properties();
        // Ids start at 1 and count up across every spec instance of any subclass: the third spec
        // created gets id "3".
        properties.put("id", String.valueOf(getInternalId()));
    }

    @Override
    public abstract ControllableComponent createComponent(ComponentCreationContext creationContext);

    @Override
    public void apply(ComponentCreationContext creationContext, ControllableComponent component) {
        PropertyUtil.transferProperties(this, component, excludeProperties);
    }

    protected void createControllers(ControllerContext context, ComponentSpec spec, ControllableComponent component) {
        // parent is volatile, so it is read once into a local to keep the check and the call on
        // the same value.
        ComponentSpec parent = this.parent;
        if (parent == null || !(parent instanceof AbstractComponentSpec)) {
            // The original spec and component are passed on unchanged, so the factory sees the
            // leaf spec and not the ancestor that reached it.
            context.getControllerFactory().createControllers(context, spec, component);
        } else {
            AbstractComponentSpec parentSpec = (AbstractComponentSpec) parent;
            parentSpec.createControllers(context, spec, component);
        }
    }

    @Override
    public void setParent(ComponentSpec parent) {
        this.parent = parent;
    }

    @Override
    public boolean setProperty(String name, String value) {
        if (COLOR_KEY_PROPERTY.equals(name)) {
            // we cannot have a color-key with a specified fixed foreground color
            String foreground = getProperty("foreground");
            // The check runs before the store, so a rejected key leaves the properties unchanged.
            if (foreground != null) {
                throw new IllegalArgumentException("only foreground OR " + COLOR_KEY_PROPERTY + " can be specified");
            }
        } else if (BACKGROUND_KEY_PROPERTY.equals(name)) {
            // we cannot have a background-key with a specified fixed background color
            String background = getProperty("background");
            if (background != null) {
                throw new IllegalArgumentException("only background OR " + BACKGROUND_KEY_PROPERTY + " can be specified");
            }
        } else {
            // Width and height both end up in the same relative-size property, so whichever is set
            // last wins.
            if( WIDTH_PROPERTY.equals(name) || HEIGHT_PROPERTY.equals(name))
                return setProperty("relative-size", value);
        }

        // Returns true when the value is new or differs from the previous one: putting "5" over
        // "5" returns false. The value must not be null, because Properties rejects null values.
        return !value.equals(properties.put(name, value));
    }

    @Override
    public String getProperty(String name) {
        return properties.getProperty(name);
    }

    @Override
    public Enumeration getPropertyNames() {
        return properties.keys();
    }

    @Override
    public String getId() {
        return getProperty("id");
    }

    @Override
    public String getColorKey() {
        return getProperty(COLOR_KEY_PROPERTY);
    }

    @Override
    public String getBackgroundKey() {
        return getProperty(BACKGROUND_KEY_PROPERTY);
    }

    @Override
    public void setOrientation(byte orientation) {
        setProperty("orientation", Orientation.getOrientationString(orientation));
    }

    @Override
    public byte getOrientation() {
        String orientationStr = getProperty("orientation");
        // An unset orientation reads as HORIZONTAL.
        return (orientationStr == null)
                ? Orientation.HORIZONTAL
                : Orientation.getOrientation(orientationStr);
    }

    public void setRelativeSize(int size) {
        setProperty("relative-size", String.valueOf(size));
    }

    @Override
    public ComponentSpec getParent() {
        return parent;
    }

    private static final synchronized int getInternalId() {
        return ID_COUNTER++;
    }
}
