/*
 * Holds name, title and source for one callback, so it can be passed where a CallbackItem is
 * expected. Fields are public and also set through plain setters.
 */
package app.model.remote;

import app.model.core.service.api.event.callback.CallbackItem;

public class CallbackData implements CallbackItem {
    public String title;
    public String source;
    public String name;

    @Override
    public String toString() {
        return com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},41)+name+'\''+ com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{},122)+title+'\''+ com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{},9)+source+'\''+'}';
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
