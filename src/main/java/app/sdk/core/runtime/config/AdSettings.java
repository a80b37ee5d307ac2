package app.sdk.core.runtime.config;

import android.text.TextUtils;

import app.config.remote.ConfigProvider;

public class AdSettings {
    private static final AdSettings INSTANCE = new AdSettings();

    public static AdSettings getInstance() {
        return INSTANCE;
    }

    // 1 when the channel shows its own ad tag, from the app's config
    public int hasChannelTag() {
        String value = ConfigProvider.getInstance().getConfig("channel_tag");
        return TextUtils.isEmpty(value) ? 0 : Integer.parseInt(value.trim());
    }
}
