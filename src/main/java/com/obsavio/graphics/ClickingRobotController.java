/*
 * Provides a panel that drives a java.awt.Robot to click at random points inside a component the
 * user picks. Select component installs one temporary mouse listener over the whole
 * targetComponent tree, and the first click chooses the clicked component and marks it green.
 * Start launches a RobotThread that sleeps, then posts a click to the event thread through
 * EventQueueTool, and keeps looping while the thread field still refers to it. Every Clock tick
 * flips the chosen component's background between green and black. setTargetComponent must be
 * called before selecting, or the Select button does nothing.
 */
package com.obsavio.graphics;

import com.obsavio.util.Clock;
import com.obsavio.util.ClockListener;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Point;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *  This class is a controller for a Robot which clicks on a GUI.
 *  It has a slider for controlling the speed and the mechanics
 *  for selecting what component to click on. The selected
 *  component is marked by changing its background colour and
 *  the robot clicks at random positions within it.
 */
public class ClickingRobotController extends JPanel implements ClockListener
{
  /**
   * The constructor registers this panel with the shared clock, so clockOccurred runs the
   * blinking.
   */
  Clock clock = Clock.getClock();
  private Robot robot;
  private Component targetComponent;
  /**
   * The component at which the robot is currently clicking
   */
  private Component currentComponent;
  JButton button = new JButton();
  JSlider slider = new JSlider();
  JLabel clicksPerSecondLabel = new JLabel();
  /**
   * Is the robot running at the moment?
   */
  private boolean running = false;
  /**
   * RobotThread.run loops only while this field is that same thread, so setting it to null or
   * replacing it ends the old loop.
   */
  private RobotThread thread;
  JButton selectComponentButton = new JButton();
  JLabel currentComponentLabel = new JLabel();
  JButton parentButton = new JButton();
  /**
   * The screen position of the startstop button
   */
  private Point buttonPos;
  /**
   * Are we selecting the component at the moment?
   */
  private boolean selecting;
  /**
   * The background the current component had before it was marked, put back when another component
   * is selected.
   */
  private Color previousColor;
  FlowLayout flowLayout1 = new FlowLayout();


  public Component getTargetComponent()
  {
    return targetComponent;
  }

  public void setTargetComponent(Component targetComponent)
  {
    this.targetComponent = targetComponent;
  }

  /**
   * Default ctor of course
   */
  public ClickingRobotController()
  {
    try
    {
      jbInit();
      // If creating the Robot throws, robot stays null, click does nothing, and the clock listener
      // on the next line is never added.
      robot = new Robot();
      clock.addClockListener(this);
    }
    catch(Exception e)
    {
      e.printStackTrace();
    }
  }


