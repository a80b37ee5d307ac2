/*
 * Holds a mutable timestamp and label. The fields are public, so code can read or write them
 * without the getters and setters.
 */
package app.core.crash;

public class AdInfo {
    public long timestamp;
    public String label;

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
