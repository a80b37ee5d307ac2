/*
 * A mutable name and code pair. toString joins two decrypted label strings, each value followed by
 * a single quote, and a closing brace; a null name or code prints as "null".
 */
package app.core.ui.common.model;

public class AnalyticsBase {
    public String name;
    public String code;

    public void setName(String name) {
        this.name = name;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getCode() {
        return this.code;
    }

    @Override
    public String toString() {
        return com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 198) +
                this.name + '\'' +
                com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 247) +
                this.code + '\'' +
                '}';
    }
}
