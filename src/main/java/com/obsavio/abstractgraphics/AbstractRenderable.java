/*
 * Base for renderables that keep a dirty flag: subclasses call changed(), and resetChanged()
 * clears the flag.
 */
package com.obsavio.abstractgraphics;

public abstract class AbstractRenderable implements GraphicsRenderable {

    private boolean changed;

    public boolean isChanged() {
        return changed;
    }

    public void resetChanged() {
        changed = false;
    }

    protected void changed() {
        changed = true;
    }

}
