/*
 * Common serializable base for configuration events sent over the session.
 */
package com.obsavio.util.config;

import com.obsavio.util.DatexEvent;

import java.io.Serializable;

public class ConfigurationDataEvent
    implements DatexEvent, Serializable
{

    private static final long serialVersionUID = 3735884990629499425L;

}
