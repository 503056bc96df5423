/*
 * Gives access by key to menu items, dynamic areas and button groups, lists the top-level menus,
 * and registers listeners for menu actions.
 */
package com.obsavio.graphics.menu;

import java.awt.event.ActionListener;
import java.util.Enumeration;

import javax.swing.ButtonGroup;
import javax.swing.JMenuItem;

public interface MenuManager {
	public JMenuItem getMenuItem(Object key);
	public DynamicMenuArea getDynamicMenuArea(String key);
	public ButtonGroup getButtonGroup(String key);
	
	public Enumeration getTopLevelMenus();
	
	public void addActionListener(ActionListener listener);
	public void removeActionListener(ActionListener listener);
}
