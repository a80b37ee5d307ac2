/*
 * Looks up keys in ConfigProvider's loaded config and treats a null or empty value as absent;
 * getValue, getConfigValue and getString all give the empty string for a missing key.
 */
package app.config.impl;

import app.config.remote.ConfigProvider;

public class ConfigManager {
    private static final ConfigManager INSTANCE = new ConfigManager();

    public static ConfigManager getInstance() {
        return INSTANCE;
    }

    public String getValue(String key) {
        return getStringOrDefault(key, "");
    }

    public String getConfigValue(String key) {
        return getValue(key);
    }

    public String getString(String key) {
        return getValue(key);
    }

    public String getStringOrDefault(String key, String defaultValue) {
        String value = ConfigProvider.getInstance().getConfig(key);
        // A key present with an empty value gives the default, just like a missing key.
        return value == null || value.isEmpty() ? defaultValue : value;
    }
}
