/*
 * Detects whether the installed app version differs from the one last recorded. getVersionCode
 * reads the package info once and caches both code and name in static fields. isVersionChanged
 * compares them with values kept through PrefsUtils, and saveVersion writes the current pair.
 */
package app.data.store.cache.device.version;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.cache.asset.loader.PrefsUtils;

public class AnalyticsBase {
    /**
     * -1 means "not loaded"; it is reset after a failed lookup, so the next call tries again.
     */
    public static long versionCode = -1L;
    public static String versionName = "";

    public static long getVersionCode(Context context) {
        if (versionCode == -1L) {
            PackageManager manager = context.getPackageManager();
            try {
                PackageInfo info = manager.getPackageInfo(context.getPackageName(), 0);
                // From API 28 the long code is read; older versions only have the int field.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    versionCode = info.getLongVersionCode();
                } else {
                    versionCode = info.versionCode;
                }
                // versionName is filled only here, so callers must go through getVersionCode
                // before reading it.
                versionName = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                versionCode = -1L;
            }
        }
        return versionCode;
    }

    public static boolean isVersionChanged(Context context) {
        // A missing record counts as a change.
        if (!PrefsUtils.contains(Base64DecryptUtils.decrypt(new byte[]{

        },71), "") || !PrefsUtils.contains(HexDecryptUtils.decrypt(new byte[]{

        },228), "")) {
            return true;
        }
        // Called before versionName is compared below, which ensures the cached name is loaded.
        long currentVersionCode = getVersionCode(context);
        long recordedVersionCode = PrefsUtils.getLong(Base64DecryptUtils.decrypt(new byte[]{

        },204), "", -1L);
        String recordedVersionName = PrefsUtils.getString(HexDecryptUtils.decrypt(new byte[]{

        },153), "", "");
        // A differing code or a differing name counts as a change.
        return currentVersionCode != recordedVersionCode || !versionName.equals(recordedVersionName);
    }

    public static void saveVersion(Context context) {
        long currentVersionCode = getVersionCode(context);
        PrefsUtils.putLong(HexDecryptUtils.decrypt(new byte[]{

        },212), "", currentVersionCode);
        PrefsUtils.putString(HexDecryptUtils.decrypt(new byte[]{

        },153), "", versionName);
    }
}
