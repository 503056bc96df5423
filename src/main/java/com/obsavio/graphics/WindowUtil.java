/*
 * Static helpers for finding a component's window and centering a window.
 */
package com.obsavio.graphics;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;

public class WindowUtil {

    private WindowUtil() {
    }

    /**
     * Walks up the parent chain starting with the component itself; returns null for null input or
     * when no ancestor is a Window.
     */
    public static Window findParentWindow(Component com) {
        while (com != null) {
            if (com instanceof Window)
                return (Window)com;
            com = com.getParent();
        }
        return null;
    }

    /**
     * Centers on the parent's bounds, or on the screen if there is no parent: a 200x100 window on
     * a 1024x768 screen lands at (412, 334).
     */
    public static void centerWindow(Window win) {
        Component c = win.getParent();
        Dimension pd;
        Point pp;
        if (c == null) { // center at screen
            Toolkit t = Toolkit.getDefaultToolkit();
            pd = t.getScreenSize();
            pp = new Point();
        } else {
            pd = c.getSize();
            pp = c.getLocation();
        }
        Dimension wd = win.getSize();
        win.setLocation(
                pp.x + (pd.width - wd.width) / 2,
                pp.y + (pd.height - wd.height) / 2);
    }
}
