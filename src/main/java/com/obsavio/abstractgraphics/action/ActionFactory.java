package com.obsavio.abstractgraphics.action;

import com.obsavio.network.Location;

/**
 * Create actions
 */
public interface ActionFactory {
    /**
     * Create an action from the given name. Names are application dependent and can be anything
     * @param name Name of action to create
     * @return action created
     */
	public abstract Action createAction(String name);

    /**
     * Create an action from the given location. Locations are application dependent and can be anything
     * @param action Location of action to create
     * @return action created
     */
    public abstract Action createAction(Location action);
}
