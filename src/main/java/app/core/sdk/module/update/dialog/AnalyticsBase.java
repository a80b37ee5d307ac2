/*
 * Holds one update entry built from a string map. The constructor copies five text fields and
 * parses three integer fields, each read under its own key and falling back to a default only when
 * that key is absent. The ready and downloaded flags start false and are set later by callers;
 * UpdateDialogRunnable, for example, writes downloaded. The getters just return the stored fields.
 */
package app.core.sdk.module.update.dialog;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;

public class AnalyticsBase {

    public String title;

    public String fileName;

    /**
     * Whether the entry is ready; it is never read from the map, so it stays false until setReady
     * is called.
     */
    public boolean ready;

    public String desc;

    public String version;

    public int minCode;

    public int maxCode;

    /**
     * Whether the file is already on disk; the dialog runnable sets it after checking the saved
     * path.
     */
    public boolean downloaded;

    public int priority;

    public String type;

    /**
     * With a null map every field keeps its Java default: null strings, zero integers and false
     * flags.
     */
    public AnalyticsBase(HashMap<String, String> map) {
        if (map != null) {
            this.title = getValue(map, HexDecryptUtils.decrypt(new byte[]{}, 242), "");
            this.fileName = getValue(map, HexDecryptUtils.decrypt(new byte[]{}, 18), "");
            this.desc = getValue(map, Base64DecryptUtils.decrypt(new byte[]{}, 100), "");
            this.type = getValue(map, HexDecryptUtils.decrypt(new byte[]{}, 101), "");
            this.version = getValue(map, HexDecryptUtils.decrypt(new byte[]{}, 83), "");
            // Integer.parseInt throws NumberFormatException when the stored text is not a whole
            // number, or when the key is present but mapped to null, so a bad entry fails
            // construction instead of falling back to the default.
            this.minCode = Integer.parseInt(getValue(map, Base64DecryptUtils.decrypt(new byte[]{}, 23), HexDecryptUtils.decrypt(new byte[]{}, 10)));
            this.maxCode = Integer.parseInt(getValue(map, HexDecryptUtils.decrypt(new byte[]{}, 27), HexDecryptUtils.decrypt(new byte[]{}, 34)));
            this.priority = Integer.parseInt(getValue(map, HexDecryptUtils.decrypt(new byte[]{}, 21), HexDecryptUtils.decrypt(new byte[]{}, 0)));
        }
    }

    public int getMinCode() {
        return this.minCode;
    }

    public String getTitle() {
        return this.title;
    }

    /**
     * 空实现，不做任何处理
     */
    public void setDelay(long millis) {

    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public String getFileName() {
        return this.fileName;
    }

    public String getType() {
        return this.type;
    }

    public int getMaxCode() {
        return this.maxCode;
    }

    public void setDownloaded(boolean downloaded) {
        this.downloaded = downloaded;
    }

    public int getPriority() {
        return this.priority;
    }

    public String getDesc() {
        return this.desc;
    }

    /**
     * Uses containsKey rather than a null check, so a key mapped to null returns null, not
     * defaultValue. For example, {key: null} gives null, while {} gives the default.
     */
    public final String getValue(HashMap<String, String> map, String key, String defaultValue) {
        if (map.containsKey(key)) {
            return map.get(key);
        }
        return defaultValue;
    }

    public boolean isReady() {
        return ready;
    }

    public boolean isDownloaded() {
        return downloaded;
    }

    public String getVersion() {
        return version;
    }

}
