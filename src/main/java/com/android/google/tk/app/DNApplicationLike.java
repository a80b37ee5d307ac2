/*
 * Runs patch-framework and SDK setup during application startup, split across two lifecycle
 * callbacks. When the base context is attached it records the device's preferred ABI in
 * PatchManager.currentAbi, installs MultiDex, then installs, prepares and registers PatchManager
 * before calling Tinker.with and the SDK attach hook. In onCreate it dispatches the SDK create
 * hook, then, in the main process only, cleans old patches, loads a patch and initializes
 * PatchManager. The ABI is recorded first so it is already set when the patch setup steps run.
 */
package com.android.google.tk.app;

import android.annotation.TargetApi;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.tinker.Tinker;

import app.cache.asset.loader.Logger;
import app.cache.asset.loader.ProcessUtils;
import app.ads.lifecycle.SdkBootstrap;
import app.core.base.net.PatchCleaner;
import app.sdk.patch.tinker.PatchLoader;
import app.core.base.net.PatchManager;

public class DNApplicationLike extends DefaultApplicationLike {
    private final String DEFAULT_ABI = "";

    public DNApplicationLike(Application application, int tinkerFlags, boolean tinkerLoadVerifyFlag, long applicationStartElapsedTime, long applicationStartMillisTime, Intent tinkerResultIntent) {
        super(application, tinkerFlags, tinkerLoadVerifyFlag, applicationStartElapsedTime, applicationStartMillisTime, tinkerResultIntent);
    }

    /**
     * Returns at once outside the main process, so patch cleaning, loading and PatchManager.init
     * run in the main process only. Cleaning comes before loading.
     */
    private void applyTinker() {
        if (!ProcessUtils.isMainProcess(getApplication())) {
            return;
        }
        
        PatchCleaner.clean();

        PatchLoader.getInstance().loadPatch();

        PatchManager.init(getApplication());
    }

    private void onAttachInitTinker(Context context) {

        // MultiDex is installed before any patch call, so classes in secondary dex files are
        // loadable when PatchManager and Tinker run.
        MultiDex.install(context);

        PatchManager.install(this);
        PatchManager.prepare();

        PatchManager.setDebug(false);
        PatchManager.register(this);

        Tinker.with(getApplication());

    }

    /**
     * Takes the first entry of Build.SUPPORTED_ABIS, the device's most preferred ABI, on API 21
     * and above. Below API 21, or when that entry is empty, currentAbi keeps whatever value it
     * already had.
     */
    private void setCurrentAbi() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            String[] abis = Build.SUPPORTED_ABIS;
            
            if (!TextUtils.isEmpty(abis[0])) {
                PatchManager.currentAbi = abis[0];
            }
        }

        Logger.logInfo("Tinker.Dn", "" + PatchManager.currentAbi);

    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    @Override
    public void onBaseContextAttached(Context base) {
        super.onBaseContextAttached(base);
        Logger.logInfo("Tinker.Dn", "DNApplicationLike onBaseContextAttached");

        // The ABI is set before onAttachInitTinker so the patch install and prepare steps see it.
        setCurrentAbi();

        onAttachInitTinker(base);

        SdkBootstrap.installOnAttach(getApplication(), base);

    }

    @TargetApi(Build.VERSION_CODES.ICE_CREAM_SANDWICH)
    public void registerActivityLifecycleCallbacks(Application.ActivityLifecycleCallbacks callbacks) {
        getApplication().registerActivityLifecycleCallbacks(callbacks);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Logger.logInfo("Tinker.Dn", "DNApplicationLike onCreate");

        // The SDK create hook runs before applyTinker, so it is dispatched in every process, while
        // the patch work is limited to the main process.
        SdkBootstrap.dispatchApplicationCreate(getApplication());

        applyTinker();
    }
}
