/*
 * Keeps a per-day, append-only cache of key/value pairs in the app's files directory, with each
 * pair stored as one encrypted, encoded JSON line. Entries are written through appendToFile,
 * either directly with writeEntry or by a WriteLogTask that logAsync queues. uploadCached hands a
 * CacheSendTask to the executor; that task reads today's file through readCachedEntries, replays
 * the entries and deletes the files through cleanupFiles. Two volatile flags tie this together:
 * hasCache says whether files may hold entries, and sending blocks a second upload until the
 * running task clears it.
 */
package com.xiaomi.onetrack.cache;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.api.EventCallback;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.crypto.Codec;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.StreamUtils;
import com.xiaomi.onetrack.util.TaskExecutor;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class CacheFileManager {
    public static final long STATE_DISABLED = 0;
    public static final long STATE_ENABLED = 1;
    public static final long STATE_PENDING = 2;
    private static final String LOG_TAG = HexDecryptUtils.decrypt(new byte[]{}, 0);
    private static final String MARKER_FILE_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 71);
    public static final String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 244);
    public static final String KEY_FILE_PREFIX = HexDecryptUtils.decrypt(new byte[]{}, 60);
    private static String fileNameFormat = Base64DecryptUtils.decrypt(new byte[]{}, 234);
    /**
     * This one formatter is shared by every caller, and SimpleDateFormat is not thread-safe. Each
     * use in this class sits inside a synchronized static method, so access to it is serialized.
     */
    private static SimpleDateFormat dateFormat = new SimpleDateFormat(Base64DecryptUtils.decrypt(new byte[]{}, 199));
    private static boolean enabled = false;
    /**
     * Starts true so the first upload attempt goes ahead and reads. It is set true again after
     * each successful append, and cleared only when cleanupFiles finds the directory missing or
     * empty.
     */
    private static volatile boolean hasCache = true;
    /**
     * True from the moment uploadCached queues a send task until that task calls
     * setSending(false).
     */
    private static volatile boolean sending = false;

    public static boolean isEnabled() {
        return enabled;
    }

    /**
     * Returns at once, and the write happens later on TaskExecutor. Write failures therefore never
     * reach the caller.
     */
    public static void logAsync(String key, String value) {
        TaskExecutor.execute(new WriteLogTask(key, value));
    }

    /**
     * Runs the write on the caller's thread and blocks on the class lock.
     */
    public static void writeEntry(String key, String value) {
        appendToFile(key, value);
    }

    // Appends one encrypted JSON line to today's cache file
    private static synchronized void appendToFile(String key, String value) {
        String dateSuffix = dateFormat.format(new Date());
        // The name is built from the current date, so a write made after the date changes goes to
        // a new file. Entries from different days never share a file.
        String fileName = String.format(fileNameFormat, dateSuffix);
        File file = new File(getStorageDir(), fileName);

        BufferedWriter writer = null;
        FileWriter fileWriter = null;

        try {
            // Creates the parent directory when it is missing before creating the file. The
            // boolean results of mkdirs and createNewFile are ignored.
            if (!file.exists()) {
                if (file.getParentFile().exists()) {
                    file.createNewFile();
                } else {
                    File outFile = new File(file.getParentFile().getAbsolutePath());
                    outFile.mkdirs();
                    file.createNewFile();
                }
            }

            JSONObject logEntry = new JSONObject();
            logEntry.put(Base64DecryptUtils.decrypt(new byte[]{}, 60), key);
            logEntry.put(HexDecryptUtils.decrypt(new byte[]{}, 223), value);

            byte[] encryptedData = EventCache.encrypt(logEntry.toString());
            fileWriter = new FileWriter(file, true);
            writer = new BufferedWriter(fileWriter);
            // Codec turns the encrypted bytes into text so each record fits on one line.
            // readCachedEntries splits records with readLine and so depends on the newLine that
            // follows.
            writer.write(Codec.encode(encryptedData));
            writer.newLine();
            // This line runs only after the write succeeded, so a failed append leaves the flag as
            // it was.
            hasCache = true;
        } catch (Exception e) {
            // Every failure, including JSON, encryption and IO errors, is logged and swallowed.
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 226), HexDecryptUtils.decrypt(new byte[]{}, 137) + e.toString());
            e.printStackTrace();
        } finally {
            // Closing the BufferedWriter flushes the buffered line to the file. Both closes are
            // quiet, so a close error cannot throw from here.
            StreamUtils.closeQuietly(writer);
            StreamUtils.closeQuietly(fileWriter);
        }
    }


    public static boolean setSending(boolean value) {
        sending = value;
        return value;
    }

    private static String getStorageDir() {
        return AppContext.getContext().getFilesDir().getAbsolutePath()
                + File.separator + HexDecryptUtils.decrypt(new byte[]{}, 62);
    }

    public static void setEnabled(boolean value) {
        enabled = value;
    }

    /**
     * Returns true only while the named file is absent from the files directory. uploadCached
     * starts a send only in that case.
     */
    public static boolean isFirstRun() {
        File file = new File(AppContext.getContext().getFilesDir(), Base64DecryptUtils.decrypt(new byte[]{}, 139));
        return !file.exists();
    }

    public static boolean isReadyToSend() {
        return !sending && hasCache;
    }

    /**
     * A send starts only when no send is running, the cache may hold entries, the callback is
     * non-null and isFirstRun is true. Setting sending under the class lock before queuing means
     * two concurrent calls cannot both queue a task.
     */
    public static synchronized void uploadCached(EventCallback callback) {
        if (!isReadyToSend()) {
            return;
        }
        if (callback != null && isFirstRun()) {
            sending = true;
            TaskExecutor.execute(new CacheSendTask(callback));
        }
    }

    // Creates one marker file and removes the other
    public static void toggleMarker(boolean value) {
        File trueFile = new File(AppContext.getContext().getFilesDir(), Base64DecryptUtils.decrypt(new byte[]{}, 32));
        File falseFile = new File(AppContext.getContext().getFilesDir(), Base64DecryptUtils.decrypt(new byte[]{}, 185));
        try {
            // Creating the new file before deleting the other means there is never a moment with
            // neither present. If createNewFile throws, the delete is skipped and the error is
            // logged.
            if (value) {
                trueFile.createNewFile();
                if (falseFile.exists()) {
                    falseFile.delete();
                }
            } else {
                falseFile.createNewFile();
                if (trueFile.exists()) {
                    trueFile.delete();
                }
            }
        } catch (IOException e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 191), HexDecryptUtils.decrypt(new byte[]{}, 113) + value
                    + Base64DecryptUtils.decrypt(new byte[]{}, 254), e);
        }
    }

    /**
     * With recent true, every regular file in the cache directory is deleted, including today's.
     * With recent false, today's file is kept and older ones go. Subdirectories are never deleted.
     */
    public static synchronized void cleanupFiles(boolean recent) {
        try {
            String baseDir = getStorageDir();
            File file = new File(baseDir);

            if (!file.exists() || !file.isDirectory()) {
                hasCache = false;
                return;
            }

            String currentName = String.format(fileNameFormat, dateFormat.format(new Date()));

            File[] fs = file.listFiles();
            for (int i = 0; i < fs.length; i++) {
                if (fs[i].isFile()
                        && (recent || !fs[i].getName().equalsIgnoreCase(currentName))) {
                    fs[i].delete();
                }
            }

            // The directory is listed again after the deletions. If today's file, a subdirectory
            // or an undeleted file remains, hasCache keeps its previous value.
            if (file.listFiles().length == 0) {
                hasCache = false;
            }
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 8),
                    HexDecryptUtils.decrypt(new byte[]{}, 181) + e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Reads only today's file. It returns null when that file does not exist, and otherwise a list
     * that may be empty.
     */
    public static synchronized List<JSONObject> readCachedEntries() {
        String filename = String.format(fileNameFormat, dateFormat.format(new Date()));
        File file = new File(getStorageDir(), filename);
        if (!file.exists()) {
            return null;
        }

        List<JSONObject> res = new ArrayList<JSONObject>();

        BufferedReader reader = null;
        FileReader fileReader = null;

        try {
            fileReader = new FileReader(file);
            reader = new BufferedReader(fileReader);
            String line;

            // A line that fails to decode or parse stops the loop. Entries read before it are
            // still returned.
            while ((line = reader.readLine()) != null) {
                String decryptedStr = EventCache.decrypt(Codec.decode(line));
                res.add(new JSONObject(decryptedStr));
            }
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 143),
                    HexDecryptUtils.decrypt(new byte[]{}, 39) + e.toString());
            e.printStackTrace();
        } finally {
            StreamUtils.closeQuietly(reader);
            StreamUtils.closeQuietly(fileReader);
        }

        // Keep only the newest entries
        int max = 100;
        // The list keeps only the last 100 lines of the file. For example, 250 lines gives
        // subList(150, 250). The result is a view backed by the original list.
        if (res.size() > max) {
            res = res.subList(res.size() - max, res.size());
        }
        // An empty result leaves hasCache unchanged rather than clearing it.
        if (res.size() > 0) {
            hasCache = true;
        }
        return res;
    }
}
