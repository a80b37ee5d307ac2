package com.rmisnp;

import android.app.Activity;

import app.ads.lifecycle.SdkLifecycleProxy;

public class SdkBridge {

    // Whether the screen on top belongs to the ad plugin of that package
    public static boolean checkPlugin(String pluginPackage) {
        Activity activity = SdkLifecycleProxy.getInstance().getCurrentActivity();
        return activity != null && activity.getClass().getName().startsWith(pluginPackage);
    }
}
