/*
 * Lazily creates one shared AWT component for image preparation when no on-screen component is
 * supplied: a Panel when java.awt.headless is "true", otherwise a packed Frame.
 */
package com.obsavio.abstractgraphics.awt;

import java.awt.Component;
import java.awt.Frame;
import java.awt.Panel;

public class OffScreenFrame {
    private static Component INSTANCE;

    private OffScreenFrame() {}

    public static Component getInstance() {
        if(INSTANCE == null) {
            if( System.getProperty("java.awt.headless", "false").equals("true") ) {
                INSTANCE = new Panel();
            } else {
                INSTANCE = new Frame();
                ((Frame)INSTANCE).pack();
            }
        }
        return INSTANCE;
    }
}
