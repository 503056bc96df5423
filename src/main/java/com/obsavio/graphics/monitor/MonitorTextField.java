/*
 * Monitor field showing one line of text that a Formatter builds from its monitor's parameters.
 * addListeners subscribes to each parameter the formatter needs, and every change reformats the
 * text; setText repaints only when the string actually differs. removeListeners undoes those
 * subscriptions, and paint fills the background and draws the cached text inside fixed borders.
 */
package com.obsavio.graphics.monitor;

import com.obsavio.monitoring.Monitor;
import com.obsavio.monitoring.format.Formatter;
import com.obsavio.util.parameter.Parameter;
import com.obsavio.util.parameter.Subject;
import com.obsavio.util.parameter.Subscriber;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.util.Enumeration;

public class MonitorTextField extends MonitorField implements Subscriber {
    protected final Formatter format;

    /**
     * Cached text that paint draws; volatile so paint sees the latest value written by updateText,
     * which parameter notifications trigger.
     */
    private volatile String text = "";

    private final int borderSizeX;

    private final int borderSizeY;

    public MonitorTextField(Formatter formatter, MonitorSelectionManager selectionManager) {
        super(selectionManager);
        this.format = formatter;
        this.borderSizeX = 3;
        this.borderSizeY = 5;
    }

    /**
     * Sized from freshly formatted text, not the cached copy. Example: ascent 12 gives height 12 +
     * 2 * 5 = 22; width is the text width plus 2 * 3.
     */
    public Dimension getPreferredSize() {
        FontMetrics fm = Toolkit.getDefaultToolkit().getFontMetrics(getFont());
        int height = fm.getAscent() + 2 * this.borderSizeY;
        int width = fm.stringWidth(getText()) + 2 * this.borderSizeX;
        return new Dimension(width, height);
    }

    public void paint(Graphics g) {
        // draw background
        Dimension dim = this.getSize();
        g.setColor(this.getBackground());
        g.fillRect(0, 0, dim.width, dim.height);
        // draw label
        Font f = this.getFont();
        FontMetrics fm = g.getFontMetrics(f);
        int ascent = fm.getAscent();
        g.setFont(f);
        g.setColor(this.getForeground());
        // Baseline at half the height plus half the ascent centres the glyphs vertically. Example:
        // height 20 and ascent 10 put the baseline at y=15.
        g.drawString(this.text, this.borderSizeX, (dim.height / 2) + (ascent / 2));
    }

    public void update(Graphics g) {
        // paint directly, paint() fills the background itself
        paint(g);
    }

    protected void updateText() {
        setText(getText());
    }

    /**
     * No monitor gives an empty string, so the field shows only its background.
     */
    protected String getText() {
        Monitor monitor = getMonitor();
        if (monitor != null) {
            return this.format.format(monitor);
        } else {
            return "";
        }
    }

    private void setText(String text) {
        if (!this.text.equals(text)) {
            this.text = text;
            repaint();
        }
    }

    protected void addListeners() {
        super.addListeners();
        Monitor monitor = getMonitor();
        if ((monitor != null) && (this.format != null)) {
            Enumeration subscriptions = this.format.getRequiredParameters();
            while (subscriptions.hasMoreElements()) {
                monitor.subscribe((Parameter) subscriptions.nextElement(), this);
            }
        }
        // Refreshes right after subscribing, so the field shows current values without waiting for
        // a parameter change.
        updateText();
    }

    protected void removeListeners() {
        super.removeListeners();
        Monitor monitor = getMonitor();
        if ((monitor != null) && (this.format != null)) {
            // unsubscribe from the parameters subscribed in addListeners()
            Enumeration subscriptions = this.format.getRequiredParameters();
            while (subscriptions.hasMoreElements()) {
                monitor.unsubscribe((Parameter) subscriptions.nextElement(), this);
            }
        }
        // Refreshes after unsubscribing so the text matches whatever getMonitor now returns.
        updateText();
    }

    /**
     * Any subscribed parameter change reformats the whole text; setText then ignores results equal
     * to the current text.
     */
    public void parameterValueChanged(Subject subject, Parameter parameter) {
        updateText();
    }

}
