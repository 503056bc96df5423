/*
 * Builds the login form, with host, user name and password fields over a background image. The
 * fields are prefilled from the application configuration, or from stored login preferences when
 * that has no value. The login button is enabled only while all three fields are non-empty, and
 * this is rechecked on every key release and whenever the panel is hidden. Enter in any field or a
 * click on the button calls login. login reads the port from configuration and hands the host and
 * credentials to the LoginListener. When the panel is shown or first painted, focus goes to the
 * first empty field.
 */
package com.obsavio.webviewer;

import com.obsavio.clientapplication.LoginListener;
import com.obsavio.graphics.EasyGridBagConstraints;
import com.obsavio.graphics.MultiRowLabel;
import com.obsavio.resource.Resources;
import com.obsavio.resource.Texts;
import com.obsavio.util.Configuration;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.MissingResourceException;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
  * Panel, that will display login dialog.
  */
public class LoginPanel extends LoginPanelBase
{
    private JTextField host;
    private JTextField username;
    private JPasswordField password;
    private JButton button;
    private MultiRowLabel message;
    /**
     * Fully loaded in the constructor through MediaTracker, so the first paint draws the complete
     * image.
     */
    private final Image background;
    private final Configuration config;
    private final LoginListener listener;
    /**
     * Makes paintComponent run checkFocus on the first paint only.
     */
    private boolean initialFocusCheck = false;

    private String getConfiguredValue(final String key)
    {
        // The configured value wins unless it is missing, null or empty. For example, if "user" is
        // configured as "", the stored preference value is used instead.
        String res = null;
        try
        {
            // MissingResourceException means the key is absent; it is swallowed so the preference
            // fallback applies.
            res = Configuration.getConfiguration().getString("application", key);
        }
        catch(MissingResourceException ex)
        {
            // value is not configured
        }

        if(res == null || "".equals(res))
        {
            // fall back to the stored login preferences
            res = LoginPrefs.getValue(key);
        }
        return res;
    }

    public
    LoginPanel(Configuration config,
        LoginListener listener,
        Texts texts)
    {
        this.listener = listener;

        this.config = config;
        // createImage returns at once, and the image loads asynchronously until the MediaTracker
        // wait below.
        background = Toolkit.getDefaultToolkit().createImage(
            Resources.getResource("wv_startup_screen.png"));

        message = createMultiRowLabel("", 2);

        username = new JTextField(15);
        username.setFont(getFont());
        password = new JPasswordField(15);
        password.setFont(getFont());
        host = new JTextField(15);
        host.setFont(getFont());

        JPanel pmain = createPanel(new GridBagLayout());

        JLabel login = new JLabel(texts.get("WV_LOGIN_TITLE"),
                SwingConstants.CENTER);
        login.setFont(UIManager.getFont("Datex.login.titleFont"));
        login.setForeground(getForeground());

        JPanel pbuts = createPanel(new FlowLayout(FlowLayout.CENTER));
        button = new JButton(texts.get("WV_LOGIN_OK_BUTTON"));
        pbuts.add(button);

        JLabel l1 = new JLabel(texts.get("WV_LOGIN_USERNAME"));
        l1.setForeground(getForeground());
        l1.setFont(getFont());

        JLabel l2 = new JLabel(texts.get("WV_LOGIN_PASSWORD"));
        l2.setForeground(getForeground());
        l2.setFont(getFont());
        int row = 0;

        JLabel l = new JLabel(texts.get("WV_LOGIN_HOST"));
        l.setForeground(getForeground());
        l.setFont(getFont());
        // the host row precedes the user name and password rows
        int rowOffset = 1;

        // With rowOffset 1, the rows are: strut 0, title 1, host 2, user name 3, password 4,
        // message 5, buttons 6 and bottom glue 7.
        pmain.add(l,
            new EasyGridBagConstraints(0, 2, 1, 1, 3.0, 0.0, 4, 4));

        pmain.add(host,
            new EasyGridBagConstraints(1, 2, 1, 1, 5.0, 0.0, 4, 4));

        GridBagConstraints c = new GridBagConstraints();
        c.gridwidth = GridBagConstraints.REMAINDER;

        // The 60 pixel strut spaces the title away from the top.
        pmain.add(Box.createVerticalStrut(60),
            new EasyGridBagConstraints(0, 0, 2, 1, 1.0, 0.0, 0, 0));
        pmain.add(login,
            new EasyGridBagConstraints(0, 1, 2, 1, 1.0, 0.0, 0, 4));
        pmain.add(l1,
            new EasyGridBagConstraints(0, 2 + rowOffset, 1, 1, 3.0, 0.0, 4, 4));
        pmain.add(username,
            new EasyGridBagConstraints(1, 2 + rowOffset, 1, 1, 5.0, 0.0, 4, 4));
        pmain.add(l2,
            new EasyGridBagConstraints(0, 3 + rowOffset, 1, 1, 3.0, 0.0, 4, 4));
        pmain.add(password,
            new EasyGridBagConstraints(1, 3 + rowOffset, 1, 1, 5.0, 0.0, 4, 4));

        pmain.add(message,
            new EasyGridBagConstraints(0, 4 + rowOffset, 2, 1, 1.0, 0.0, 0, 4));

        // The glue added below the buttons is the only component with vertical weight, so any
        // extra height goes beneath the form.
        pmain.add(pbuts,
            new EasyGridBagConstraints(0, 5 + rowOffset, 2, 1, 1.0, 0.0, 0, 4));

        // add horizontal space
        pmain.add(Box.createHorizontalStrut(30),
            new EasyGridBagConstraints(2, 0, 1, 6, 1.0, 0.0, 0, 0));

        // add vertical space to the bottom
        pmain.add(Box.createGlue(),
            new EasyGridBagConstraints(0, 6 + rowOffset, 2, 1, 1.0, 1.0, 0, 0));

        // One listener serves the button and all fields, so pressing Enter in any field calls
        // login directly, regardless of whether the button is enabled.
        button.addActionListener(loginActionListener);
        username.addActionListener(loginActionListener);
        password.addActionListener(loginActionListener);
        host.addActionListener(loginActionListener);
        // Key release is used so the field text already includes the typed character when the
        // buttons are rechecked.
        username.addKeyListener(keyListener);
        password.addKeyListener(keyListener);
        host.addKeyListener(keyListener);

        setLayout(new BorderLayout());
        // East pins the form to the right side, leaving the rest of the panel to the background
        // image drawn at the origin.
        add(pmain, "East");

        // Runs once the fields exist; prefillFields runs the same check again after filling them.
        checkButtons();
        MediaTracker tr = new MediaTracker(this);
        tr.addImage(background, 0);
        try
        {
            // Blocks until the image finishes loading or fails; an interrupt only ends the wait
            // early.
            tr.waitForAll();
        }
        catch(InterruptedException ex)
        {
        }

        // clear the password when the login panel is hidden
        addComponentListener(new ComponentAdapter()
            {
                public void componentShown(ComponentEvent ev)
                {
                    // set the focus
                    checkFocus();
                }

                public void componentHidden(ComponentEvent ev)
                {
                    // clear the password
                    password.setText("");
                    // The password was just cleared, so this disables the button until a password
                    // is typed again.
                    checkButtons();
                }
            });

        // Runs last, after the listeners are attached and the image has loaded.
        prefillFields();
    }

