/*
 * Keeps static state for Tinker patching: the application-like object, an install flag, a debug
 * flag and the ABI text shown in log output. install stores the object only on its first call,
 * while register overwrites it every time; init logs whether a patch is loaded.
 */
package app.core.base.net;

import android.app.Application;

import com.tencent.tinker.entry.DefaultApplicationLike;
import com.tencent.tinker.lib.tinker.Tinker;

import app.cache.asset.loader.Logger;

public final class PatchManager {
    public static String currentAbi = "";
    private static DefaultApplicationLike applicationLike;
    private static boolean installed;
    private static boolean debug;

    private PatchManager() {
    }

    public static void install(DefaultApplicationLike like) {
        // Later install calls keep the first object; register is the way to replace it.
        if (installed) {
            return;
        }
        applicationLike = like;
        installed = true;
    }

    public static void prepare() {
        Logger.logInfo("Tinker.PatchManager", "prepare, abi " + currentAbi);
    }

    public static void setDebug(boolean value) {
        debug = value;
    }

    public static void register(DefaultApplicationLike like) {
        applicationLike = like;
    }

    public static void init(Application application) {
        Tinker tinker = Tinker.with(application);
        Logger.logInfo("Tinker.PatchManager", "init, patch loaded: " + tinker.isTinkerLoaded() + ", debug " + debug);
    }

    public static DefaultApplicationLike getApplicationLike() {
        return applicationLike;
    }
}
