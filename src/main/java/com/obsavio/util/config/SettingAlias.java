package com.obsavio.util.config;

/**
 * The setting (context and key) that a simple setting name stands for.
 */
public class SettingAlias {

    private final String context;
    private final String key;

    public SettingAlias(String context, String key) {
        this.context = context;
        this.key = key;
    }

    public String getContext() {
        return context;
    }

    public String getKey() {
        return key;
    }
}
