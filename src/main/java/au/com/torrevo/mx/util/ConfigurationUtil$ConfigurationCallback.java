package au.com.torrevo.mx.util;

import au.com.torrevo.mx.data.ConfigurationInfo;

/**
 * Simple interface definition for a callback to be invoked when the
 * configuration has been loaded.
 */
public interface ConfigurationUtil$ConfigurationCallback {
    /**
     * Called when a configuration has been loaded.
     *
     * @param result the ConfigurationInfo object with the configuration
     */
    void onConfigurationData(ConfigurationInfo result);
}
