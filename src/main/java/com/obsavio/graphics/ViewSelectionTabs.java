/*
 * Tab strip whose tabs carry zero-size placeholder panels, so the tabs act only as a view
 * selector. Views are created when enabled and dropped entirely when disabled.
 */
package com.obsavio.graphics;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.UIManager;

public class ViewSelectionTabs extends ViewSelectionTabbedPane {
    private final Dimension ZERO_SIZE = new Dimension(0, 0);

    public ViewSelectionTabs(ViewSelectionManager m) {
        super(m);
        try {
            setTabLayoutPolicy(SCROLL_TAB_LAYOUT);
        } catch (NoSuchMethodError e) {
            // older runtimes lack this method
        }
    }

    /**
     * A call with a String-typed id binds to this overload and always throws.
     */
    public void addViewComponent(String viewID, String viewName, Component comp)
            throws UnsupportedOperationException {
        throw new UnsupportedOperationException();
    }

    /**
     * Enabling an unknown id adds a placeholder entry titled with the manager's name; disabling a
     * known id removes its tab and its entry; disabling an unknown id does nothing.
     */
    public void setViewEnabled(Object id, boolean enabled) {
        ViewEntry e = findViewEntry(id);
        if (e != null) {
            setEntryEnabled(e, enabled);
            if (!enabled) {
                removeViewEntry(e);
            }
        } else {
            if (enabled)
                super.addViewComponent(id, null, new NoSpaceComponent());
        }
    }

    class NoSpaceComponent extends JPanel {
        NoSpaceComponent() {
            setBorder(null);
            setBackground(
                    UIManager.getColor("TabbedPane.background"));
        }

        public Dimension getPreferredSize() {
            return ZERO_SIZE;
        }
    }
}
