package com.obsavio.abstractgraphics.renderablecomponent;

/**
 * Container driven rendering that delegates rendering to supplied renderers
 * based on the type of the component to be rendered.
 */
public abstract class DelegatingRenderer implements Renderer {

	/* (non-Javadoc)
	 * @see com.obsavio.abstractgraphics.renderablecomponent.Renderer#render(com.obsavio.abstractgraphics.renderablecomponent.RenderableComponent, boolean)
	 */
	public boolean render(RenderableComponent component, boolean ignoreState) {
		return renderInternal(component, ignoreState);
	}

	/**
	 * @param component
	 * @param ignoreState
	 * @return true if the supplied component (or its children if it is a container) were rendered
	 */
	protected final boolean renderInternal(RenderableComponent component, boolean ignoreState) {
		if(component == null){
			throw new NullPointerException();
		}
		// Renders when forced, when the component itself changed, or when a container reports
		// changed children.
		if(ignoreState || component.isChanged() || 
			(component instanceof RenderableContainer 
				&& ((RenderableContainer)component).isChildrenChanged())){
			return getRenderer(component).render(component, ignoreState);
		}
		return false;
	}

	/**
	 * @param container
	 * @param ignoreState
	 */
	protected final boolean renderChildren(RenderableContainer container, boolean ignoreState) {
		// A changed container forces every child to render, whatever the child's own flags.
		if(container.isChanged()){
			//container changed means I have to go down the subtree
			ignoreState = true;
		}
		if(ignoreState || container.isChildrenChanged()){
			int count = container.getComponentCount();
			for(int i = 0; i < count; ++i){
				RenderableComponent child = container.getComponent(i);
				renderInternal(child, ignoreState);
			}
			// Returns true once the children were visited, even if none of them rendered.
			return true;
		}
		return false;
	}

	/**
	 * @param component
	 * @return a renderer
	 */
	protected abstract Renderer getRenderer(RenderableComponent component);

}
