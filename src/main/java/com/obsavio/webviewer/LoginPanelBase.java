/*
 * Base for the login screens: applies the login background, foreground and font from UIManager
 * keys to the panel itself. It also provides factories for labels and transparent panels that use
 * the same colors and font, so subclasses blend into the panel's background.
 */
package com.obsavio.webviewer;

import com.obsavio.graphics.MultiRowLabel;

import java.awt.LayoutManager;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

public class
LoginPanelBase extends JPanel
{
    public
    LoginPanelBase()
    {
        setBackground(UIManager.getColor("Datex.login.background"));
        setForeground(UIManager.getColor("Datex.login.foreground"));
        setFont(UIManager.getFont("Datex.login.font"));
    }

    protected JLabel
    createLabel(String text)
    {
        // Labels are centered by default; the two-argument overload replaces the alignment
        // afterwards.
        JLabel l = new JLabel(text, SwingConstants.CENTER);
        l.setFont(getFont());
        l.setForeground(getForeground());
        return l;
    }

    protected JLabel
    createLabel(String text, int align)
    {
        JLabel l = createLabel(text);
        // The align value must be a SwingConstants alignment that JLabel accepts.
        l.setHorizontalAlignment(align);
        return l;
    }


    protected JPanel
    createPanel(LayoutManager lm)
    {
        JPanel p = new JPanel(lm);
        // Made non-opaque so the parent's background, or an image a subclass paints, shows
        // through.
        p.setOpaque(false);
        return p;
    }

    protected MultiRowLabel
    createMultiRowLabel(String text, int align)
    {
        MultiRowLabel l = new MultiRowLabel(text, align);
        l.setOpaque(false);
        l.setFont(getFont());
        l.setForeground(getForeground());
        return l;
    }

}
