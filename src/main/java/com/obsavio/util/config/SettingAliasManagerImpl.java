package com.obsavio.util.config;

import com.obsavio.util.PureHashtable;

/**
 *
 * Simple generic implementation of SettingAliasManager interface. Uses SettingAlias instances
 * and string values for the names. Allows adding and updating of setting alias objects after initial
 * setting.
 *
 */
public class SettingAliasManagerImpl implements SettingAliasManager {

    public SettingAliasManagerImpl() {
        aliases = new PureHashtable();
    }

    public void assingSettingAlias(java.lang.String name, SettingAlias alias) {
        // Assigning again under the same name is how an alias is updated after its initial
        // setting.
        aliases.put(name, alias);
    }

    public SettingAlias getSettingAlias(java.lang.String name) {
        // Names with no assigned alias give null.
        return (SettingAlias) aliases.get(name);
    }

    private PureHashtable aliases;
}
