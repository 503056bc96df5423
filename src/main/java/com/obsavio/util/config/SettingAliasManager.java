package com.obsavio.util.config;

/**
 * Basic interface used for the setting alias assignment and retrieving.
 * Implementations of this interface together with <i>SettingAlias</i>
 * class allow to construct support for setting alias retrieval in different environments.
 *
 */
public interface SettingAliasManager {
    /**
     * Assigns some setting alias object to some specified simple setting name.
     *
     * @param name Name of simple setting to which some setting alias is assigned
     * @param alias Alias assigned to the specified setting
     */
    public void assingSettingAlias(java.lang.String name, SettingAlias alias);

    /**
     * Retrieves alias assigned to some particular simple setting name.
     * @param name Name of simple setting to which some alias should be retrieved
     *
     * @return Setting alias object, if such alias has been assigned to the specified name,
     * and <tt>null</tt> otherwise.
     */
    public SettingAlias getSettingAlias(java.lang.String name);
}
