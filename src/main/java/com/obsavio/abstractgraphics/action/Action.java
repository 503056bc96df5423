/*
 * A command object whose whole behaviour runs in one execute call.
 */
package com.obsavio.abstractgraphics.action;

public interface Action {
    public void execute();
}
