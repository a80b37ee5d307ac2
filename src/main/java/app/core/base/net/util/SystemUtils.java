/*
 * Collects static helpers for an Android process: storage and environment checks, stack-trace
 * inspection and formatting, status and token checks against HttpResponse and AppInfo, file
 * preparation, and killing processes. The kill helpers never act on the calling thread: they post
 * a Runnable to the main looper, optionally after a delay, and killPackageProcess first hops
 * through TaskExecutor as well. checkEnvironment chains isEmulator and hasFreeStorage in a fixed
 * order, and stackTraceToString passes its output through toAscii.
 */
package app.core.base.net.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.StatFs;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Iterator;
import java.util.List;

import app.core.base.net.AppInfo;
import app.async.TaskExecutor;
import app.cache.asset.loader.Logger;

public class SystemUtils {
    static {
        HexDecryptUtils.decrypt(new byte[]{}, 32);
    }

    @Deprecated
    public static boolean hasFreeStorage(long minBytes) {
        long availableBytes = 0L;

        long totalBytes;
        try {
            StatFs statFs = new StatFs(Environment.getDataDirectory().getPath());
            // Each factor is cast to long before multiplying so large partitions don't overflow
            // int; e.g. 1,000 available blocks of 4,096 bytes give 4,096,000.
            availableBytes = (long)statFs.getAvailableBlocks() * (long)statFs.getBlockSize();
            totalBytes = (long)statFs.getBlockCount() * (long)statFs.getBlockSize();
        } catch (Exception e) {
            totalBytes = 0L;
        }

        // A failed StatFs leaves totalBytes at 0 and returns false. The test is strict, so
        // 4,096,000 available against minBytes 4,096,000 also returns false.
        if (totalBytes != 0L && availableBytes > minBytes) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean hasSdkStackTrace(Throwable throwable) {
        StackTraceElement[] stackTrace = throwable.getStackTrace();

        // Frames with a null class name are skipped; an empty trace returns false.
        for(int i = 0; i < stackTrace.length; ++i) {
            StackTraceElement element = stackTrace[i];
            String className = element.getClassName();
            if (className != null && className.contains(HexDecryptUtils.decrypt(new byte[]{}, 249))) {
                return true;
            }
        }

        return false;
    }

    public static void killProcess(Context context, String processName) {
        // Even with zero delay the kill is posted to the main looper, so it runs later on the main
        // thread, not inside this call.
        killProcesses(context, processName, 0L, false);
    }

    public static void killProcesses(final Context context, final String processName, long delayMillis, final boolean killAll) {
        if (context == null) {
        } else {
            (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
                @Override
                public void run() {
                    // The cast assumes the named system service is the ActivityManager; a null
                    // list of processes means nothing is killed.
                    List processes = ((ActivityManager)context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 247))).getRunningAppProcesses();
                    if (processes != null) {
                        Iterator iterator = processes.iterator();

                        while(true) {
                            ActivityManager.RunningAppProcessInfo info;
                            do {
                                if (!iterator.hasNext()) {
                                    return;
                                }

                                info = (ActivityManager.RunningAppProcessInfo)iterator.next();
                            } while(!killAll && !info.processName.equals(processName));

                            Process.killProcess(info.pid);
                        }
                    }
                }
            }, delayMillis);
        }
    }

    public static String stackTraceToString(Throwable throwable) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        PrintStream printStream = new PrintStream(stream);

        try {
            // Walk down to the root cause
            while(throwable.getCause() != null) {
                throwable = throwable.getCause();
            }

            throwable.printStackTrace(printStream);
            // The printed trace is cut at its first non-ASCII character by toAscii, so a message
            // containing one loses everything after it.
            return toAscii(stream.toString());
        } finally {
            try {
                stream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }

        }
    }

    public static boolean isAppName(String name) {
        return AppInfo.getInstance().getAppName().equals(name);
    }

    public static boolean isAppBlocked() {
        int statusCode = HttpResponse.getStatusCode(AppInfo.getInstance().getAppName());
        String message = HexDecryptUtils.decrypt(new byte[]{}, 98) + statusCode;
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 78), message);
        boolean result = true;
        // Only 501 to 506 count as blocked; 0 and every other code, such as 500 or 507, return
        // false.
        switch(statusCode) {
            case 0:
                return false;
            case 504:
            case 505:
            case 506:
            case 501:
            case 502:
            case 503:
                return result;
            default:
                result = false;
                return result;
        }
    }

    public static void killPackageProcess(final Context context) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Runs on TaskExecutor and then posts again to the main looper through
                // killProcess; the target name is the package name with a fixed suffix appended.
                SystemUtils.killProcess(context, context.getPackageName() + Base64DecryptUtils.decrypt(new byte[]{}, 185));
            }
        });
    }

    public static boolean prepareFile(String path) {
        if (TextUtils.isEmpty(path)) {
            return false;
        } else {
            File file = new File(path);
            // An existing file is deleted so that the later createNewFile leaves an empty file at
            // the path.
            if (file.exists() && file.isFile()) {
                file.delete();
            }

            if (file.isDirectory()) {
                if (!file.exists()) {
                    file.mkdirs();
                }
            } else {
                // A path that does not exist is treated as a file: missing parent directories are
                // created first, and an IOException from createNewFile returns false.
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }

                try {
                    file.createNewFile();
                } catch (IOException e) {
                    return false;
                }
            }

            return true;
        }
    }

    public static boolean isEmulator() {
        // Always false, so checkEnvironment never returns -20.
        return false;
    }

    public static int checkEnvironment(long minBytes, int value) {
        // Checks run in order and the first failing one decides: -20, then -22 for value below 45,
        // then -21 for too little storage; e.g. value 44 returns -22 without checking storage, and
        // value 45 with enough storage returns 0.
        if (isEmulator()) {
            return -20;
        } else if (value < 45) {
            return -22;
        } else {
            return !hasFreeStorage(minBytes) ? -21 : 0;
        }
    }

    public static void killAllProcesses(Context context, long delayMillis) {
        // killAll true ignores the null name and kills every listed process.
        killProcesses(context, null, delayMillis, true);
    }

    public static void scheduleSelfKill(long delayMillis) {
        (new Handler(Looper.getMainLooper())).postDelayed(new Runnable() {
            @Override
            public void run() {
                String message = Base64DecryptUtils.decrypt(new byte[]{}, 185) + Process.myUid();
                Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 97), message);

                // Kills only the calling process, after logging a fixed prefix followed by its
                // uid.
                Process.killProcess(Process.myPid());
            }
        }, delayMillis);
    }

    public static boolean checkAppToken() {
        String token = HttpResponse.getAppToken(AppInfo.getInstance().getAppName());
        String message = Base64DecryptUtils.decrypt(new byte[]{}, 192) + token;
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 16), message);
        // Calling equals on the constant lets a null token return false instead of throwing.
        if (HexDecryptUtils.decrypt(new byte[]{}, 186).equals(token)) {
            boolean result = true;
            return result;
        } else {
            return false;
        }
    }

    // Cuts the string off at the first non-ASCII character
    public static String toAscii(String text) {
        if (text == null) {
            return null;
        } else {
            char[] chars = text.toCharArray();
            if (chars == null) {
                return null;
            } else {
                int end = chars.length;
                boolean truncated = false;
                int index = 0;

                // For "abcé" the loop stops at index 3, giving "abc"; an all-ASCII input is
                // returned as the same String object.
                while(index < chars.length) {
                    if (chars[index] > 127) {
                        // The zero is written only into the local char copy and lies outside the
                        // returned range, so it does not affect the result.
                        chars[index] = 0;
                        end = index;
                        truncated = true;
                        break;
                    }

                    ++index;
                }

                if (truncated) {
                    text = new String(chars, 0, end);
                }

                return text;
            }
        }
    }
}
