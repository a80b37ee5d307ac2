/*
 * Uploads cached events to a server in batches. A single instance starts a background handler
 * thread when it is built, and postUpload hands requests to a RetryHandler running on that thread.
 * uploadBatch repeatedly takes a batch for one priority from EventCache and turns it into JSON. It
 * then gzips the JSON, AES-encrypts it with a key from ConfigManager and posts it through
 * HttpClient. A batch's rows are deleted only after the server's reply is accepted, so a failed
 * batch stays cached and the loop stops there.
 */
package com.xiaomi.onetrack.cache;

import android.os.HandlerThread;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.config.ConfigFetcher;
import com.xiaomi.onetrack.crypto.CipherUtils;
import com.xiaomi.onetrack.crypto.Codec;
import com.xiaomi.onetrack.crypto.ConfigManager;
import com.xiaomi.onetrack.http.HttpClient;
import com.xiaomi.onetrack.util.KeyProvider;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.StreamUtils;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.zip.GZIPOutputStream;

import org.json.JSONArray;
import org.json.JSONObject;

public class EventUploader {
    public static final String emptyConstantA = null;
    public static final String emptyConstantB = null;
    public static final String emptyConstantC = null;
    private static final String emptyConstantD = null;
    private static final String emptyConstantE = null;
    private static final String emptyConstantF = null;
    /**
     * Assigned once by startWorkerThread; postUpload logs an error instead of posting while it is
     * null.
     */
    private RetryHandler handler;

    /**
     * Class initialization creates the instance only on the first getInstance call, so the worker
     * thread does not start before then.
     */
    public static class SingletonHolder {
        private static final EventUploader INSTANCE = new EventUploader();

        private SingletonHolder() {
        }

        public static EventUploader get() {
            return INSTANCE;
        }
    }

    public static EventUploader getInstance() {
        return SingletonHolder.get();
    }

    private EventUploader() {
        startWorkerThread();
    }

    private void startWorkerThread() {
        // The thread must be started before getLooper, which waits until the thread's looper
        // exists and would otherwise return null.
        HandlerThread thread = new HandlerThread(Base64DecryptUtils.decrypt(new byte[]{}, 255));
        thread.start();
        this.handler = new RetryHandler(thread.getLooper());
    }

