package com.obsavio.graphics;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.Timer;

/**
 *  This panel shows an overview of the memory usage in the JVM
 */
public class MemoryConsole extends JPanel
{
  /**
   *  Timer that fires updates
   */
  Timer timer = new Timer(1000, new ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        EventQueueTool.invokeLater(new Runnable()
        {
          public void run()
          {
            update();
          }
        });
      }
    });
  SimpleGauge gauge = new SimpleGauge();
  JLabel memLabel = new JLabel();
  FlowLayout flowLayout1 = new FlowLayout(FlowLayout.LEFT);
  JButton gc = new JButton();
  
  /**
   *  Default ctor of this class
   */
  public MemoryConsole()
  {
    try
    {
      jbInit();

      timer.start();
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }


  /**
   *  Restarts the timer when the panel is shown again
   */
  public void addNotify()
  {
    super.addNotify();
    timer.start();
  }


  /**
   *  Stops the timer when the panel leaves its window
   */
  public void removeNotify()
  {
    timer.stop();
    super.removeNotify();
  }


  /**
   *  Sets up gui
   */
  private void jbInit() throws Exception
  {
    memLabel.setText("-");
    gauge.setBarColor(Color.magenta);
    setLayout(flowLayout1);
    gc.setText("GC");
    gc.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        gc_actionPerformed(e);
      }
    });
    add(gauge, null);
    add(memLabel, null);
    add(gc, null);
    gauge.setPreferredSize(new Dimension(200, 20));
  }


  /**
   *  Called from the timer to update the gauge
   */
  public void update()
  {
    // Divides by 1000, so "k" means thousands of bytes; 64,000,000 bytes shows as 64000k.
    long total = Runtime.getRuntime().totalMemory()/1000L;
    // Each figure is truncated separately: total 64000 and free 12345 give used 51655.
    long used = total - Runtime.getRuntime().freeMemory()/1000L;
    gauge.setMaxValue(total);
    gauge.setMinValue(0.0);
    gauge.setValue(used);

    memLabel.setText("Used: "+used+"k Allocated: "+total+"k");
  }

  void gc_actionPerformed(ActionEvent e)
  {
    System.gc();
    // Refreshes at once instead of waiting for the next timer tick.
    update();
  }
}
