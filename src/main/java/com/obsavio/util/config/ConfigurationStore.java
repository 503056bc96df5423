/*
 * Combines reading and writing of context-keyed string settings in one type.
 */
package com.obsavio.util.config;

public interface ConfigurationStore extends ConfigurationReader, ConfigurationWriter 
{

}
