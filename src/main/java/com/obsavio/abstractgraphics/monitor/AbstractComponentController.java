/*
 * Base for controllers that bind a component to a ControllerContext. start and stop do nothing
 * when the controller is already in the requested state; otherwise they call the subclass's
 * addListeners or removeListeners. fireUpdate tells the context that this controller changed.
 */
package com.obsavio.abstractgraphics.monitor;

import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;

public abstract class AbstractComponentController implements ComponentController {
    private boolean running;

    protected final ControllerContext context;
    protected final ControllableComponent component;

    public AbstractComponentController(ControllerContext context, ControllableComponent component) {
        this.component = component;
        this.context = context;
    }

    public AbstractComponentController(ControllerContext context) {
        this(context, null);
    }

    protected abstract void removeListeners();

    protected abstract void addListeners();

    protected void fireUpdate() {
        context.controllerChanged(this);
    }

    @Override
    public final boolean isRunning() {
        return running;
    }

    @Override
    public final void start() {
        if (!running) {
            // Set before addListeners, so anything the subclass triggers during registration
            // already sees the controller as running.
            running = true;
            addListeners();
        }
    }

    @Override
    public final void stop() {
        if (running) {
            removeListeners();
            running = false;
        }
    }
}
