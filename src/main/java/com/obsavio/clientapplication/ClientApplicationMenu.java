/*
 * Builds a Swing menu bar from an XML resource and ties its items to a list of
 * ViewSelectionManagers. A chosen item's action command is treated as a view key, and every
 * registered manager that knows that view selects it. The managers notify back through a shared
 * listener, which marks the items of their current views as selected and enables or disables
 * items.
 */
package com.obsavio.clientapplication;

import com.obsavio.graphics.DisableManager;
import com.obsavio.graphics.ViewSelectionListener;
import com.obsavio.graphics.ViewSelectionManager;
import com.obsavio.graphics.menu.MenuManager;
import com.obsavio.graphics.menu.XMLMenuManager;
import com.obsavio.resource.Resources;
import com.obsavio.resource.Texts;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class ClientApplicationMenu extends JMenuBar {
    
    private final XMLMenuManager menuManager;
    private final Vector viewSelectionManagers = new Vector();
    
    /**
     * Commands that are null are ignored; a command known to several managers makes each of them
     * select the view.
     */
    private ActionListener actionListener = new ActionListener() {
        public void actionPerformed(ActionEvent e) {
            String actionCommand = e.getActionCommand();
            if (actionCommand != null) {
                for (Enumeration e2 = viewSelectionManagers.elements(); e2.hasMoreElements(); ) {
                    ViewSelectionManager vsm = (ViewSelectionManager) e2.nextElement();
                    if (vsm.hasView(actionCommand)) {
                        vsm.selectView(actionCommand, viewSelectionListener);
                    }
                }
            }
        }
    };
    
    private ViewSelectionListener viewSelectionListener = new ViewSelectionListener() {

        // The incoming view argument is replaced by each manager's current view, so the items
        // marked selected are those of all managers' current views; managers with no current view
        // are skipped.
        public void selectView(Object view, Object source) {
            for (Enumeration e = viewSelectionManagers.elements(); e.hasMoreElements(); ) {
                ViewSelectionManager vsm = (ViewSelectionManager) e.nextElement();
                view = vsm.getCurrentView();
                if (view != null) {
                    JMenuItem item = menuManager.getMenuItem(view);
                    if (item != null) {
                        item.setSelected(true);
                    }
                }
            }
        }

        public void setViewEnabled(Object view, boolean enabled) {
            JMenuItem item = menuManager.getMenuItem(view);
            if (item != null) {
                // The listener itself is passed to DisableManager as the source of the enable or
                // disable request.
                DisableManager.setEnabled(item, this, enabled);
            }
        }
    };
    
    public ClientApplicationMenu(String resourceName, Texts texts) {
        menuManager = new XMLMenuManager(this, texts);
        InputStream in = Resources.getResourceAsStream(resourceName);
        // A missing menu resource fails at construction with a NullPointerException that names the
        // resource.
        if (in == null) {
            throw new NullPointerException("Resource " + resourceName + " not found");
        }
        menuManager.read(in);
        menuManager.addActionListener(actionListener);
    }
    

    public void addViewSelectionManager(ViewSelectionManager viewSelectionManager) {
        viewSelectionManagers.addElement(viewSelectionManager);
        // Registering the listener keeps the menu's selection and enabled state in line with this
        // manager's view changes.
        viewSelectionManager.addListener(viewSelectionListener);
    }
    
    public MenuManager getMenuManager() {
        return menuManager;
    }
}
