/*
 * Builds a grid of buttons from a resource bundle, one button per configured command, and starts
 * that command as a child process when its button is pressed. load reads the layout settings and
 * picks the command keys. For each key it gathers the sub-settings into an ExecWrapper, stores it
 * through putCommand, and adds a button whose action command is the key. The shared listener looks
 * the key back up with getCommand, so every key is stored before its button exists. main sets the
 * look and feel, takes the bundle name from the first argument and shows the panel in a frame.
 */
package com.ge.med.ptk;

import com.ge.med.ptk.utilities.VersionStamp;

import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.SortedSet;
import java.util.TreeSet;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

//-------------------------------------------------------------------------
/**
* File:    <b><code>Driver.java</code></b>
*
* Starts the set of processes given in the <i>Driver</i>
* <code>.properties</code> file.
*
* @see ExecWrapper
*/

public class Driver extends JPanel
{
//------------------------------------------------------------------------

public Driver ()
{

  // With no argument the bundle base name is the runtime class name plus "Configuration", e.g.
  // "com.ge.med.ptk.DriverConfiguration"; ResourceBundle.getBundle throws MissingResourceException
  // when no such bundle exists.
  load(getClass().getName()+"Configuration");

}//(Constructor Driver)()

//------------------------------------------------------------------------

public Driver (String properties)
{

  load(properties);

}//(Constructor Driver)(String)

//------------------------------------------------------------------------

protected final void load (String properties)
{

  load(ResourceBundle.getBundle(properties));

}//load(String)

//------------------------------------------------------------------------

protected final void load (ResourceBundle propertyBundle)
{

  // Defaults used when the ".rows", ".columns" or ".spacing" keys are absent.
  int rows=0;
  int columns=5;
  int spacing=10;

  try
  {

    rows=Integer.parseInt(propertyBundle.getString(".rows"));

  } catch (MissingResourceException mre) {}

  try
  {

    columns=Integer.parseInt(propertyBundle.getString(".columns"));

  } catch (MissingResourceException mre) {}

  try
  {

    spacing=Integer.parseInt(propertyBundle.getString(".spacing"));

  } catch (MissingResourceException mre) {}

  // With rows 0, GridLayout fixes the column count and adds rows as needed, e.g. 7 buttons in 5
  // columns give 2 rows; a nonzero row count makes GridLayout ignore the column count. The same
  // spacing serves as cell gap and outer margin.
  setLayout(new GridLayout(rows,columns,spacing,spacing));
  setBorder(new EmptyBorder(spacing,spacing,spacing,spacing));

//------------------------------------------------------------------------

  SortedSet keys=new TreeSet();

  Enumeration e=propertyBundle.getKeys();

  for (;e.hasMoreElements();)
  {

    String key=null;
    String value=null;

    // A key becomes a command when it has no dot, or when it has a dot and an empty value;
    // short-circuit evaluation reads the value only in the second case. Keys such as
    // "editor.label" or ".rows" that carry a value are settings, not commands. The TreeSet sorts
    // the keys, so buttons appear in alphabetical key order.
    if (((key=(String)e.nextElement()).indexOf('.')==-1)||(((value=propertyBundle.getString(key))==null)||(value.equals(""))))
    {

      keys.add(key);

    }//if ((key.indexOf('.')==-1)||(((value=propertyBundle.getString(key))==null)
    //  ||(value.equals(""))))

  }//for (;e.hasMoreElements())

  Iterator k=keys.iterator();

  for (;k.hasNext();)
  {

    //---------------------------------------------------------------------
    // Find the main
    //---------------------------------------------------------------------

    String key=null;

    // The key's value names the main class or command; an empty value falls back to the key
    // itself, e.g. "date=" runs "date".
    String main=propertyBundle.getString(key=(String)k.next());

    if ((main==null)||(main.equals("")))
    {

      main=key;

    }//if ((main==null)||(main.equals("")))

    //---------------------------------------------------------------------
    // Find the java interpreter
    //---------------------------------------------------------------------

    String java=null;

    try
    {

      // Left null when absent, which makes ExecWrapper use the running JVM's java. The value
      // "false" is turned into an empty string when the wrapper is built, which runs main as a
      // plain command with no interpreter, classpath or options.
      java=propertyBundle.getString(key+".java");

    } catch (MissingResourceException mre) {}

    //---------------------------------------------------------------------
    // Find the class paths
    //---------------------------------------------------------------------

    List classpath=new ArrayList();

    try
    {

      // Classpath order is ".classpath/p" first, then ".classpath" (or this JVM's own class path
      // when absent), then ".classpath/a"; ExecWrapper joins them with the platform path
      // separator.
      classpath.add(propertyBundle.getString(key+".classpath"));

    } catch (MissingResourceException mre)
    {

      classpath.add(System.getProperty("java.class.path"));

   }//try{}catch ()

    try
    {

      classpath.add(0,propertyBundle.getString(key+".classpath/p"));

    } catch (MissingResourceException mre) {}

    try
    {

      classpath.add(propertyBundle.getString(key+".classpath/a"));

    } catch (MissingResourceException mre) {}

    //---------------------------------------------------------------------
    // Find the environment variables
    //---------------------------------------------------------------------

    Map environment=new HashMap();

    // All bundle keys are scanned again for each command; "editor.environment/HOME=/tmp" becomes
    // the entry HOME mapped to /tmp.
    for (Enumeration environmentKeys=propertyBundle.getKeys();environmentKeys
      .hasMoreElements();)
    {

      String ekey=null;

      if ((ekey=(String)environmentKeys.nextElement()).startsWith
        (key+".environment/"))
      {

        environment.put(ekey.substring((key+".environment/")
          .length()),propertyBundle.getString(ekey));

      }//if (ekey.startsWith(key+".environment/"))

    }//for (Enumeration environmentKeys=propertyBundle.getKeys();
    //  environmentKeys.hasMoreElements();)

    //---------------------------------------------------------------------
    // Find the java options
    //---------------------------------------------------------------------

    List options=new ArrayList();

    // Options are read as option0, option1 and so on, stopping at the first absent index, so
    // option0 and option2 without option1 keep only option0. Parameters below follow the same
    // rule.
    for (int i=0;;i++)
    {

      try
      {

        options.add(propertyBundle.getString(key+".option"+i));

      } catch (MissingResourceException mre)
      {

        break;

      }//try{}catch(MissingResourceException mre)

    }//for (int i=0;;i++)

    for (Enumeration propertyKeys=propertyBundle.getKeys();propertyKeys
      .hasMoreElements();)
    {

      String pkey=null;

      if ((pkey=(String)propertyKeys.nextElement()).startsWith
        (key+".property/"))
      {

        // Each "key.property/name=value" becomes "-Dname=value", placed after the numbered
        // options, e.g. "editor.property/debug=true" gives "-Ddebug=true"; these follow the
        // bundle's key enumeration order.
        options.add("-D"+pkey.substring((key+".property/").length())+"="+
          propertyBundle.getString(pkey));

      }//if (pkey.startsWith(key+".property/"))

    }//for (Enumeration propertyKeys=propertyBundle.getKeys()
    // ; propertyKeys.hasMoreElements();)

    //---------------------------------------------------------------------
    // Find the main parameters
    //---------------------------------------------------------------------

    List parameters=new ArrayList();

    for (int i=0;;i++)
    {

      try
      {

        parameters.add(propertyBundle.getString(key+".parameter"+i));

      } catch (MissingResourceException mre)
      {

        break;

      }//try{}catch(MissingResourceException mre)

    }//for (int i=0;;i++)

    //---------------------------------------------------------------------
    // Make the process wrapper
    //---------------------------------------------------------------------

    putCommand(key,new ExecWrapper(main,(!"false".equals(java))
      ?java:"",classpath,options,parameters,environment));

    //---------------------------------------------------------------------
    // Make the button
    //---------------------------------------------------------------------

    String label=null;

    try
    {

      // The label falls back to the key, and the tooltip below falls back to the main class or
      // command.
      label=propertyBundle.getString(key+".label");

    } catch (MissingResourceException mre)
    {

      label=key;

    }//try{}catch(MissingResourceException mre){}

    JButton button=new JButton(label);

    try
    {

      button.setToolTipText(propertyBundle.getString(key+".tip"));

    } catch (MissingResourceException mre)
    {

      button.setToolTipText(main);

    }//try{}catch(MissingResourceException mre){}

    // The key is the action command so the shared listener code can find this button's ExecWrapper
    // in commands_.
    button.setActionCommand(key);

    //---------------------------------------------------------------------
    // Add the action listener to the button
    //---------------------------------------------------------------------

    button.addActionListener(new ActionListener()
    {

      public void actionPerformed (ActionEvent ae)
      {

        ExecWrapper.ProcessWrapper pw=getCommand(ae.getActionCommand())
          .execute();

        // The failure has already been logged by execute()

        if (pw!=null)
        {

          // The child's output and error streams are copied to this process's standard streams on
          // daemon threads, so the command's output appears on the console.
          ExecWrapper.Utilities.redirect(pw.getInputStream(),System.out);
          ExecWrapper.Utilities.redirect(pw.getErrorStream(),System.err);

        }//if (pw!=null)

      }//(ActionListener)actionPerformed(ActionEvent)

    });//(ActionListener)

//------------------------------------------------------------------------

    add(button);

  }//for (Iterator k=keys.iterator();k.hasNext();)

}//load(ResourceBundle)

//------------------------------------------------------------------------

protected Map commands_=new HashMap();

//------------------------------------------------------------------------

protected void putCommand (String token,ExecWrapper command)
{

  // Keyed by command key; storing the same token again replaces the earlier ExecWrapper.
  commands_.put(token,command);

}//putCommand(String,ExecWrapper)

//------------------------------------------------------------------------

protected ExecWrapper getCommand (String token)
{

  // Returns null for a token that was never stored.
  return((ExecWrapper)commands_.get(token));

}//getCommand(String)

//------------------------------------------------------------------------

public static void main (String argv[])
{

  VersionStamp.handleVersionQuery(argv,
    "@(#)ptk2 2.8 200906242009 (Sun Microsystems Inc.|1.5.0_09|49.0|Linux|2.6.15-2.5smp|i386|packager)");

  try
  {

    // If this look and feel cannot be installed, the stack trace is printed and the frame uses the
    // default look and feel.
    UIManager.setLookAndFeel("com.ge.med.ptk.laf.CuiLookAndFeel");

  } catch (Throwable t)
  {

    t.printStackTrace();

  }//try{}catch(Throwable t)

  for (int i=0;i<argv.length;i++)
  {

    if (argv[i].equals("-help")||argv[i].equals("-help"))
    {

      JOptionPane.showMessageDialog(null," \n \n \n \n \n \n ");

      System.exit(0);

    }//if (argv[i].equals("-help")||argv[i].equals("-help"))

  }//for (int i=0;i<argv.length;i++)

  JFrame frame=new JFrame(
    "ptk2 2.8 200906242009 (Sun Microsystems Inc.|1.5.0_09|49.0|Linux|2.6.15-2.5smp|i386|packager)");
  // Closing the frame exits the JVM, which runs ExecWrapper's shutdown hook and destroys children
  // that are still running.
  frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
  // The first argument, when given, is the bundle base name; later arguments are not used here.
  JComponent driver=(argv.length>0)
    ?(new Driver(argv[0])):(new Driver());

  frame.getContentPane().add(driver);
  frame.pack();
  frame.setVisible(true);

}//main(String[])

//------------------------------------------------------------------------

}//(Class Driver)
