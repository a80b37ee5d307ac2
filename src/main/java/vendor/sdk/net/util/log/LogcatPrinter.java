/*
 * Writes entries to Android logcat under a fixed tag prefix. An entry is printed if its tag was
 * registered through addTags, debug output is on, or Log.isLoggable allows the default tag or the
 * entry's tag. When the default tag is loggable, the message is prefixed with the caller's class,
 * method and line taken from the stack.
 */
package vendor.sdk.net.util.log;

import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.List;

public class LogcatPrinter implements LogCallback {
    /**
     * Static and used as a set (values are ""), so tags registered through any instance affect all
     * of them.
     */
    public static HashMap<String, String> tags = new HashMap<>();
    /**
     * Starts true, so nothing is filtered out until setDebugEnabled(false).
     */
    public boolean debugEnabled = true;
    public String tagPrefix = Base64DecryptUtils.decrypt(new byte[]{}, 0xdc);
    public String defaultTag = HexDecryptUtils.decrypt(new byte[]{}, 0x5c);

    public static void addTags(List<String> tags) {
        if (tags != null && tags.size() > 0) {
            for (int i = 0; i < tags.size(); i++) {
                LogcatPrinter.tags.put(tags.get(i), "");
            }
        }
    }

    public void setDebugEnabled(boolean enabled) {
        this.debugEnabled = enabled;
    }

    @Override
    public void log(int level, String tag, String msg, Throwable tr) {
        if (TextUtils.isEmpty(tag)) {
            return;
        }
        // On API 25 and below Log.isLoggable rejects tags longer than 23 characters, so such tags
        // are swapped for a fixed one before the checks below.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.N_MR1) {
            if (tag.getBytes().length > 23) {
                tag = Base64DecryptUtils.decrypt(new byte[]{}, 0x8b);
            }
        }
        boolean isDLogEnabled = Log.isLoggable(defaultTag, level);
        boolean isTLogEnabled = Log.isLoggable(tag, level);
        // The entry is dropped only if every one of the four allowances fails.
        if (tags != null && !tags.containsKey(tag) && !debugEnabled && !isDLogEnabled && !isTLogEnabled) {
            return;
        }
        if (isDLogEnabled) {
            // A fixed frame depth: it names the real caller only when this method is reached
            // through the same number of calls as via LogManager.logMessage.
            int MD_INDEX = 5;
            StackTraceElement stackTraceElement = Thread.currentThread().getStackTrace()[MD_INDEX];
            String className = stackTraceElement.getClassName();
            String methodName = stackTraceElement.getMethodName();
            int lineNumber = stackTraceElement.getLineNumber();
            // Keeps the class name after the last occurrence of a decrypted separator, then joins
            // method and line number ahead of the message.
            msg =
                    className.substring(className.lastIndexOf(HexDecryptUtils.decrypt(new byte[]{}, 0x10)) + 1)
                    + HexDecryptUtils.decrypt(new byte[]{}, 0xe4) + methodName + Base64DecryptUtils.decrypt(new byte[]{}, 0xc7) + lineNumber + Base64DecryptUtils.decrypt(new byte[]{}, 0xe3) + msg;
        }

        // The prefix is added after the isLoggable checks, so those checks use the unprefixed tag.
        tag = tagPrefix + tag;
        switch (level) {
            case Log.VERBOSE:
                Log.v(tag, msg, tr);
                break;
            case Log.DEBUG:
                Log.d(tag, msg, tr);
                break;
            case Log.INFO:
                Log.i(tag, msg, tr);
                break;
            case Log.WARN:
                Log.w(tag, msg, tr);
                break;
            case Log.ERROR:
                Log.e(tag, msg, tr);
                break;
            // Levels outside VERBOSE to ERROR are logged at INFO, and the throwable is dropped.
            default:
                Log.i(tag, msg);

        }
    }
}
