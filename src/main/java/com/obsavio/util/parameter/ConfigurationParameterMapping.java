package com.obsavio.util.parameter;

/**
 * Ties a parameter to the configuration setting (context and key) that supplies its local value.
 */
public class ConfigurationParameterMapping {

    private final Parameter parameter;
    private final String context;
    private final String key;

    public ConfigurationParameterMapping(Parameter parameter, String context, String key) {
        this.parameter = parameter;
        this.context = context;
        this.key = key;
    }

    public Parameter getParameter() {
        return parameter;
    }

    public String getContext() {
        return context;
    }

    public String getKey() {
        return key;
    }
}
