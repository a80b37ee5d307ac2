/*
 * Holds two static callback slots, one to reload an ad config and one to hear of config changes.
 */
package app.core.common.util.analytics;

public class EventSender {
    public static AdConfigHolder adConfigHolder;
    public static ConfigChangeListener configChangeListener;

    public interface AdConfigHolder {
        void reload();
    }

    public interface ConfigChangeListener {
        void onConfigChanged();
    }
}
