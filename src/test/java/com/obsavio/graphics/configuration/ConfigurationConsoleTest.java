/*
 * Feeds a MemoryConfiguration through a buffered store into a Configuration and builds the
 * console's tree model from it. The test checks the root, context and setting nodes and their
 * "key=value" text. It then changes a setting through SettingNode.setValue and verifies that both
 * a context listener and the backing store see the new value.
 */
package com.obsavio.graphics.configuration;

import com.obsavio.util.Configuration;
import com.obsavio.util.config.BasicStringToObjectMapping;
import com.obsavio.util.config.ConfigurationListener;
import com.obsavio.util.config.GenericBufferedConfigurationStore;
import com.obsavio.util.config.MemoryConfiguration;

import java.util.Hashtable;
import java.util.Vector;

import javax.swing.tree.TreeNode;

import junit.framework.TestCase;

/**
 * The debug console's Configuration tab: contexts and key=value settings under "Main", and
 * "Change.." writing the typed value (SettingNode.setValue) into the client's buffered
 * configuration and committing it.
 */
public class ConfigurationConsoleTest extends TestCase {

    public void testChangeSetting() throws Exception {
        MemoryConfiguration server = new MemoryConfiguration();
        server.writeString("Colors", "ECG_COLOR", "GREEN");
        // The same MemoryConfiguration serves as both source and target of the store, so a commit
        // can be read back from server.
        GenericBufferedConfigurationStore store = new GenericBufferedConfigurationStore(server, server);
        store.setRefreshDelay(0);
        // With auto-commit off, the value reaches the listener and server only because setValue
        // commits it.
        store.setAutoCommit(false);
        Configuration configuration = new Configuration(store);
        configuration.setMapping(new BasicStringToObjectMapping());

        ClientConfigurationTreeModel model = new ClientConfigurationTreeModel(configuration);
        // The root is "Main"; its first child is the Colors context, whose first child is the
        // ECG_COLOR setting.
        TreeNode colors = ((TreeNode)model.getRoot()).getChildAt(0);
        assertEquals("Main", model.getRoot().toString());
        assertEquals("Colors", colors.toString());
        ConfigurationTreeModel.SettingNode ecg = (ConfigurationTreeModel.SettingNode)colors.getChildAt(0);
        assertEquals("ECG_COLOR=GREEN", ecg.toString());

        // Collects every change reported for the Colors context.
        final Hashtable heard = new Hashtable();
        configuration.addConfigurationListener(new ConfigurationListener() {
            public void configurationChanged(String context, Hashtable changes) {
                heard.putAll(changes);
            }
            public void configurationSettingsRemoved(String context, Vector keys) {
            }
        }, "Colors");
        ecg.setValue("ORANGE");
        assertEquals("ECG_COLOR=ORANGE", ecg.toString());
        // Committed where the console sets it: listeners and the store are told at once.
        assertEquals("ORANGE", heard.get("ECG_COLOR"));
        assertEquals("ORANGE", server.readString("Colors", "ECG_COLOR"));
    }
}
