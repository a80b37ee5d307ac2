package adsdk.core.base.app.activity;

import android.app.Activity;

import app.ads.lifecycle.SdkLifecycleProxy;

public final class ActivityHolder {
    private ActivityHolder() {
    }

    public static Activity getCurrentActivity() {
        return SdkLifecycleProxy.getInstance().getCurrentActivity();
    }
}
