/*
 * Receiver for one log entry's level, tag, message and throwable.
 */
package vendor.sdk.net.util.log;

public interface LogCallback {
    public void log(int level, String tag, String msg, Throwable tr);
}
