package app.config.remote;

import android.app.Activity;
import android.content.pm.ActivityInfo;

public class ConfigProvider {
    private static final ConfigProvider INSTANCE = new ConfigProvider();
    private Activity activity;

    public static ConfigProvider getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        this.activity = activity;
    }

    public String getPackageName() {
        return activity == null ? "" : activity.getPackageName();
    }

    public int getOrientation() {
        return ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
    }

    public boolean shouldHideUpdate() {
        return false;
    }

    public boolean isForceUpdate() {
        return false;
    }
}
