/*
 * Wraps one Swing container and records, in order, the fixed entries and dynamic areas placed in
 * it, so items added to an area later land at the right container position. Fixed components and
 * recorded separators each fill one slot, while a dynamic area fills as many slots as it currently
 * holds items; getIndex sums these to find where an area starts.
 */
package com.obsavio.graphics.menu;

import java.awt.Component;
import java.awt.Container;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

class ManagedMenu {
	private final Vector contents = new Vector();
	private final Container menuComponent;
	
	/**
	 * Constructor for ManagedMenu.
	 */
	public ManagedMenu(Container toBeManaged) {
		this.menuComponent = toBeManaged;
	}
				
	/**
	 * Returns the container position of an area's first item: for contents [item, area A with 2
	 * items, item, area B], B starts at 1 + 2 + 1 = 4. Throws if the area was never added here.
	 */
	public int getIndex(DynamicMenuArea dynamicMenuArea) {
		int n = 0;
		
		for(int i = 0;i < this.contents.size();i++)
			if(this.contents.elementAt(i) instanceof DynamicMenuArea) {
				DynamicMenuArea curr = (DynamicMenuArea)this.contents.elementAt(i);
				if(curr == dynamicMenuArea)
					return n;
				else
					n += curr.getMenuComponentCount();
			} else {
				n++;
			}
	
		throw new IllegalArgumentException("DynamicMenuArea not found: " + dynamicMenuArea);
	}
	
	void add(JMenuItem menuitem, DynamicMenuArea caller) {
		int offset = this.getIndex(caller) + caller.getMenuComponentCount();

		// A JMenu holds its items in its popup, so its getMenuComponentCount is compared. An
		// offset equal to that count appends, and any other offset inserts at the end of the
		// area's run.
		if(offset == (this.menuComponent instanceof JMenu ? ((JMenu)this.menuComponent).getMenuComponentCount() : this.menuComponent.getComponentCount())) {
			if(this.menuComponent instanceof JMenuBar && menuitem instanceof JMenu)
				((JMenuBar)this.menuComponent).add((JMenu)menuitem);
			else if(this.menuComponent instanceof JPopupMenu)
				((JPopupMenu)this.menuComponent).add(menuitem);
			else if(this.menuComponent instanceof JMenu)
				((JMenu)this.menuComponent).add(menuitem);
			else
				this.menuComponent.add(menuitem);
		} else {
			if(this.menuComponent instanceof JMenu)
				((JMenu)this.menuComponent).insert(menuitem, offset);
			else if(this.menuComponent instanceof JPopupMenu)
				((JPopupMenu)this.menuComponent).insert(menuitem, offset);
			else
				this.menuComponent.add(menuitem, offset);
		}
	}

	void remove(JMenuItem menuitem, DynamicMenuArea caller) {
		this.menuComponent.remove(menuitem);
	}
	
	Component[] getMenuComponents() {
		if(this.menuComponent instanceof JMenu)
			return ((JMenu)this.menuComponent).getMenuComponents();
		else
			return this.menuComponent.getComponents();
	}

	void insert(JMenuItem menuitem, int index, DynamicMenuArea caller) {
		if(index > caller.getMenuComponentCount())
			throw new IllegalArgumentException("index > count");
		else
			this.menuComponent.add(menuitem, this.getIndex(caller) + index);
	}
	
	public void add(Component m) {
		this.menuComponent.add(m);
		this.contents.addElement(m);
	}

	public void addSeparator() {
		if(this.menuComponent instanceof JMenu) {
			((JMenu)this.menuComponent).addSeparator();
			this.contents.addElement(new Separator());
		}
	}

	public void add(DynamicMenuArea dynamicMenu) {
		// setBase runs first, so an area already attached elsewhere throws before it is recorded.
		dynamicMenu.setBase(this);
		this.contents.addElement(dynamicMenu);
	}
	
	private static class Separator {
	}	

}
