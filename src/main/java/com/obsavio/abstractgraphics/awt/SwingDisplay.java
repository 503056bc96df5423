/*
 * Swing component that draws a RenderableComponent tree through a GraphicsRenderer and passes
 * mouse clicks on to component actions. paintComponent renders forced and update() renders
 * unforced on the component's current graphics, and both go through render. Under updateLock,
 * render wraps the AWT Graphics, sizes the root to the display, applies any style sheet, lays out,
 * renders and then clears change flags. setRenderable and setStyleSheet take the same lock, so a
 * swap never lands in the middle of a render.
 */
package com.obsavio.abstractgraphics.awt;

import com.obsavio.abstractgraphics.Bounds;
import com.obsavio.abstractgraphics.action.Action;
import com.obsavio.abstractgraphics.renderablecomponent.ControllableComponent;
import com.obsavio.abstractgraphics.renderablecomponent.GraphicsRenderer;
import com.obsavio.abstractgraphics.renderablecomponent.GraphicsRendererConfiguration;
import com.obsavio.abstractgraphics.renderablecomponent.LayoutableComponent;
import com.obsavio.abstractgraphics.renderablecomponent.RenderableComponent;
import com.obsavio.abstractgraphics.stylesheet.ComponentStyleSheet;

import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JComponent;

public class SwingDisplay extends JComponent {
    /**
     * Clicks are hit-tested in this component's own coordinates; a click on empty space, or on a
     * component without an action, does nothing.
     */
    private final MouseListener mouseListener = new MouseAdapter() {
        @Override
        public void mouseClicked(MouseEvent event) {
            if (renderable == null)
                return;
            int x = event.getX();
            int y = event.getY();
            RenderableComponent c = renderable.getComponentAt(x, y);
            if (c != null) {
                Action a = c.getAction();
                if (a != null)
                    a.execute();
            }
        }
    };

    /**
     * Held by render, setRenderable and setStyleSheet, so paint and update() never touch the graphics, style
     * sheet or render state at the same time.
     */
    protected final Object updateLock = new Object();

    private final GraphicsRenderer renderer;

    private AWTGraphics graphics;
    private RenderableComponent renderable;
    private ComponentStyleSheet styleSheet;

    /**
     * Set by setStyleSheet so the next render reapplies the whole sheet even when that render is
     * not forced; cleared once the sheet has been applied.
     */
    private boolean styleSheetChanged;
    protected boolean lastRenderResult;

    public SwingDisplay(GraphicsRendererConfiguration conf) {
        graphics = new AWTGraphics(this);
        renderer = createRenderer(conf);
        addMouseListener(mouseListener);
    }

    protected GraphicsRenderer createRenderer(GraphicsRendererConfiguration conf) {
        return new GraphicsRenderer(conf);
    }

    @Override
    public void paintComponent(Graphics g) {
        render(g, true);
    }

    /**
     * getGraphics returns null when the component is not displayable, in which case render returns
     * at once.
     */
    public void update() {
        render(getGraphics(), false);
    }

    protected void render(Graphics g, boolean force) {
        if (g == null)
            return;

        synchronized (updateLock) {
            graphics.setGraphics(g);
            if (renderable == null) // Have no work to do.
                return;

            Rectangle bounds = g.getClipBounds();
            int w = getWidth();
            int h = getHeight();
            if (renderable instanceof LayoutableComponent) {
                LayoutableComponent lc = (LayoutableComponent) renderable;
                // The root always spans the whole display, whatever the clip: a 300x200 component
                // gives bounds (0,0,300,200).
                lc.setBounds(new Bounds(0, 0, w, h));
            }

            beforeRender();
            if (styleSheet != null) {
                // The renderable must be a ControllableComponent whenever a style sheet is set,
                // because of this cast.
                styleSheet.apply(
                        (ControllableComponent) renderable,
                        styleSheetChanged || force
                );
                styleSheetChanged = false;
            }

            renderer.setGraphics(graphics);
            // Now we're ready to layout components.
            if (renderable instanceof LayoutableComponent) {
                ((LayoutableComponent) renderable).layout();
            }

            lastRenderResult = renderer.render(renderable, force);

            afterRender();
            // Change flags are reset only when the paint covered the whole component. For a 100x50
            // clip on a 200x100 display they are kept, so the areas not painted still count as
            // changed on the next render.
            if (bounds == null || !(bounds.width < w || bounds.height < h)) {
                renderable.resetChanged();
            }
        }
    }

    /**
     * Both hooks run under updateLock, one before styling and one after rendering; afterRender can
     * read lastRenderResult.
     */
    protected void beforeRender() {}

    protected void afterRender() {
    }

    public void setRenderable(RenderableComponent renderable) {
        synchronized (updateLock) {
            this.renderable = renderable;
        }
    }

    public void setStyleSheet(ComponentStyleSheet stylesheet) {
        synchronized (updateLock) {
            this.styleSheet = stylesheet;
            styleSheetChanged = true;
        }
    }

    public void setGraphics(AWTGraphics graphicsImpl) {
        this.graphics = graphicsImpl;
    }
}
