/*
 * Shows connection progress after login. A progress bar counts completed steps out of the number
 * given at construction, and a label shows the text of the latest step. The cancel button forwards
 * to the login listener. progress may be called from any thread because it defers its updates to
 * the event queue, and reset clears the bar.
 */
package com.obsavio.webviewer;

import com.obsavio.clientapplication.LoginListener;
import com.obsavio.graphics.EventQueueTool;
import com.obsavio.resource.Texts;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;

/**
  * This panel is used after the login when connecting to application server
  * occurs. As connection procedure is divided into steps, the progress of each
  * is being indicated.
  */
public class ConnectingPanel extends LoginPanelBase
{
    /**
     * Ranges from 0 to numberOfProgressSteps, and each progress call advances it by one.
     */
    private JProgressBar info;
    private JLabel infoText = createLabel(" ");
    private final LoginListener listener;

    public
    ConnectingPanel(final LoginListener listener,
        int numberOfProgressSteps,
        Texts texts)
    {
        this.listener = listener;

        // With string painting on, the bar shows its percentage, so 2 of 4 steps displays 50%.
        info = new JProgressBar(0, numberOfProgressSteps);
        info.setStringPainted(true);
        info.setBorderPainted(true);

        // The pmain panel below uses one column with any number of rows and a 10 pixel vertical
        // gap; it goes North and the button row goes Center.
        setLayout(new BorderLayout());

        // add controls to the first N rows
        JPanel pmain = createPanel(new GridLayout(0, 1, 0, 10));

        // add lines
        pmain.add(createPanel(null));

        pmain.add(createLabel(texts.get("WV_CONNECTING_TITLE")));

        pmain.add(createLabel(texts.get("WV_CONNECTING_WAIT")));

        pmain.add(infoText);

        pmain.add(createLabel(" ")); // empty line

        // add progress bar
        JPanel progressPanel = createPanel(new BorderLayout());
        progressPanel.add("Center", info);
        // The eight-space labels on both sides keep the bar away from the panel edges.
        progressPanel.add(new JLabel("        "), "West");
        progressPanel.add(new JLabel("        "), "East");
        pmain.add(progressPanel);

        pmain.add(createLabel(" ")); // empty line

        // panel for button
        JPanel pbuts = createPanel(new FlowLayout(FlowLayout.CENTER));
        JButton button = new JButton(texts.get("WV_LOGIN_CANCEL_BUTTON"));
        button.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent ev)
                {
                    cancelLogin();
                }
            });
        pbuts.add(button);

        add(pmain, "North");
        add(pbuts, "Center");
    }

    public
    void
    reset() {
        // An empty but non-null string replaces the default percentage text from then on.
        info.setString("");
        info.setValue(0);
    }

    public
    void
    progress(final String text) {
        // Each runnable runs in turn on the event thread, so concurrent progress calls still add
        // one step each.
        EventQueueTool.invokeLater(
            new Runnable() {
                public
                void
                run() {
                    infoText.setText(text);
                    // The bar's model clamps the value, so calls beyond the configured step count
                    // leave it at the maximum.
                    info.setValue(info.getValue() + 1);
                }
            });
    }

    private
    void
    cancelLogin()
    {
        listener.cancelLogin();
    }
}
