/*
 * Turns command-line arguments, read as alternating keys and values, into entries of this
 * in-memory configuration, optionally URL-decoding them and resolving each key as a setting alias.
 */
package com.obsavio.util.config;

import com.obsavio.network.URLDecoder;
import com.obsavio.util.RuntimeExceptionWrapper;

import java.io.UnsupportedEncodingException;

/**
 * Loads all key-value pairs from the given arguments into the specified context.
 */
public class CommandLineConfigurationReader extends MemoryConfiguration {

  public CommandLineConfigurationReader(String[] args, String context) {
    this(args, context, true);
  }

  public CommandLineConfigurationReader(String[] args, String context, boolean doResolve) {
    try {
      final SettingAliasManager settingAliasManager = new DefaultSettingAliasManager(context);
      
      // A leading "urlEncoded" argument, when more arguments follow, marks the rest as UTF-8
      // URL-encoded and is itself skipped; an unpaired final argument is ignored because the loop
      // stops before the last index.
      boolean urlEncoded = args.length > 1 && "urlEncoded".equals(args[0]);
      for (int i = (urlEncoded ? 1 : 0); i < args.length - 1; i+=2) {
        String key = args[i];
        String value = args[i+1];
        
        if ( urlEncoded )
        {
          key = URLDecoder.decode(key, "UTF-8");
          value = URLDecoder.decode(value, "UTF-8");
        }
        
        // If the alias to the setting is known, get the referenced setting.
        if (doResolve) {
          SettingAlias setting = settingAliasManager.getSettingAlias(key);
          if (setting == null)
            throw new IllegalArgumentException("Unknown argument " + key);
          key = setting.getKey();
          // Each alias supplies its own key and context, so with resolution on, the constructor's
          // context only seeds the alias manager; an unknown name aborts construction.
          context = setting.getContext();
        }
        writeString(context, key, value);
      }
    } catch ( UnsupportedEncodingException e ) {
      throw new RuntimeExceptionWrapper( e );
    }
  }

}
