/*
 * Static key-value store; puts are synchronized, and a repeated key replaces the earlier value.
 */
package app.core.task.exec.log;

import java.util.HashMap;
import java.util.Map;

public final class Logger {
    private static final Map<String, String> CONFIG = new HashMap<>();

    private Logger() {
    }

    public static synchronized void setConfig(String key, String value) {
        CONFIG.put(key, value);
    }
}