    private
    ActionListener loginActionListener = new ActionListener()
        {
            public void
            actionPerformed(ActionEvent e)
            {
                login();
            }
        };

    private
    KeyListener keyListener = new KeyAdapter()
        {
            public void
            keyReleased(KeyEvent e)
            {
                checkButtons();
            }
        };

    private void
    prefillFields()
    {
        // If neither source has a value, the result is null, and setText(null) leaves the field
        // empty.
        username.setText(
            getConfiguredValue("user"));

        password.setText(
            getConfiguredValue("password"));

        host.setText(
            getConfiguredValue("host"));

        checkButtons();
    }

    private void
    checkButtons() {
        // Whitespace counts as content here, even though login trims the host.
        button.setEnabled(
            (username.getText().length() > 0) &&
            (password.getText().length() > 0) &&
            (host.getText().length() > 0)
            );
    }

    private void
    checkFocus() {
        boolean canOfferFocus = false;

        if (!canOfferFocus)
        {
            // Tries host first, then user name, and focuses whichever of them is empty first.
            canOfferFocus = offerFocus(host) || offerFocus(username);
        }
        if (!canOfferFocus)
        {
            // Both fields are filled, so focus goes to the password.
            password.requestFocus();
            // Selecting the whole password lets typing replace a prefilled one.
            password.select(0, password.getText().length());
        }
    }

    public void
    setMessage(String message) {
        this.message.setText(message);
        validate();
    }

    private void
    login() {
        // The port comes only from configuration; the form has no port field.
        int port = config.getInteger("application", "port");
        // Only the host is trimmed; the user name and password are passed exactly as typed.
        String hostName = host.getText().trim();

        setMessage(""); // clear error messages

        listener.login(hostName, port, username.getText(),
                password.getText());

        // Stays disabled until a key release or hiding the panel runs checkButtons again.
        button.setEnabled(false);
    }

    public void
    paintComponent(Graphics g) {
        super.paintComponent(g);
        // Drawn at its natural size; the observer is null because the image was fully loaded in
        // the constructor.
        g.drawImage(background, 0, 0, null);

        // Runs checkFocus on the first paint, in addition to each componentShown.
        if (!initialFocusCheck)
        {
            initialFocusCheck = true;
            checkFocus();
        }
    }

    private boolean
    offerFocus(JTextField field) {
        // Only an empty field takes focus, and a null field is skipped.
        if (field != null && "".equals(field.getText()))
        {
            field.requestFocus();
            return true;
        }

        return false;
    }
}
