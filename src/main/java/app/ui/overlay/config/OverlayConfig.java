/*
 * Parses a JSON object into two optional Margin entries, each holding two integers.
 */
package app.ui.overlay.config;

import org.json.JSONObject;

public class OverlayConfig {
    public Margin primaryMargin;
    public Margin secondaryMargin;

    // The delay range, in seconds, of one kind of request
    public static class Margin {
        public int tag;
        public int maxShowCount;

        public Margin(JSONObject json) {
            tag = json.optInt("tag");
            maxShowCount = json.optInt("maxShowCount");
        }
    }

    /**
     * A missing key, or one that is not an object, leaves that margin null, so callers of the
     * getters must check for null. Inside a present object, absent fields read as 0 through
     * optInt.
     */
    public OverlayConfig(JSONObject root) {
        JSONObject primary = root.optJSONObject("primaryMargin");
        JSONObject secondary = root.optJSONObject("secondaryMargin");
        primaryMargin = primary == null ? null : new Margin(primary);
        secondaryMargin = secondary == null ? null : new Margin(secondary);
    }

    public Margin getPrimaryMargin() {
        return primaryMargin;
    }

    public Margin getSecondaryMargin() {
        return secondaryMargin;
    }
}
