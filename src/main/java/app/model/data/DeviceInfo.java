/*
 * Mutable holder for one device's descriptive text fields, all public and all null until set. Each
 * getter and setter reads or writes one field directly. Several accessor names differ from their
 * fields: the title accessors use label, and the pro-link-url accessors use url.
 */
package app.model.data;

public class DeviceInfo {
    public String code;
    public String source;
    public String label;
    public String summary;
    public String category;
    public String author;
    public String url;

    /**
     * Leaves every field null; the one-argument constructor below fills in only code.
     */
    public DeviceInfo() {}
    public DeviceInfo(String deviceCode) {
        this.code = deviceCode;
    }

    @Override
    public String toString() {
        return com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{},15)+code+'\''+ com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},97)+label+'\''+ com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},65)+source+'\''+ com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},92)+author+'\''+ com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{},228)  +url+'\''+ com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},194)+summary+'\''+ com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},76)+category+'\''+'}';
    }

    public String getDeviceCode() {
        return code;
    }

    public void setDeviceCode(String code) {
        this.code = code;
    }

    public void setDeviceSummary(String summary) {
        this.summary = summary;
    }

    public void setDeviceCategory(String category) {
        this.category = category;
    }

    public String getDeviceProLinkUrl() {
        return url;
    }

    public String getDeviceSummary() {
        return summary;
    }

    public String getDeviceCategory() {
        return category;
    }

    public void setDeviceSource(String source) {
        this.source = source;
    }

    public String getDeviceAuthor() {
        return author;
    }

    public String getDeviceSource() {
        return source;
    }

    /**
     * Reads label, the same field that setDeviceTitle writes.
     */
    public String getDeviceTitle() {
        return label;
    }

    public void setDeviceAuthor(final String author) {
        this.author = author;
    }

    public void setDeviceProLinkUrl(String url) {
        this.url = url;
    }

    public void setDeviceTitle(String title) {
        this.label = title;
    }

}
