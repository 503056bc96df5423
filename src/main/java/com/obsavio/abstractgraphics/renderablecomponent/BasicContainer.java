/*
 * Keeps an ordered list of child components, lays them out through a pluggable LayoutManager and
 * tracks which parts of the subtree have changed. Adding or removing children updates each child's
 * parent link and, when getComponentIndex(false) returns a table, the component index. Both
 * operations also invalidate the layout and mark the container changed. layout() runs the manager
 * once per invalidation and afterwards only asks visible children to lay themselves out. Change
 * flags are raised upward through childChanged and cleared downward through resetChanged, and
 * getComponentAt resolves a point to the deepest visible child.
 */
package com.obsavio.abstractgraphics.renderablecomponent;

import com.obsavio.abstractgraphics.renderablecomponent.layout.FlowLayout;
import com.obsavio.abstractgraphics.renderablecomponent.layout.LayeredLayout;
import com.obsavio.util.PureHashtable;

/**
 * Default implementation of RenderableContainer adding layout management
 */
public class BasicContainer 
	extends BasicComponent
implements RenderableContainer, LayoutableContainer, ControllableContainer{

	/**
	 * Only the first componentCount slots hold live children; ensureCapacity grows the array to
	 * exactly the requested length, so adding to a full array copies it every time.
	 */
	BasicComponent[] components;
 
	int componentCount;

	private boolean layered;

	/**
	 * Starts true so a freshly built container counts as needing layout until the first
	 * resetChanged.
	 */
	private boolean layoutChanged = true;

	/**
	 * Starts true so the first render pass descends into the children; childChanged sets it again
	 * and resetChanged clears it.
	 */
	private boolean childrenChanged = true;
	
	/**
	 * Whether the layout manager has run since the last invalidation; layoutChanged, resized and
	 * refreshLayout clear it and layout() sets it.
	 */
	private boolean laidOut;

	private int componentSpacing;

	private LayoutManager layout;
	
	{
		// A FlowLayout is the default, so layout, the minimum-size getters and layoutChanged have
		// a manager before setLayout is ever called.
		layout = new FlowLayout();
	}

	/** (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.RenderableComponent#add(com.obsavio.abstractgraphics.renderablecomponent.RenderableComponent)
	 */
	public void add(RenderableComponent component){
		// A component can sit in only one container; a child that still has a parent is rejected
		// with IllegalArgumentException.
		if(component.getParent() != null){
			throw new IllegalArgumentException();
		}
		// Only BasicComponent children are supported; any other RenderableComponent implementation
		// fails this cast with ClassCastException.
		BasicComponent bc = (BasicComponent)component;
		bc.resetIndex();
		// The count is raised first, so ensureCapacity is asked for room for the new child and the
		// new child goes into the last live slot.
		ensureCapacity(++componentCount);
		components[componentCount-1] = bc;
		bc.parent = this;
		
		// Passing false looks up the index without creating one; when a table is returned, the new
		// child is entered into it.
		PureHashtable ci = getComponentIndex(false);
		if(ci != null){
			index(ci, component);
		}
		layoutChanged();
		changed();
	}

	/**
	 * @see com.obsavio.abstractgraphics.renderablecomponent.BasicComponent#reset()
	 */
	public void reset() {
		super.reset();
		removeAll();
	}

	/* (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.BasicComponent#resetIndex()
	 */
	protected boolean resetIndex(){
		// Recurses into the children only when the superclass reports that its own index was
		// reset.
		if(super.resetIndex()){
			for(int i = 0; i < componentCount; ++i){
				components[i].resetIndex();
			}
			return true;
		}
		return false;
	}
	
	/**
	 * @return count	the number of children recursively (down to leaves)
	 */
	public int getRecursiveChildCount(){
		// Counts every descendant: two children, one of them a container with three children,
		// gives 2 + 3 = 5.
		int rcc = componentCount;
		for(int i = 0; i < componentCount; ++i){
			if(components[i] instanceof BasicContainer){
				rcc += ((BasicContainer)components[i]).getRecursiveChildCount();
			}
		}
		return rcc;
	}

	/**
	 * @see com.obsavio.abstractgraphics.renderablecomponent.RenderableContainer#removeAll()
	 */
	public void removeAll(){
		if(componentCount > 0){
			int oldCount = componentCount;
			// The count is zeroed before any index work, so the container already reports no
			// children while the index is updated.
			componentCount = 0;
		
			PureHashtable ci = getComponentIndex(false);
			if(ci != null){
				// A nested container unindexes each old child from the table one by one, while a
				// container without a parent passes the table to rebuildIndex instead.
				if(parent != null){
					for(int i = 0; i < oldCount; ++i){
						unindex(ci, components[i]);
					}
				}else{
					rebuildIndex(ci);
				}
			}
			// Each old child is detached and has its index data reset, so it can be passed to
			// add() again.
			for(int i = 0; i < oldCount; ++i){
				components[i].parent = null;
				components[i].resetIndex();
			}
			layoutChanged();
			changed();
		}
	}

	/* (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.LayoutableContainer#layoutChanged()
	 */
	public void layoutChanged() {
		laidOut = false;
		layoutChanged = true;
		// The layout manager is told as well, so anything it has cached for this container can be
		// dropped.
		layout.layoutChanged(this);
	}

	protected void childChanged(){
		childrenChanged = true;
		// Marks every ancestor up to the root, so a render pass starting at the root knows it must
		// descend this far.
		if(parent != null){
			parent.childChanged();
		}
	}
	
	/* (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.LayoutableResizeable#layout()
	 */
	public void layout() {
		// After the manager has run once, later calls only lay out visible children and do not
		// rerun the manager until laidOut is cleared.
		if(!laidOut){
			layout.layout(this);
			laidOut = true;
		}else{
			for(int i = 0; i < componentCount; ++i){
				LayoutableComponent lc;
				if((lc = components[i]).isVisible()){
					lc.layout();
				}
			}
		}
	}

	/**
	 * @see com.obsavio.abstractgraphics.renderablecomponent.BasicComponent#resized()
	 */
	protected void resized(){
		super.resized();
		// A size change clears laidOut, so the next layout() call runs the layout manager again
		// for the new bounds.
		laidOut = false;
	}

	void ensureCapacity(int capacity) {
		if(components == null || components.length < capacity){
			BasicComponent[] newComponents = new BasicComponent[capacity];
			if(components != null){
				System.arraycopy(components, 0, newComponents, 0, components.length);
			}
			components = newComponents;
		}
	}


	/* (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.LayoutableResizeable#refreshLayout()
	 */
	public void refreshLayout() {
		laidOut = false;
		if(layout != null){
			layout.refreshLayout(this);
		}
	}

	/* (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.BasicComponent#resetChanged()
	 */
	public void resetChanged() {
		super.resetChanged();
		layoutChanged = false;
		childrenChanged = false;
		// Clears the flags on the whole subtree, not just on this container.
		for(int i = 0; i < componentCount; ++i){
			components[i].resetChanged();
		}
	}

	/* (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.RenderableContainer#isChildrenChanged()
	 */
	public boolean isChildrenChanged() {
		return childrenChanged;
	}

	/* (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.RenderableContainer#getComponent(int)
	 */
	public RenderableComponent getComponent(int index) {
		return components[index];
	}

	/* (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.PropertyDrivenComponent#setProperty(java.lang.String, java.lang.String)
	 */
	public boolean setProperty(String key, String value){
		// Only keys that the superclass accepts are handled here, and an unparsable spacing value
		// throws NumberFormatException.
		if(super.setProperty(key, value)){
			if("component-spacing".equals(key)){
				componentSpacing = Integer.parseInt(value);
				layoutChanged();
			}
			if("layout".equals(key)){
				if("layered".equals(value)){
					setLayout(new LayeredLayout());
				}else if("flow".equals(value)){
					setLayout(new FlowLayout());
				}else{
					// Only "layered" and "flow" are valid layout names; any other value is
					// rejected.
					throw new IllegalArgumentException(value);
				}
			}
			return true;
		}
		return false;
	}

	/* (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.ControllableContainer#setComponentSpacing(int)
	 */
	public void setComponentSpacing(int componentSpacing){
		setProperty("component-spacing", String.valueOf(componentSpacing));
	}

	/* (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.RenderableContainer#getComponentCount()
	 */
	public int getComponentCount(){
		return componentCount;
	}

	/* (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.BasicComponent#getMinimumHeight()
	 */
	public int getMinimumHeight() {
		// An explicitly set minimum height takes priority; otherwise the layout manager computes
		// it from the children.
		return hasExplicitMinimumHeight() ? 
				super.getMinimumHeight() : layout.getMinimumHeight(this);
	}

	/* (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.BasicComponent#getMinimumWidth()
	 */
	public int getMinimumWidth() {
		return hasExplicitMinimumWidth() ? 
				super.getMinimumWidth() : layout.getMinimumWidth(this);
	}

	/**
	 * @param layout the layout name ("layered" or "flow")
	 */
	public void setLayout(String layout) {
		setProperty("layout", layout);
	}

	/* (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.LayoutableContainer#getComponentSpacing()
	 */
	public int getComponentSpacing() {
		return componentSpacing;
	}
	
	/* (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.LayoutableContainer#getChild(int)
	 */
	public LayoutableComponent getChild(int index) {
		return components[index];
	}
	
	/* (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.ControllableContainer#setIntegral(boolean)
	 */
	public void setIntegral(boolean integral) {
		setProperty("integral", String.valueOf(integral));
	}	
	
	/**
	 * @param layout
	 */
	public void setLayout(LayoutManager layout){
		this.layout = layout;
		layoutChanged();
	}

	/** (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.RenderableComponent#getComponentAt(int, int)
	 */
	public RenderableComponent getComponentAt(int x, int y) {
		if(!bounds.contains(x, y)){
			return null;
		}else{
			// Children are tried from last to first, so when two overlap at the point the
			// later-added one wins; the container itself is returned when no visible child claims
			// the point.
			for(int i = componentCount-1; i >= 0; --i){
				if(components[i].isVisible()){
					RenderableComponent rc = components[i].getComponentAt(x, y);
					if(rc != null){
						return rc;
					}
				}
			}
			return this;
		}
	}
}
