/*
 * Checks how CommandLineConfigurationReader treats program arguments given as key/value pairs, all
 * filed under the context named in its constructor. Known keys can be read back, an unknown key
 * makes the constructor throw, and a urlEncoded flag makes the following values be URL-decoded.
 */
package com.obsavio.util.config;

import junit.framework.TestCase;

/**
 * The command line is read into context application through the alias table.
 */
public class CommandLineConfigurationReaderTest extends TestCase {

    public void testKnownKeysTaken() {
        CommandLineConfigurationReader reader = new CommandLineConfigurationReader(
                new String[] {"host", "127.0.0.1", "port", "4040", "ssl", "none", "lang", "en"}, "application");
        assertEquals("127.0.0.1", reader.readString("application", "host"));
        assertEquals("none", reader.readString("application", "ssl"));
        // A key that was not given comes back as the shared NOT_FOUND_MARKER object, checked by
        // identity, not as null.
        assertSame(ConfigurationReader.NOT_FOUND_MARKER, reader.readString("application", "user"));
    }

    public void testUnknownKeyRefused() {
        try {
            new CommandLineConfigurationReader(new String[] {"host", "x", "bogus", "1"}, "application");
            fail("unknown argument taken");
        } catch (IllegalArgumentException expected) {
            // The rejection message names the unknown key, here bogus, so the user can see which
            // argument was refused.
            assertTrue(expected.getMessage().indexOf("bogus") >= 0);
        }
    }

    public void testUrlEncodedPairs() {
        CommandLineConfigurationReader reader = new CommandLineConfigurationReader(
                new String[] {"urlEncoded", "monname", "ICU%7CBed+1"}, "application");
        // After urlEncoded, the value is decoded before it is stored: %7C becomes the pipe and +
        // becomes a space, so ICU%7CBed+1 reads as "ICU|Bed 1".
        assertEquals("ICU|Bed 1", reader.readString("application", "monname"));
    }
}
