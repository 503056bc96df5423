package com.ge.med.ptk;

import java.awt.Component;
import java.util.Arrays;
import java.util.ListResourceBundle;

import javax.swing.JButton;

import junit.framework.TestCase;

/**
 * Driver turns its bundle into one command and one button per entry.
 */
public class DriverTest extends TestCase {

    /** The launcher's own bundle: a stand-in server button and a WebViewer button. */
    public void testConfigurationBecomesCommandsAndButtons() {
        Driver driver = new Driver();
        Component[] buttons = driver.getComponents();
        assertEquals(2, buttons.length);
        assertEquals("Stand-in server", ((JButton)buttons[0]).getText());
        assertEquals("StandIn", ((JButton)buttons[0]).getActionCommand());
        assertEquals("WebViewer", ((JButton)buttons[1]).getText());

        ExecWrapper standIn = driver.getCommand("StandIn");
        assertEquals("standin.StandInServer", standIn.getMain());
        assertEquals(Arrays.asList(new String[] {"4040"}), standIn.getParameters());
        assertTrue(standIn.getOptions().contains("-Dlog4j.configuration=log.properties"));
        // No class path of one machine: the buttons run on the launcher's own.
        assertEquals(Arrays.asList(new String[] {System.getProperty("java.class.path")}), standIn.getClasspath());

        ExecWrapper webViewer = driver.getCommand("WebViewer");
        assertEquals("com.obsavio.webviewer.WebViewer", webViewer.getMain());
        assertEquals(Arrays.asList(new String[] {"host", "127.0.0.1", "port", "4040", "ssl", "none"}),
                webViewer.getParameters());
    }

    /** Bundle for the rules below. */
    public static class Rules extends ListResourceBundle {
        protected Object[][] getContents() {
            return new Object[][] {
                {"Plain", "ls"},
                {"Plain.java", "false"},
                {"Plain.parameter0", "-l"},
                {"Plain.parameter2", "never read"},
                {"Tool", "a.Main"},
                {"Tool.classpath", "b"},
                {"Tool.classpath/p", "a"},
                {"Tool.classpath/a", "c"},
                {"Tool.option0", "-Xmx64m"},
                {"Tool.property/k", "v"},
                {"Tool.label", "The tool"},
                {"Tool.tip", "Runs a.Main"},
                {"x.Empty", ""},
                {".columns", "3"},
            };
        }
    }

    public void testEntryRules() {
        Driver driver = new Driver(Rules.class.getName());
        Component[] buttons = driver.getComponents();
        // Keys without a dot, or with an empty value, are entries; sorted by key.
        assertEquals(3, buttons.length);
        assertEquals("Plain", ((JButton)buttons[0]).getText());
        assertEquals("ls", ((JButton)buttons[0]).getToolTipText());
        assertEquals("The tool", ((JButton)buttons[1]).getText());
        assertEquals("Runs a.Main", ((JButton)buttons[1]).getToolTipText());
        assertEquals("x.Empty", driver.getCommand("x.Empty").getMain());

        // java=false runs a plain command; parameters stop at the first missing index.
        assertEquals(Arrays.asList(new String[] {"ls", "-l"}),
                Arrays.asList(driver.getCommand("Plain").getCommandArray()));

        // Class path /p, base, /a; numbered options, then properties as -D.
        ExecWrapper tool = driver.getCommand("Tool");
        assertNull(tool.getJava());
        assertEquals(Arrays.asList(new String[] {"a", "b", "c"}), tool.getClasspath());
        assertEquals(Arrays.asList(new String[] {"-Xmx64m", "-Dk=v"}), tool.getOptions());
    }
}
