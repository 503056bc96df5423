/*
 * Shows why a login failed, along with Retry and Cancel buttons. Both buttons send their events to
 * the listener passed in, which tells them apart by RETRY_COMMAND and CANCEL_COMMAND. setReason
 * maps the type of the session error to a text key, and setMessage shows any text directly.
 */
package com.obsavio.webviewer;

import com.obsavio.graphics.MultiRowLabel;
import com.obsavio.network.ClientLimitExceededException;
import com.obsavio.network.LoginIncorrectException;
import com.obsavio.network.SessionEvent;
import com.obsavio.resource.Texts;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class LoginFailedPanel extends LoginPanelBase
{
    private final Texts texts;
    public static final String CANCEL_COMMAND = "Cancel";
    public static final String RETRY_COMMAND = "Retry";

    private final JButton cancelButton;
    private final JButton retryButton;
    private final MultiRowLabel message = createMultiRowLabel("", 0);

    public
    LoginFailedPanel(ActionListener listener,
        Texts texts)
    {
        this.texts = texts;
        cancelButton = new JButton(texts.get("WV_LOGIN_CANCEL_BUTTON"));
        retryButton = new JButton(texts.get("WV_RETRY"));

        cancelButton.addActionListener(listener);
        retryButton.addActionListener(listener);

        setLayout(new BorderLayout());

        // add controls to the first N rows
        JPanel pmain = createPanel(new GridBagLayout());

        GridBagConstraints c = new GridBagConstraints();

        // REMAINDER ends the row after each component, so the components stack in a single column;
        // GridBagLayout copies the constraints on each add, so one object can be reused.
        c.gridwidth = GridBagConstraints.REMAINDER;
        pmain.add(createLabel(" "), c); // some space

        pmain.add(
            createLabel(texts.get("WV_WEBSTART_DESCRIPTION"), SwingConstants.CENTER), c);

        pmain.add(createLabel(" "), c); // some space

        pmain.add(message, c);

        pmain.add(createLabel(" "), c); // some space

        JPanel pbuts = createPanel(new FlowLayout(FlowLayout.CENTER));
        pbuts.add(retryButton);
        pbuts.add(cancelButton);

        add("North", pmain);
        add("Center", pbuts);
        // Without these, the action commands would default to the button labels, which change with
        // the texts.
        retryButton.setActionCommand(RETRY_COMMAND);
        cancelButton.setActionCommand(CANCEL_COMMAND);
    }

    /** Sets reason why login failed.
      */
    public void setReason(SessionEvent e)
    {
        String key;
        // An error of any other type, including a null error, falls through to the generic
        // connection-failed text.
        if(e.getError() instanceof LoginIncorrectException)
        {
            key = "WV_LOGIN_INCORRECT_TEXT";
        }
        else if(e.getError() instanceof ClientLimitExceededException)
        {
            key = "WV_TOO_MANY_CLIENTS";
        }
        else
        {
            key = "WV_CONNECTION_FAILED";
        }
        setMessage(texts.get(key));
    }

    public void setMessage(String message)
    {
        this.message.setText(message);
        // validate lays the panel out again, because new text can change the label's size.
        validate();
    }
}
