/*
 * Wraps android.util.Log with many entry points that behave alike: the tag helpers return their
 * argument unchanged, and every message goes through String.valueOf, so a null message is logged
 * as the text null. Debug, info, warning and error levels each have several aliases that differ
 * only in name.
 */
package app.cache.asset.loader;

import android.util.Log;

public final class Logger {
    private Logger() {
    }

    /**
     * Returns the name as given; formatTag and buildTag do the same, so any of them may supply a
     * tag.
     */
    public static String tag(String name) {
        return name;
    }

    public static String formatTag(String name) {
        return name;
    }

    public static String buildTag(String name) {
        return name;
    }

    public static void log(String tag, String msg) {
        // String.valueOf turns a null msg into the text null, so a line is still written.
        Log.d(tag, String.valueOf(msg));
    }

    public static void print(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logMessage(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logDetail(String tag, String msg) {
        // The only verbose-level entry point; every other method maps to debug, info, warning or
        // error.
        Log.v(tag, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logDebug(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void i(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void info(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logInfo(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void logEvent(String tag, String msg) {
        Log.i(tag, String.valueOf(msg));
    }

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void logWarning(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    /**
     * The overloads that take a Throwable pass it on to Log, so its stack trace is printed after
     * the message.
     */
    public static void e(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void error(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void logError(String tag, String msg) {
        Log.e(tag, String.valueOf(msg));
    }

    public static void logError(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void logException(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }

    public static void reportError(String tag, String msg, Throwable tr) {
        Log.e(tag, String.valueOf(msg), tr);
    }
}
