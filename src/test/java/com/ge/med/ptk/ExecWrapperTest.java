/*
 * Checks how ExecWrapper builds a process command line and runs it. The java form puts the
 * interpreter first, then -cp with the joined class path, then the options, the main class and the
 * parameters. A null interpreter or class path falls back to this JVM's java binary and class
 * path. The plain form takes a program, its arguments and an environment, and the returned process
 * gives its exit value and captured output.
 */
package com.ge.med.ptk;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import junit.framework.TestCase;

/**
 * ExecWrapper builds the command line from interpreter, class path, options and parameters, and
 * runs it.
 */
public class ExecWrapperTest extends TestCase {

    public void testJavaCommandLine() {
        // The second entry mixes a backslash and a semicolon; the expected cp below shows both
        // become the platform's separators, so one entry may hold several paths.
        List classpath = new ArrayList(Arrays.asList(new String[] {"target/classes", "lib\\a.jar;lib/b.jar"}));
        List options = new ArrayList(Arrays.asList(new String[] {"-Xmx64m", "-Dk=v"}));
        List parameters = new ArrayList(Arrays.asList(new String[] {"host", "127.0.0.1"}));
        ExecWrapper wrapper = new ExecWrapper("a.Main", "java", classpath, options, parameters, null);
        String cp = "target" + File.separator + "classes" + File.pathSeparator + "lib" + File.separator
                + "a.jar" + File.pathSeparator + "lib" + File.separator + "b.jar";
        assertEquals(Arrays.asList(new String[] {"java", "-cp", cp, "-Xmx64m", "-Dk=v", "a.Main", "host", "127.0.0.1"}),
                Arrays.asList(wrapper.getCommandArray()));
    }

    public void testDefaultsAreThisJvm() {
        // Element 0 is java.home/bin/java and element 2, after -cp, is java.class.path; the main
        // class sits at index 3 because there are no options.
        String[] command = new ExecWrapper("a.Main", null, (List)null, null, null, null).getCommandArray();
        assertEquals(System.getProperty("java.home") + File.separator + "bin" + File.separator + "java", command[0]);
        assertEquals(System.getProperty("java.class.path"), command[2]);
        assertEquals("a.Main", command[3]);
    }

    public void testPlainCommandRunsWithItsEnvironment() throws Exception {
        ExecWrapper wrapper = new ExecWrapper("sh", new String[] {"-c", "echo $GREETING"},
                new String[] {"GREETING=hello"});
        assertEquals(Arrays.asList(new String[] {"sh", "-c", "echo $GREETING"}),
                Arrays.asList(wrapper.getCommandArray()));
        // The GREETING variable comes only from the given environment, so the echoed "hello" shows
        // it reached the child process.
        ExecWrapper.ProcessWrapper process = wrapper.executeAndWait();
        assertEquals(0, process.exitValue());
        assertEquals("hello\n", process.getInputStream().toString());
    }
}
