/*
 * Fans the host app's Application and Activity lifecycle callbacks out to the SDK's parts: the
 * lifecycle proxy, a fixed list of SDK modules, a fixed list of AppLifecycle hooks, the analytics
 * manager and, for results and intents, the social agent manager. installOnAttach attaches the
 * proxy before anything else runs, so later parts can reach the application through it. Within
 * each hook the modules run before the lifecycles, and the analytics manager is told last.
 * Activity creation also updates the proxy's activity and may open the age tips screen.
 */
package app.ads.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.ads.base.AbstractSdkModule;
import com.app.pay.PayApplication;
import com.cynevex.AgeTipsActivity;
import com.ok.ums.AnalyticsManager;
import com.velsazo.social.SocialAgentManager;

import java.util.ArrayList;
import java.util.List;

import app.config.remote.ConfigProvider;
import app.core.analytics.AnalyticsBase;
import app.core.task.exec.pool.analytics.lifecycle.AppLifecycle;

public final class SdkBootstrap {
    /**
     * Both lists are filled once in the static block and not changed afterwards; the dispatch
     * loops walk them in insertion order.
     */
    private static final List<AbstractSdkModule> sdkModules = new ArrayList<>();
    private static final List<AppLifecycle> appLifecycles = new ArrayList<>();

    // the modules of the app, named in one place
    static {
        sdkModules.add(new PayApplication());
        appLifecycles.add(new AnalyticsBase());
    }

    private SdkBootstrap() {
    }

    /**
     * The proxy is attached first, so SdkLifecycleProxy.getContext, which SdkAgent.getInstance
     * reads, is already set when modules or lifecycles run.
     */
    public static void installOnAttach(Application application, Context base) {
        SdkLifecycleProxy.getInstance().attach(application);
        for (AbstractSdkModule module : sdkModules) {
            module.attachBaseContext(application, base);
        }
        for (AppLifecycle lifecycle : appLifecycles) {
            // prepare runs only after every module has received its base context.
            lifecycle.prepare();
        }
        AnalyticsManager.getInstance().applicationAttachBaseContext(application, base);
    }

    public static void dispatchApplicationCreate(Application application) {
        for (AbstractSdkModule module : sdkModules) {
            module.onCreate(application);
        }
        for (AppLifecycle lifecycle : appLifecycles) {
            lifecycle.init(application);
        }
        AnalyticsManager.getInstance().applicationOnCreate(application);
    }

    /**
     * Setting the proxy's activity first marks the SDK started and fires any pending
     * ResultListener with 0, before lifecycles and analytics see the activity. The age tips screen
     * is launched last, on top of this activity.
     */
    public static void attachActivity(Activity activity) {
        SdkLifecycleProxy.getInstance().setActivity(activity);
        for (AppLifecycle lifecycle : appLifecycles) {
            lifecycle.onActivityCreate(activity);
        }
        AnalyticsManager.getInstance().activityOnCreate(activity);
        showAgeTips(activity);
    }

    // the config decides whether the game opens with its age tips
    private static void showAgeTips(Activity activity) {
        // Only the exact string "1" enables the screen. Because equals is called on the literal, a
        // missing value (null) or any other string simply skips it.
        if ("1".equals(ConfigProvider.getInstance().getConfig("age_tips"))) {
            activity.startActivity(new Intent(activity, AgeTipsActivity.class));
        }
    }

    /**
     * Only the social and analytics managers receive activity results; modules and lifecycles do
     * not.
     */
    public static void dispatchActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SocialAgentManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
        AnalyticsManager.getInstance().activityOnActivityResult(activity, requestCode, resultCode, data);
    }

    public static void dispatchNewIntent(Activity activity, Intent intent) {
        SocialAgentManager.getInstance().activityOnNewIntent(activity, intent);
    }

    /**
     * Pausing leaves the proxy's activity unchanged; only attachActivity or onActivityResumed
     * replaces it.
     */
    public static void onActivityPaused(Activity activity) {
        for (AppLifecycle lifecycle : appLifecycles) {
            lifecycle.onActivityPause(activity);
        }
        AnalyticsManager.getInstance().activityOnPause(activity);
    }

    public static void onActivityResumed(Activity activity) {
        // Re-pointing the proxy on every resume keeps getCurrentActivity on the foreground
        // activity when several activities alternate. It also releases any listener still waiting
        // for the start.
        SdkLifecycleProxy.getInstance().setActivity(activity);
        for (AppLifecycle lifecycle : appLifecycles) {
            lifecycle.onActivityResume(activity);
        }
        AnalyticsManager.getInstance().activityOnResume(activity);
    }
}
