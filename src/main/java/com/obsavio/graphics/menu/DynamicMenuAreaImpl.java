/*
 * Keeps its own ordered list of the items it contributes and forwards every change to the
 * ManagedMenu it is attached to, which places the item in the real Swing container. setBase must
 * be called before any other method, or each throws IllegalArgumentException, and a second setBase
 * also throws.
 */
package com.obsavio.graphics.menu;

import com.obsavio.util.PureVector;

import javax.swing.JMenuItem;

class DynamicMenuAreaImpl implements DynamicMenuArea {
	private final PureVector menuComponents = new PureVector();
	private ManagedMenu base;

	public DynamicMenuAreaImpl() {
		super();
	}

	/**
	 * @see com.obsavio.graphics.menu.DynamicMenuArea#setBase(ManagedMenu)	 
	 */
	public void setBase(ManagedMenu menu) {
		if(this.base != null)
			throw new IllegalArgumentException("DynamicMenuArea already attached to a DynamicMenu");
		else
			this.base = menu;
	}

	/**
	 * @see com.obsavio.graphics.menu.DynamicMenuArea#add(JMenuItem)
	 */
	public void add(JMenuItem m) {
		if(this.base == null)
			throw new IllegalArgumentException("DynamicMenuArea not attached to a DynamicMenu");
		
		// The base is told first because it places the item at the area's start index plus the
		// current count, and that count must not yet include the new item.
		this.base.add(m, this);
		this.menuComponents.addElement(m);
	}

	/**
	 * @see com.obsavio.graphics.menu.DynamicMenuArea#remove(JMenuItem)
	 */
	public void remove(JMenuItem m) {
		if(this.base == null)
			throw new IllegalArgumentException("DynamicMenuArea not attached to a DynamicMenu");

		// Items this area does not hold are ignored, so removing the same item twice has no
		// further effect.
		if(this.menuComponents.contains(m)) {
			this.menuComponents.removeElement(m);
			this.base.remove(m, this);
		}
	}

	/**
	 * @see com.obsavio.graphics.menu.DynamicMenuArea#insert(JMenuItem, int)
	 */
	public void insert(JMenuItem m, int index) {
		if(this.base == null)
			throw new IllegalArgumentException("DynamicMenuArea not attached to a DynamicMenu");

		// The base checks index against the current count before the item is recorded, so an index
		// equal to the count appends.
		this.base.insert(m, index, this);
		this.menuComponents.insertElementAt(m, index);
	}

	/**
	 * @see com.obsavio.graphics.menu.DynamicMenuArea#getMenuComponentCount()
	 */
	public int getMenuComponentCount() {
		if(this.base == null)
			throw new IllegalArgumentException("DynamicMenuArea not attached to a DynamicMenu");
		
		return this.menuComponents.size();
	}

	/**
	 * @see com.obsavio.graphics.menu.DynamicMenuArea#getMenuComponent(int)
	 */
	public JMenuItem getMenuComponent(int index) {
		if(this.base == null)
			throw new IllegalArgumentException("DynamicMenuArea not attached to a DynamicMenu");

		return (JMenuItem)this.menuComponents.elementAt(index);
	}

}
