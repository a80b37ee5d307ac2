/*
 * Forwards a host activity's lifecycle callbacks into a LifecycleRegistry it owns and into
 * SdkBootstrap, so observers of getLifecycle see the host's events. onCreate has to run first: it
 * moves the registry to created, attaches the activity, sets the SDK mode and initialises
 * ConfigProvider, which handleDeeplink reads later for the package name. Both onResume and
 * onNewIntent send an intent to handleDeeplink, which merges bundle extras and URI query
 * parameters into one string map for AdSdk.
 */
package app.core.crash;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import java.util.HashMap;

import app.core.ad.manager.AdShowManager;
import app.ads.lifecycle.SdkBootstrap;
import app.core.sdk.base.bridge.SdkSettings;
import app.config.remote.ConfigProvider;
import app.cache.asset.loader.Logger;

public class LifecycleDispatcher {
    /**
     * The registry's state changes only through the on* methods of this class.
     */
    public LifecycleRegistry registry;

    public LifecycleDispatcher(LifecycleOwner lifecycleOwner) {
        this.registry = new LifecycleRegistry(lifecycleOwner);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SdkBootstrap.dispatchActivityResult(activity, requestCode, resultCode, data);
    }

    public void onStart() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_START);
        Logger.logInfo(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 57),
                com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 249));
    }

    /**
     * Returns with no effect when the intent is null, has no component, has a package that does
     * not contain the configured name, or carries no extras; query parameters are therefore read
     * only when extras are present.
     */
    public final void handleDeeplink(Intent intent) {
        if (intent == null) {
            return;
        }
        ComponentName componentName = intent.getComponent();
        // contains is used rather than equals, so any package name that includes the configured
        // one as a substring also matches.
        if (componentName != null && componentName.getPackageName().contains(ConfigProvider.getInstance().getPackageName())) {
            Bundle extras = intent.getExtras();
            if (extras == null) {
                return;
            }
            HashMap<String, String> map = new HashMap<>();
            for (String key : extras.keySet()) {
                Logger.logInfo(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 58),
                        com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 52) + key + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 159)+ extras.get(key));
                Object value = extras.get(key);
                if (value != null) {
                    // Strings, longs, ints and booleans are read with their typed getters, any
                    // other value goes through String.valueOf, and keys whose value is null are
                    // skipped.
                    if (value instanceof String) {
                        map.put(key, extras.getString(key));
                    } else if (value instanceof Long) {
                        map.put(key, String.valueOf(extras.getLong(key)));
                    } else if (value instanceof Integer) {
                        map.put(key, String.valueOf(extras.getInt(key)));
                    } else if (value instanceof Boolean) {
                        map.put(key, String.valueOf(extras.getBoolean(key)));
                    } else {
                        map.put(key, String.valueOf(extras.get(key)));
                    }
                }
            }
            Uri data = intent.getData();
            if (data != null) {
                for (String name : data.getQueryParameterNames()) {
                    String value = data.getQueryParameter(name);
                    // Query parameters are added after the extras, so a query name equal to an
                    // extra key replaces that extra's value.
                    map.put(name, value);
                    Logger.logInfo(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 75),
                            com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 98) + name + com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 226)+ value);
                }
            }
            // AdSdk is called only when at least one entry was collected.
            if (map.size() > 0) {
                AdSdk.getInstance().setDeeplinkParams(map);
            }
        }
    }

    public void onCreate(Bundle savedInstanceState, Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE);
        SdkBootstrap.attachActivity(activity);
        SdkSettings.setMode(4);
        ConfigProvider.getInstance().init(activity);
    }

    public void onDestroy() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY);
    }

    public void onDetach() {
    }

    public void onNewIntent(Activity activity, Intent intent) {
        SdkBootstrap.dispatchNewIntent(activity, intent);
        Logger.logInfo(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 16), com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 10)+intent);
        handleDeeplink(intent);
    }

    public void onPause(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE);
        SdkBootstrap.onActivityPaused(activity);
    }

    public Lifecycle getLifecycle() {
        return registry;
    }

    public void onStop() {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
    }

    public void onWindowFocusChanged(boolean hasFocus) {
        int hideAdFlag = AdSdk.getInstance().getHideAdFlag();
        if (hasFocus) {
            // Ads are shown only when focus is gained and the hide flag is anything other than 1;
            // losing focus does nothing.
            if (hideAdFlag != 1) {
                AdShowManager.getInstance().showAd();
            }
        }
    }

    public void onResume(Activity activity) {
        registry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME);
        SdkBootstrap.onActivityResumed(activity);
        Logger.logInfo(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 245),
                com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 169));
        // The launching intent is parsed again on every resume, so the same parameters are sent to
        // AdSdk each time the activity resumes.
        handleDeeplink(activity.getIntent());
    }
}
