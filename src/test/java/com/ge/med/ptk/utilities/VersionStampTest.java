package com.ge.med.ptk.utilities;

import com.ge.med.ptk.ExecWrapper;

import java.util.ArrayList;
import java.util.Arrays;

import junit.framework.TestCase;

/**
 * The version flag prints the stamp and exits; other arguments go on.
 */
public class VersionStampTest extends TestCase {

    public void testOtherArgumentsGoOn() {
        VersionStamp.handleVersionQuery(new String[] {"com.ge.med.ptk.DriverConfiguration", "-help"}, "@(#)x 1");
    }

    /** Driver's own query, run the way a user runs it: java com.ge.med.ptk.Driver -version. */
    public void testVersionFlagPrintsStampAndExits() {
        ExecWrapper driver = new ExecWrapper("com.ge.med.ptk.Driver", null, null, new ArrayList(),
                new ArrayList(Arrays.asList(new String[] {"-version"})), null);
        ExecWrapper.ProcessWrapper process = driver.executeAndWait();
        assertEquals(0, process.exitValue());
        assertEquals("ptk2 2.8 200906242009 (Sun Microsystems Inc.|1.5.0_09|49.0|Linux|2.6.15-2.5smp|i386|packager)"
                + System.getProperty("line.separator"), process.getInputStream().toString());
    }
}
