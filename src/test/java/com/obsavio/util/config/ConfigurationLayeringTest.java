/*
 * Builds the same stack of configuration stores that the application uses and checks reads,
 * buffered writes and change notification through the Configuration facade. A
 * BackedUpConfigurationReader answers reads from the first layer that has a key: command line,
 * then the prefix-mapped remote store, then local settings, then defaults. Writes go through a
 * GenericBufferedConfigurationStore into a MultiplexingConfigurationStore, which routes each
 * context to its own store, and they take effect only on commit.
 */
package com.obsavio.util.config;

import java.util.Hashtable;
import java.util.Vector;

import com.obsavio.util.Configuration;

import junit.framework.TestCase;

/**
 * The configuration as ClientApplication.initConfiguration layers it: command line over the
 * remote store (server contexts with the prefix WV) over local settings and defaults, writes
 * routed by context, listeners told of changes.
 */
public class ConfigurationLayeringTest extends TestCase {

    private MemoryConfiguration remote;
    private MemoryConfiguration local;
    private Configuration configuration;

    protected void setUp() {
        MemoryConfiguration defaults = new MemoryConfiguration();
        defaults.writeString("application", "host", "");
        defaults.writeString("application", "port", "4040");
        defaults.writeString("Trend", "SCALE_HR", "0-160");
        remote = new MemoryConfiguration();
        remote.writeString("application", "port", "4141");
        remote.writeString("WVTrend", "SCALE_HR", "0-200");
        local = new MemoryConfiguration();
        // The prefix mapping makes the context Trend read and write as WVTrend in the remote
        // store, which is why the remote value is written under WVTrend in setUp.
        ContextMappedConfigurationStore mappedRemoteStore =
                new ContextMappedConfigurationStore(remote, new PrefixContextMapping(new String[] {"WV"}));
        CommandLineConfigurationReader commandLine =
                new CommandLineConfigurationReader(new String[] {"host", "127.0.0.1", "port", "4040"}, "application");

        MultiplexingConfigurationStore multi = new MultiplexingConfigurationStore();
        multi.setDefaultStore(mappedRemoteStore);
        // Only the application context is routed to the local store; every other context falls to
        // the default store, which is the mapped remote one.
        multi.setStore("application", new ConfigurationStoreImpl(null, local));
        // The order of this array is the read priority; the first reader that holds a key wins.
        BufferedConfigurationStore writable = new GenericBufferedConfigurationStore(
                new BackedUpConfigurationReader(new ConfigurationReader[] {
                    commandLine, mappedRemoteStore, local, defaults}), multi);
        // With auto-commit off, set calls stay in the buffer until commit or cancel.
        writable.setAutoCommit(false);
        configuration = new Configuration(writable);
        configuration.setMapping(new BasicStringToObjectMapping());
    }

    public void testReadOrder() {
        assertEquals("127.0.0.1", configuration.getString("application", "host"));
        // port is 4040 on the command line and 4141 remotely; the command line comes first, so
        // 4040 wins.
        assertEquals(4040, configuration.getInteger("application", "port"));
        // Trend/SCALE_HR is 0-160 in the defaults and 0-200 in the remote WVTrend; the remote
        // layer is consulted first, so 0-200 is returned.
        assertEquals("0-200", configuration.getString("Trend", "SCALE_HR"));
    }

    public void testWritesRoutedByContextOnCommit() throws Exception {
        configuration.setString("Trend", "SCALE_HR", "0-250");
        configuration.setString("application", "window.max", "true");
        assertEquals("0-250", configuration.getString("Trend", "SCALE_HR"));
        // Before the commit the new value is visible through the configuration, from the buffer,
        // but the remote store still holds the old one.
        assertEquals("0-200", remote.readString("WVTrend", "SCALE_HR"));
        configuration.commit();
        // After the commit, Trend was routed through the prefix mapping to WVTrend, and
        // application was routed to the local store.
        assertEquals("0-250", remote.readString("WVTrend", "SCALE_HR"));
        assertEquals("true", local.readString("application", "window.max"));

        configuration.setString("Trend", "SCALE_HR", "1-2");
        // cancel drops the uncommitted 1-2, so reads fall back to the committed 0-250.
        configuration.cancel();
        assertEquals("0-250", configuration.getString("Trend", "SCALE_HR"));
    }

    public void testListenerToldOfRemoteChange() {
        final Hashtable seen = new Hashtable();
        configuration.addConfigurationListener(new ConfigurationListener() {
            public void configurationChanged(String context, Hashtable changes) {
                seen.putAll(changes);
            }
            public void configurationSettingsRemoved(String context, Vector keys) {
            }
        }, "Trend", "SCALE_HR");
        remote.writeString("WVTrend", "SCALE_HR", "0-300");
        // The remote store is changed directly, behind the buffer's back; the listener sees it
        // only after refresh, and the changes table is keyed by setting name.
        configuration.getStore().refresh();
        assertEquals("0-300", seen.get("SCALE_HR"));
    }
}
