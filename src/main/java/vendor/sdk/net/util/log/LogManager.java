/*
 * Process-wide singleton that sends each message whole to an optional callback, and to a
 * LogcatPrinter in pieces of at most 3000 characters. Tag registration and the debug switch are
 * passed on to that printer, whose tag set is static and so shared.
 */
package vendor.sdk.net.util.log;

import android.text.TextUtils;

import java.util.List;
import java.util.concurrent.locks.ReentrantLock;

public class LogManager {
    public static volatile LogManager instance;
    public static ReentrantLock lock = new ReentrantLock();
    public LogcatPrinter printer = new LogcatPrinter();
    public LogCallback callback;


    /**
     * Double-checked locking: the lock is taken only while instance is null, and volatile makes
     * the constructed object visible to other threads.
     */
    public static LogManager getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new LogManager();
            }
            lock.unlock();
        }
        return instance;
    }

    public void setDebugEnabled(boolean enabled) {
        if (printer != null) {
            printer.setDebugEnabled(enabled);
        }
    }

    public void addTags(List<String> tags) {
        LogcatPrinter.addTags(tags);
    }

    /**
     * The callback gets every message unchanged, even null or empty, while the printer skips empty
     * messages and gets long ones split.
     */
    public void logMessage(int level, String tag, String msg, Throwable tr) {
        if (callback != null) {
            callback.log(level, tag, msg, tr);
        }
        if (printer != null) {
            int max_str_length = 3000;
            if (!TextUtils.isEmpty(msg)) {
                // Ceiling division; e.g. 6500 characters gives (6500+2999)/3000 = 3 pieces:
                // [0,3000), [3000,6000) and [6000,6500), with the last piece taking the remainder.
                int loop = (msg.length() + max_str_length - 1) / max_str_length;
                if (loop >= 1) {
                    for (int i = 0; i < loop; i++) {
                        String loopMsg = null;
                        if (i == loop - 1) {
                            loopMsg = msg.substring(max_str_length * i);
                        } else {
                            loopMsg = msg.substring(max_str_length * i, max_str_length * (i + 1));
                        }
                        // Each piece is passed the same throwable, so its trace is printed once
                        // per piece.
                        printer.log(level, tag, loopMsg, tr);
                    }
                } else {
                    printer.log(level, tag, msg, tr);
                }
            }
        }
    }
}
