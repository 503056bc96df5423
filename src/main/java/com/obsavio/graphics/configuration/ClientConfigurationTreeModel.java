/*
 * Tree model whose root is a single node labelled Main over the given configuration.
 */
package com.obsavio.graphics.configuration;

import com.obsavio.util.Configuration;

public class ClientConfigurationTreeModel extends ConfigurationTreeModel {

    public ClientConfigurationTreeModel(Configuration cfg) {
        setRoot(new ConfigurationNode(null, cfg, "Main"));
    }
}
