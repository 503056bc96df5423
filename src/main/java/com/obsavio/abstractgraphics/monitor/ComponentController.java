package com.obsavio.abstractgraphics.monitor;

import com.obsavio.util.Manageable;

/**
 * Interface used to describe controller objects which can update a component based on
 * its specification.
 *
 */
public interface ComponentController extends Manageable {

    /**
     * Called at intervals to update the controlled component.
     */
    public void updateComponent();

}
