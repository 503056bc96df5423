/*
 * Walks a component tree and applies styles matched from a stack of style scopes. The stack starts
 * with the root style. Each component's "style" names are looked up in every scope on the stack,
 * and each match is applied. A match that has child styles of its own is pushed as a new scope for
 * that component's descendants. Unchanged components are skipped unless the pass is forced, or
 * unless the sheet allows changes and its root style is flagged. A full pass ends by clearing the
 * root's changed flags.
 */
package com.obsavio.abstractgraphics.stylesheet;

import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;
import com.obsavio.abstractgraphics.renderablecomponent.RenderableContainer;
import com.obsavio.util.LogManager;
import com.obsavio.util.PureVector;

import org.apache.log4j.Logger;

public class ComponentStyleSheetImpl implements ComponentStyleSheet {
    private static Logger logger =
            LogManager.getLogger(ComponentStyleSheetImpl.class);

    /**
     * Scratch state reused on every pass, along with tempStyles, which is why the public entry
     * point is synchronized.
     */
    private PureVector stack = new PureVector();
    private final boolean mayChange;
    private final ComponentStyle rootStyle;
    /**
     * Receives the matches from a single scope for a single component, so one scope may match at
     * most 50 names per component.
     */
    private final ComponentStyle[] tempStyles = new ComponentStyle[50];

    public ComponentStyleSheetImpl(ComponentStyle rootStyle) {
        this(rootStyle, false);
    }

    public ComponentStyleSheetImpl(ComponentStyle rootStyle, boolean mayChange) {
        this.rootStyle = rootStyle;
        this.mayChange = mayChange;
    }

    public void apply(ControllableComponent root) {
        apply(root, true);
    }

    public synchronized void apply(ControllableComponent root, boolean force) {
        stack.removeAllElements();
        stack.addElement(rootStyle);
        apply(root, stack, force);
        // Cleared after the walk, so a later non-forced pass skips components unless they, or the
        // styles (when mayChange is set), change again.
        rootStyle.resetChanged();
    }

    protected void apply(ControllableComponent c, PureVector styles, boolean force) {
        boolean debug = logger.isDebugEnabled();
        boolean isContainer = c instanceof RenderableContainer;
        // The && binds tighter than ||, so the children-changed test applies only to containers.
        boolean changed = force || c.isChanged() || isContainer &&
                ((RenderableContainer) c).isChildrenChanged();
        if (!changed) {
            if (!mayChange)
                return;
            if (!rootStyle.isChanged())
                return;
        }
        // The size is captured first, so scopes pushed while this component is being styled are
        // not searched for this component. They serve only its descendants.
        int size = styles.size();
        int added = 0;
        try {
            for (int i = 0; i < size; i++) {
                ComponentStyle styleInvoker = (ComponentStyle) styles.elementAt(i);
                int count = styleInvoker.getChildStyles(c, tempStyles);
                for (int j = 0; j < count; j++) {
                    ComponentStyle style = tempStyles[j];
                    if (debug)
                        logger.debug("Apply " + style.getName() +
                                " to " + c);
                    style.apply(c);
                    if (style.hasChildStyles()) {
                        if (debug)
                            logger.debug("Adding style " + style.getName());
                        styles.addElement(style);
                        added++;
                    }
                }
            }
            if (isContainer) {
                RenderableContainer container = (RenderableContainer) c;
                int count = container.getComponentCount();
                for (int i = 0; i < count; i++) {
                    ControllableComponent child = (ControllableComponent)
                            container.getComponent(i);
                    apply(child, styles, force);
                }
            }
        } finally {
            // Pops exactly the scopes this call pushed, newest first, so siblings see the stack as
            // it was before, even if an apply throws.
            for (int i = size + added - 1; i >= size; i--)
                styles.removeElementAt(i);
        }
    }
}
