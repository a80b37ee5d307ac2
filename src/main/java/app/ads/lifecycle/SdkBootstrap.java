package app.ads.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

public final class SdkBootstrap {
    private SdkBootstrap() {
    }

    public static void installOnAttach(Application application, Context base) {
        SdkLifecycleProxy.getInstance().attach(application);
    }

    public static void dispatchApplicationCreate(Application application) {
    }

    public static void attachActivity(Activity activity) {
        SdkLifecycleProxy.getInstance().setActivity(activity);
    }

    public static void dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public static void dispatchNewIntent(Activity activity, Intent intent) {
    }

    public static void onActivityPaused(Activity activity) {
    }

    public static void onActivityResumed(Activity activity) {
        SdkLifecycleProxy.getInstance().setActivity(activity);
    }
}