  /**
   * Sets up gui
   */
  private void jbInit() throws Exception
  {
    button.setText("Start");
    button.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        button_actionPerformed(e);
      }
    });
    setLayout(flowLayout1);
    clicksPerSecondLabel.setText("Clicks per 10 seconds");
    slider.addChangeListener(new javax.swing.event.ChangeListener()
    {
      public void stateChanged(ChangeEvent e)
      {
        slider_stateChanged(e);
      }
    });
    selectComponentButton.setText("Select component");
    selectComponentButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        selectComponentButton_actionPerformed(e);
      }
    });
    currentComponentLabel.setText("Current component = null");
    parentButton.setEnabled(false);
    parentButton.setText("Select parent");
    parentButton.addActionListener(new java.awt.event.ActionListener()
    {
      public void actionPerformed(ActionEvent e)
      {
        parentButton_actionPerformed(e);
      }
    });
    add(button, null);
    add(clicksPerSecondLabel, null);
    add(slider, null);
    add(selectComponentButton, null);
    add(parentButton, null);
    add(currentComponentLabel, null);
    // The slider's default range is 0 to 100 with value 50, so this change fires the listener and
    // the label reads 1. The minimum of 1 keeps the sleep divisor 10000/value above zero.
    slider.setValue(1);
    slider.setMinimum(1);
  }

  void slider_stateChanged(ChangeEvent e)
  {
    clicksPerSecondLabel.setText("Clicks per 10 seconds: "+slider.getValue());
  }

  void button_actionPerformed(ActionEvent e)
  {
    running = !running;

    if (running)
    {
      button.setText("Stop");
      buttonPos = button.getLocationOnScreen();
      thread = new RobotThread();
      thread.start();
    }
    else
    {
      button.setText("Start");
      // The thread sees this only after its current sleep ends, so it can still post one more
      // click before it stops.
      thread = null; // stop thread
    }
  }

  /**
   * Test method
   */
  public static void main(String[] args)
  {
    JFrame frame = new JFrame("Test frame");
    frame.setSize(500,500);
    frame.addWindowListener(
      new WindowAdapter()
      {
        public void windowClosing(WindowEvent e)
        {
          System.exit(0);
        }
      }
    );
    JComponent contentPane = (JComponent) frame.getContentPane();
    contentPane.setLayout(new BorderLayout());
    contentPane.add(new ClickingRobotController());
    frame.setVisible(true);
  }


  /**
   *  Adds a recursive listener to this component and all child components
   */
  private void addRecursiveListener(Component comp, MouseListener listener)
  {
    comp.addMouseListener(listener);

    if (comp instanceof Container)
    {
      Component[] comps = ((Container) comp).getComponents();
      for (int i = 0; i < comps.length; i++)
      {
        addRecursiveListener(comps[i], listener);
      }
    }
  }

  private void removeRecursiveListener(Component comp, MouseListener listener)
  {
    comp.removeMouseListener(listener);

    if (comp instanceof Container)
    {
      Component[] comps = ((Container) comp).getComponents();
      for (int i = 0; i < comps.length; i++)
      {
        removeRecursiveListener(comps[i], listener);
      }
    }
  }

  void selectComponentButton_actionPerformed(ActionEvent e)
  {
    if (targetComponent != null)
    {
      /*
       * Select target component
       */

      selecting = true;

      MouseAdapter adapter = new MouseAdapter()
        {
          // Keeps the tree the listener was added to, so it is removed from that same tree even if
          // the target changes meanwhile.
          private Component comp = targetComponent;

          public void mouseClicked(MouseEvent evt)
          {
            if (selecting)
              select((Component) evt.getSource());

            // The listener removes itself from the whole tree after the first click it receives.
            // Components added after selection began never got it.
            removeRecursiveListener(comp, this);
          }
        };

      selectComponentButton.setEnabled(false);
      selectComponentButton.setText("Selecting..");
      addRecursiveListener(targetComponent, adapter);
    }
  }

  /**
   * Selects a component to click on
   */
  void select(Component comp)
  {
    selecting = false;

    if (currentComponent != null)
    {
      // Restores the previous component's own color before the new one's background is saved and
      // replaced.
      currentComponent.setBackground(previousColor);
      currentComponent.repaint();
    }

    currentComponent = comp;
    previousColor = currentComponent.getBackground();
    currentComponent.setBackground(Color.green);
    currentComponent.repaint();
    currentComponentLabel.setText("Current component = "+currentComponent);
    selectComponentButton.setEnabled(true);
    selectComponentButton.setText("Select component");
    // With no parent there is nothing further up to select, which also keeps
    // parentButton_actionPerformed from passing null to select.
    parentButton.setEnabled(currentComponent.getParent() != null);
  }

  public void clockOccurred()
  {
    EventQueueTool.invokeLater(new Runnable()
    {
      public void run()
      {
        if (currentComponent != null)
        {
          // Runs on the event thread. A null background counts as not green, so the component is
          // set to green.
          if (currentComponent.getBackground() != null
              && currentComponent.getBackground().equals(Color.green))
            currentComponent.setBackground(Color.black);
          else
            currentComponent.setBackground(Color.green);
        }
      }
    });
  }

  void parentButton_actionPerformed(ActionEvent e)
  {
    select(currentComponent.getParent());
  }

  /**
   *  Clicking thread
   */
  class RobotThread extends Thread
  {
    public void run()
    {
      while (thread == this)
      {
        // Sleep
        try
        {
          // The delay in milliseconds is 10000 divided by the slider value. A value of 1 sleeps
          // 10000 ms, one click per 10 seconds, and 100 sleeps 100 ms, 100 clicks per 10 seconds,
          // which matches the label.
          sleep(10000/slider.getValue());
        }
        catch (Exception x)
        {
          x.printStackTrace();
        }

        // Click
        EventQueueTool.invokeLater(new Runnable()
        {
          public void run()
          {
            click();
          }
        });
      }
    }


    public void click()
    {
      if (currentComponent != null && robot != null)
      {
        // Calculate a random position
        Dimension dim = currentComponent.getSize();
        Point pos = currentComponent.getLocationOnScreen();
        // Math.random() is below 1, so x falls from pos.x up to pos.x+width-1, inside the
        // component's on-screen bounds. y works the same way.
        int xPos = (int) (Math.random()*dim.width) + pos.x;
        int yPos = (int) (Math.random()*dim.height) + pos.y;
        // Move mouse
        robot.mouseMove(xPos, yPos);
        // Click
        robot.mousePress(InputEvent.BUTTON1_MASK);
        // Press and release on button 1 with the mouse held still make one left click at the
        // random point.
        robot.mouseRelease(InputEvent.BUTTON1_MASK);
        // Move mouse back to button
        robot.mouseMove(buttonPos.x+10, buttonPos.y+10);
      }
    }
  }
}
