/*
 * A key and value string pair, public and null until set.
 */
package ads.core.model;

public class AdParams {
    public String key;
    public String value;

    public AdParams() {
    }
}
