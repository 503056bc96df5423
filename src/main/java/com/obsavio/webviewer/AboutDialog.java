/*
 * Shows a modal dialog with a message and an OK button. Because the dialog is modal and made
 * visible inside its own constructor, the constructor does not return until OK or the window's
 * close control dismisses it.
 */
package com.obsavio.webviewer;

import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Simple about box for web viewer
 */
public class
AboutDialog extends JDialog
            implements ActionListener
{
    public
    AboutDialog(JFrame owner, String title, String message)
    {
        // true makes the dialog modal, so setVisible(true) below blocks the caller.
        super(owner, title, true);

        if (owner != null)
        {
            // position box at a quarter of the width and height
            // of owner
            Dimension dim = owner.getSize();
            Point pt = owner.getLocation();
            // For example, an owner at (100, 50) sized 800x600 places the dialog's corner at (300,
            // 200).
            setLocation(pt.x + dim.width/4, pt.y + dim.height/4);
        }

        JPanel jp = new JPanel();
        jp.add(new JLabel(message));
        getContentPane().add(jp);

        jp = new JPanel();
        JButton button = new JButton("OK");
        jp.add(button);
        button.addActionListener(this);
        // Places the button row below the message panel, which was added without a constraint and
        // so went to the content pane's default center.
        getContentPane().add(jp, "South");

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        // pack sizes the dialog to fit its contents before it is shown.
        pack();
        setVisible(true);
    }

    public void
    actionPerformed(ActionEvent e)
    {
        setVisible(false);
        dispose();
    }

    public static void
    main(String[] args)
    {
        new AboutDialog(new JFrame(), "title", "message");
    }
}
