/*
 * Shows a wait cursor on a component's window during waits that may nest. One shared count spans
 * all windows. The default cursor returns only when endWait brings the count back to zero.
 * Components outside any window are ignored.
 */
package com.obsavio.graphics;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Window;

public class WaitCursor {
    private static int waitCount = 0;
    private static boolean enabled = true;

    /**
     * Refused while any wait is counted, so start and end calls stay paired.
     */
    public static synchronized void setEnabled(boolean en) {
        if (waitCount > 0) {
            throw new IllegalArgumentException("WaitCursor shown already");
        }
        enabled = en;
    }

    public static synchronized void startWait(Component component) {
        if (enabled) {
            Window w = WindowUtil.findParentWindow(component);
            if (w != null) {
                waitCount++;
                w.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            }
        }
    }

    public static synchronized void endWait(Component component) {
        if (enabled) {
            Window w = WindowUtil.findParentWindow(component);
            if (w != null) {
                if (waitCount > 0) {
                    waitCount--;
                    if (waitCount == 0) {
                        w.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
                    }
                }
            }
        }
    }
}
