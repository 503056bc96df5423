/*
 * Provides a panel holding a tabbed pane to which components are added as tabs. showConsoleFrame
 * places a new console in its own 500 by 500 frame and returns it for adding tabs. main opens one
 * titled "Test".
 */
package com.obsavio.graphics.monitor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class MonitoringApplicationConsole extends JPanel {
  JTabbedPane jTabbedPane1 = new JTabbedPane();
  BorderLayout borderLayout1 = new BorderLayout();

  public MonitoringApplicationConsole() {
    this("Test");
  }

  public MonitoringApplicationConsole(String name) {
    try {
      jbInit();
    } catch (Exception ex) {
      ex.printStackTrace();
    }
  }

  private void jbInit() throws Exception {
    this.setLayout(borderLayout1);
    this.add(jTabbedPane1, java.awt.BorderLayout.CENTER);
  }

  /**
   * validate lays out the tabbed pane again so the new tab appears at once.
   */
  public void addTab(Component comp, String title) {
    jTabbedPane1.add(comp, title);
    jTabbedPane1.validate();
  }

  public static void main(String[] args) {
    showConsoleFrame("Test");
  }

  public static MonitoringApplicationConsole showConsoleFrame(String title) {
    final MonitoringApplicationConsole console = new MonitoringApplicationConsole(title);
    final JFrame frame = new JFrame(title + " debug console");
    frame.setSize(500, 500);
    // Closing only hides the frame, so the returned console keeps its tabs.
    frame.addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent e) {
        frame.setVisible(false);
      }
    });
    JComponent content = (JComponent) frame.getContentPane();
    content.setLayout(new BorderLayout());
    content.add(console);
    frame.setVisible(true);
    return console;
  }
}
