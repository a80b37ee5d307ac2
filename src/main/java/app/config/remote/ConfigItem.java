/*
 * A single configuration entry, built from a map of XML attribute names to their values.
 */
package app.config.remote;

import java.util.HashMap;

public class ConfigItem {

    public ConfigItem(HashMap<String, String> attr) {
    }

}
