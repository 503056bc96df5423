/*
 * Defines a run of menu items whose size can change, attached to one managed menu.
 */
package com.obsavio.graphics.menu;

import javax.swing.JMenuItem;

public interface DynamicMenuArea {
	void add(JMenuItem m);
	void remove(JMenuItem m);
	void insert(JMenuItem m, int index);
	
	int getMenuComponentCount();
	JMenuItem getMenuComponent(int index);
	void setBase(ManagedMenu base);
}
