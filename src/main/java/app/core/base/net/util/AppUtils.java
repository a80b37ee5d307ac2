/*
 * Static helpers that share no state and need no call order. One checks whether this app is in the
 * foreground by scanning the running processes for one named after the package. Others close a
 * pair of streams and report failures, relaunch the app through its launch intent, and decompress
 * gzip bytes. The last two test a value for emptiness and map a manufacturer string to a fixed
 * result. Several of them log through Logger, with tags and messages built at run time by the
 * decrypt helpers.
 */
package app.core.base.net.util;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import app.cache.asset.loader.Logger;

public class AppUtils {

    /**
     * 判断应用是否在前台
     */
   public static boolean isAppInForeground(Context context) {
        // Without a context, neither the package name nor ActivityManager can be reached, so the
        // method logs and reports false instead of throwing.
        if (context == null) {
            Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 143), Base64DecryptUtils.decrypt(new byte[]{}, 55));
            return false;
        }

        String packageName = context.getApplicationContext().getPackageName();
        ActivityManager am = (ActivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 112));
        List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
        // A null process list and an empty one are both treated as not in the foreground.
        if (processes == null || processes.isEmpty()) {
            Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 152), HexDecryptUtils.decrypt(new byte[]{}, 34));
            return false;
        }

        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Each process's pid, name, importance and uid are joined with decoded separators and
            // logged, so every process scanned before a match shows up in the log.
            String processInfo = HexDecryptUtils.decrypt(new byte[]{}, 147) +
                    process.pid +
                    HexDecryptUtils.decrypt(new byte[]{}, 186) +
                    process.processName +
                    HexDecryptUtils.decrypt(new byte[]{}, 150) +
                    process.importance +
                    HexDecryptUtils.decrypt(new byte[]{}, 186) +
                    process.uid;
            Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 230), processInfo);
            //importance 该进程的重要程度  分为几个级别，数值越低就越重要。
            //IMPORTANCE_FOREGROUND = 100 在屏幕最前面运行。前台进程。

            if (packageName.equals(process.processName)) {
                // True needs both an exact name match with the package and an importance of
                // exactly IMPORTANCE_FOREGROUND. For example, a matching process with importance
                // 200 does not count, and the loop keeps scanning.
                if (process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    return true;
                }
            }
        }
        // Reached when no process has the package name at foreground importance.
        return false;
    }

    /**
     * 关闭输入、输出流
     */
    public static boolean closeStreams(InputStream is, OutputStream os) {
        // Each stream is closed in its own try, so a failed input close does not stop the output
        // close. Either failure turns the result false, while null streams are skipped and count
        // as success.
        boolean success = true;
        try {
            if (is != null) {
                is.close();
            }
        } catch (IOException e) {
            success = false;
        }

        try {
            if (os != null) {
                os.close();
            }
        } catch (IOException e) {
            success = false;
        }

        return success;
    }

    public static void restartApp(Context context) {
        Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 69), Base64DecryptUtils.decrypt(new byte[]{}, 131));

        if (context == null) {
            Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 175), HexDecryptUtils.decrypt(new byte[]{}, 217));
            return;
        }

        // 创建启动应用的Intent，使用FLAG_ACTIVITY_NEW_TASK和FLAG_ACTIVITY_CLEAR_TOP
        //FLAG_ACTIVITY_CLEAR_TOP: 如果启动的Activity已经有一个实例在栈中运行，
        // 那么就会把这个实例上面的所有Activity都结束掉，把这个Activity置为栈顶
        Intent launchIntent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // FLAG_ACTIVITY_NEW_TASK lets a context that is not an Activity, such as the application
        // context, start the launch activity.
        launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        context.startActivity(launchIntent);
        // O_MR1 is API level 27, so on that level and below the same intent is started twice;
        // newer levels start it once.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {// Android 8.1 及以下再启动一次
            Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 247), HexDecryptUtils.decrypt(new byte[]{}, 176));
            context.startActivity(launchIntent);
        }
    }


    /**
     * 字节数组解gzip压缩。
     */
    public static byte[] gunzip(byte[] data) {
        // Stays null unless the whole stream decompresses without an exception.
        byte[] result = null;
        ByteArrayInputStream bis = null;
        GZIPInputStream gzipInputStream = null;
        ByteArrayOutputStream bos = null;
        // 记录关闭流时处于哪条路径，以便记录对应的日志
        boolean succeeded = false;
        boolean failureLogged = false;
        try {
            bis = new ByteArrayInputStream(data);
            // The GZIPInputStream constructor reads the gzip header right away, so non-gzip input
            // fails here and goes to the catch.
            gzipInputStream = new GZIPInputStream(bis);
            byte[] buf = new byte[1024];
            int count = -1;
            bos = new ByteArrayOutputStream();
            // Only count bytes from each read are copied, so a short read never writes stale bytes
            // left in the buffer.
            while ((count = gzipInputStream.read(buf, 0, buf.length)) != -1) {
                bos.write(buf, 0, count);
            }
            result = bos.toByteArray();
            bos.flush();
            succeeded = true;

        } catch (Throwable e) {
            e.printStackTrace();
            String message = Base64DecryptUtils.decrypt(new byte[]{}, 71);
            message+=e;
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 93),message);
            result = null;
            failureLogged = true;
        } finally {
            // All three closes share one try, so if one throws, the closes after it are skipped.
            // The flags then choose the tag and message for that failure.
            try {
                if (bos != null) {
                    bos.close();
                }
                if (gzipInputStream != null) {
                    gzipInputStream.close();
                }
                if (bis != null) {
                    bis.close();
                }
            } catch (Throwable e) {
                e.printStackTrace();
                String message;
                String tag;
                // The branches tell apart a close failure after a full decompression, one after a
                // logged failure, and one where neither flag was set.
                if (succeeded) {
                    message = Base64DecryptUtils.decrypt(new byte[]{}, 216);
                    tag = Base64DecryptUtils.decrypt(new byte[]{}, 172);
                } else if (failureLogged) {
                    message = HexDecryptUtils.decrypt(new byte[]{}, 254);
                    tag = Base64DecryptUtils.decrypt(new byte[]{}, 105);
                } else {
                    message = HexDecryptUtils.decrypt(new byte[]{}, 17);
                    tag = HexDecryptUtils.decrypt(new byte[]{}, 64);
                }
                message+=e;
                Logger.error(tag,message);
            }
        }
        // A close failure after success leaves result set, so the bytes are still returned.
        return result;
    }

    /**
     * Null is empty for any type; strings, lists and maps are judged by size, and a File is empty
     * when it does not exist. Any other type, such as a Set or an array, is never empty.
     */
    public static boolean isEmpty(Object obj) {
        if (obj == null) return true;
        if (obj instanceof String) return ((String) obj).isEmpty();
        if (obj instanceof List) return ((List<?>) obj).isEmpty();
        if (obj instanceof Map) return ((Map<?, ?>) obj).isEmpty();
        if (obj instanceof File) return !((File) obj).exists();
        return false;
    }

    /**
     * Null, an input whose lower-cased form equals one decoded name, and everything else each
     * return a separately decoded string. The lower-casing uses the default locale.
     */
    public static String normalizeManufacturer(String manufacturer) {
        if (manufacturer == null) return Base64DecryptUtils.decrypt(new byte[]{}, 2);
        String lower = manufacturer.toLowerCase();

        if (Base64DecryptUtils.decrypt(new byte[]{}, 56).equals(lower)) {
            return Base64DecryptUtils.decrypt(new byte[]{}, 164);
        }
        return HexDecryptUtils.decrypt(new byte[]{}, 22);
    }
}
