/*
 * A Swing panel with a single "Break connection" button that closes the current connection of
 * whatever session is set on it. The no-argument constructor builds the button and its listener,
 * and the session can be supplied later through setSession.
 */
package com.obsavio.graphics.network;

import com.obsavio.network.Connection;
import com.obsavio.network.ConnectionSession;
import com.obsavio.util.LogManager;

import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;

public class SessionConsole extends JPanel
{

  private ConnectionSession session;

  public SessionConsole()
  {
    setLayout(new FlowLayout());

    JButton breakButton = new JButton("Break connection");
    add(breakButton);

    breakButton.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent aEvent)
      {
        try
        {
          // The session is read at click time, so a session set after construction is used. With
          // no session set, the resulting exception is caught below and logged.
          Connection conn = session.getConnection();
          if (conn != null)
          {
            conn.close();
          }
        }
        catch (Exception e)
        {
          LogManager.getLogger(this).error(e);
        }
      }
    });
  }

  public SessionConsole(ConnectionSession session)
  {
    // this() must run first so the button and listener exist before the session is stored.
    this();
    setSession(session);
  }

  public void setSession(ConnectionSession session)
  {
    this.session = session;
  }
}