    /**
     * Synchronized so concurrent callers reach the handler one at a time; priority and delay are
     * passed through unchanged.
     */
    public synchronized void postUpload(int priority, boolean delay) {
        if (handler != null) {
            handler.scheduleUpload(priority, delay);
        } else {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 233), HexDecryptUtils.decrypt(new byte[]{}, 79));
        }
    }

    /**
     * Returns true only when the reply's status field is 0; optInt reads a missing field as 0. Any
     * other status, or JSON that fails to parse, yields false.
     */
    private boolean handleResponse(String responseStr) {
        boolean uploadSuccess = false;

        try {
            JSONObject responseJson = new JSONObject(responseStr);
            int status = responseJson.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 106));

            if (status == 0) {
                Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 139), HexDecryptUtils.decrypt(new byte[]{}, 122));
                // On success the whole reply is passed to ConfigFetcher, so server-side
                // configuration travels back with each upload result.
                ConfigFetcher.postConfig(responseJson);
                uploadSuccess = true;
            } else if (status == -3) {
                byte[] tagBytes = new byte[21];
                tagBytes[0] = 116;
                tagBytes[1] = 99;
                tagBytes[2] = 87;
                tagBytes[3] = 112;
                tagBytes[4] = 120;
                tagBytes[5] = 113;
                tagBytes[6] = 102;
                tagBytes[7] = 68;
                tagBytes[8] = 112;
                tagBytes[9] = 116;
                tagBytes[10] = 83;
                tagBytes[11] = 82;
                tagBytes[12] = 47;
                tagBytes[13] = 53;
                tagBytes[14] = 106;
                tagBytes[15] = 120;
                tagBytes[16] = 110;
                tagBytes[17] = 47;
                tagBytes[18] = 111;
                tagBytes[19] = 61;
                tagBytes[20] = 10;

                Logger.error(Base64DecryptUtils.decrypt(tagBytes, 224), HexDecryptUtils.decrypt(new byte[]{}, 97));
                // Status -3 asks ConfigManager to fetch its configuration again; the result stays
                // false, so the batch is kept for a later attempt.
                ConfigManager.getInstance().fetchConfig();
            } else {
                Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 234), HexDecryptUtils.decrypt(new byte[]{}, 94) + status);
            }
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 49), Base64DecryptUtils.decrypt(new byte[]{}, 173), e);
        }

        return uploadSuccess;
    }

    /**
     * Loops over batches of one priority until the cache is empty, reports the last batch, or a
     * step fails. For example, with three pending batches where the second upload fails, the first
     * is sent and deleted, the call returns false, and the third is never queried.
     */
    public boolean uploadBatch(int priority) {
        Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 180), Base64DecryptUtils.decrypt(new byte[]{}, 171));

        while (true) {
            EventBatch batch = EventCache.getInstance().queryEvents(priority);

            // A null batch means nothing is pending for this priority, which counts as success.
            if (batch == null) {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 226), Base64DecryptUtils.decrypt(new byte[]{}, 104) + priority);
                return true;
            }

            ArrayList<Long> ids = batch.ids;
            boolean success = uploadJson(batch.events);
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 97), Base64DecryptUtils.decrypt(new byte[]{}, 130) + success);

            if (!success) {
                return false;
            }

            // When no rows were deleted, the method logs with a fresh Throwable to capture the
            // call stack and returns true rather than querying again.
            if (EventCache.getInstance().deleteEvents(ids) == 0) {
                Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 212), HexDecryptUtils.decrypt(new byte[]{}, 214), new Throwable());
                return true;
            }

            // Keep uploading until the cache reports the last batch
            if (batch.isLast) {
                Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 109), HexDecryptUtils.decrypt(new byte[]{}, 7) + priority);
                return true;
            }
        }
    }

    /**
     * Returns true only when the POST yields a non-empty reply that handleResponse accepts. If
     * gzipString returns null, encryptPayload also returns null, and reading encrypted.length
     * throws; the catch below turns that into false.
     */
    private boolean uploadJson(JSONArray eventsArray) {
        boolean success = false;

        try {
            String url = KeyProvider.getInstance().getUploadUrl();
            String jsonStr = eventsArray.toString();
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 200), HexDecryptUtils.decrypt(new byte[]{}, 42) + jsonStr);

            // Compress, then encrypt the payload
            byte[] encrypted = encryptPayload(gzipString(jsonStr));
            Logger.debug(HexDecryptUtils.decrypt(new byte[]{}, 233), HexDecryptUtils.decrypt(new byte[]{}, 57) + jsonStr.length() + Base64DecryptUtils.decrypt(new byte[]{}, 52) + encrypted.length);

            String response = HttpClient.postBytes(url, encrypted);
            Logger.debug(Base64DecryptUtils.decrypt(new byte[]{}, 58), HexDecryptUtils.decrypt(new byte[]{}, 6) + response);

            if (!TextUtils.isEmpty(response)) {
                success = handleResponse(response);
            }
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 60), Base64DecryptUtils.decrypt(new byte[]{}, 144), e);
        }

        return success;
    }

    /**
     * The output buffer is sized to the input's encoded length. finish() must run before
     * toByteArray so the gzip trailer is included. Returns null on any failure, and both streams
     * are closed in every case.
     */
    private static byte[] gzipString(String input) {
        ByteArrayOutputStream byteStream = null;
        GZIPOutputStream gzipStream = null;

        try {
            byteStream = new ByteArrayOutputStream(input.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 30)).length);
            gzipStream = new GZIPOutputStream(byteStream);
            gzipStream.write(input.getBytes(Base64DecryptUtils.decrypt(new byte[]{}, 17)));
            gzipStream.finish();
            return byteStream.toByteArray();
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 66), HexDecryptUtils.decrypt(new byte[]{}, 148) + e.toString());
            return null;
        } finally {
            StreamUtils.closeQuietly(byteStream);
            StreamUtils.closeQuietly(gzipStream);
        }
    }

    /**
     * Encrypts with AES using the first element of ConfigManager's id pair, decoded by Codec, as
     * the key; null input returns null without encrypting.
     */
    private byte[] encryptPayload(byte[] data) {
        if (data == null) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 147), Base64DecryptUtils.decrypt(new byte[]{}, 50));
            return null;
        }

        return CipherUtils.encryptAes(data, Codec.decode(ConfigManager.getInstance().getIdPair()[0]));
    }
}
