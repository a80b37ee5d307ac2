/*
 * Static helpers with no shared state. They copy a DeviceInfo record into PayParams, read a remote
 * config flag, build an upper-cased hash signature from a parameter map plus the hardware id, read
 * an integer from a bundled asset, test for the main thread, and pick a device id by falling back
 * through several sources.
 */
package app.dialog;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.info.DeviceInfoUtils;

import app.cache.asset.loader.DigestUtils;
import app.cache.asset.loader.Logger;
import app.config.remote.ConfigProvider;
import app.model.data.DeviceInfo;
import app.sdk.pay.common.PayParams;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

public class AdConfigHolder {

    /**
     * A null record gives null. The empty checks only cover missing text: a non-empty, non-numeric
     * summary, link or category string makes Integer.valueOf throw NumberFormatException out of
     * this method. For example, summary "3", link "" and category "" give status 3, channel 0 and
     * payType -1.
     */
    public static PayParams buildConfigParams(DeviceInfo record) {
        if (record == null) {
            return null;
        }
        PayParams configParams = new PayParams();
        String status = record.getDeviceSummary();
        String channel = record.getDeviceProLinkUrl();
        String payType = record.getDeviceCategory();
        configParams.setDescription(record.getDeviceCode());
        configParams.setStatus(TextUtils.isEmpty(status) ? 0 : Integer.valueOf(status));
        configParams.setChannel(TextUtils.isEmpty(channel) ? 0 : Integer.valueOf(channel));
        configParams.setReturnUrl(record.getDeviceAuthor());
        configParams.setPayType(TextUtils.isEmpty(payType) ? -1 : Integer.valueOf(payType));
        configParams.setResultMessage(Base64DecryptUtils.decrypt(new byte[0], 184));
        // The result code is fixed at 0 and the message is a constant, so neither depends on the
        // record.
        configParams.setResultCode(0);
        return configParams;
    }

    /**
     * An empty or missing config value counts as allowed. Otherwise the value must equal one
     * decoded constant.
     */
    public static boolean isConfigAllowed() {
        String configValue = ConfigProvider.getInstance().read(HexDecryptUtils.decrypt(new byte[0], 193));
        Logger.log(Base64DecryptUtils.decrypt(new byte[0], 16), Base64DecryptUtils.decrypt(new byte[0], 174) + configValue);
        if (TextUtils.isEmpty(configValue)) {
            return true;
        }
        // Only the config side is lower-cased, so "TRUE" and "true" in config match the same
        // constant.
        configValue = configValue.toLowerCase();
        if (TextUtils.equals(Base64DecryptUtils.decrypt(new byte[0], 162), configValue)) {
            return true;
        }
        return false;
    }

    // sorted non-empty parameters (one key excluded) plus a device suffix, hashed and upper-cased
    public static String buildSignString(HashMap<String, String> paramMap) {
        StringBuffer buffer = new StringBuffer();
        // The TreeMap orders keys by natural String order, so equal maps give the same signature
        // whatever the HashMap iteration order. A null key in the map throws NullPointerException
        // here.
        TreeMap<String, String> treeMap = new TreeMap<>(paramMap);
        for (Map.Entry<String, String> entry : treeMap.entrySet()) {
            String value = entry.getValue();
            // Null and empty values are skipped, and so is the one key equal to the decoded
            // constant. For {b="2", a="1", c=""}, only a and then b are appended, each as key,
            // separator, value, delimiter.
            if (entry.getValue() != null && value.length() > 0) {
                if (!HexDecryptUtils.decrypt(new byte[0], 142).equals(entry.getKey())) {
                    buffer.append(entry.getKey());
                    buffer.append(HexDecryptUtils.decrypt(new byte[0], 8));
                    buffer.append(entry.getValue());
                    buffer.append(Base64DecryptUtils.decrypt(new byte[0], 233));
                }
            }
        }
        // The fixed suffix and hardware id come after all pairs. The same parameters therefore
        // hash differently on different devices.
        buffer.append(HexDecryptUtils.decrypt(new byte[0], 189));
        buffer.append(DeviceInfoUtils.getHardwareUniqueId());
        return DigestUtils.hashString(buffer.toString()).toUpperCase();
    }

    /**
     * Opens one asset path and treats its whole content as a number. An empty asset, a failed read
     * or non-numeric text all yield 0.
     */
    public static int loadCachedValue(Context context) {
        InputStream inputStream = null;
        int result = 0;
        String assetPath = Base64DecryptUtils.decrypt(new byte[0], 187) + File.separator + HexDecryptUtils.decrypt(new byte[0], 77);
        try {
            inputStream = context.getAssets().open(assetPath);
            // available() is taken as the full asset size and a single read fills the buffer. The
            // bytes are decoded with a named charset.
            byte[] dst = new byte[inputStream.available()];
            inputStream.read(dst);
            String content = new String(dst, Base64DecryptUtils.decrypt(new byte[0], 160));
            Logger.log(HexDecryptUtils.decrypt(new byte[0], 148), HexDecryptUtils.decrypt(new byte[0], 52) + content);
            if (TextUtils.isEmpty(content)) {
                // an empty asset returns without logging the result
                return 0;
            } else {
                // Every occurrence of a decoded substring is removed and then surrounding
                // whitespace is trimmed. If the removed part is absent, text such as " 42\n"
                // becomes 42.
                result = Integer.valueOf(content.replace(HexDecryptUtils.decrypt(new byte[0], 217), ""). trim());
            }
        } catch (IOException e) {
            // On an I/O failure result keeps its initial 0, and control still reaches the final
            // log line.
            Logger.log(Base64DecryptUtils.decrypt(new byte[0], 211), Base64DecryptUtils.decrypt(new byte[0], 110) + e);
        } catch (NumberFormatException e2) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[0], 36), HexDecryptUtils.decrypt(new byte[0], 171) + e2);
            result = 0;
        } finally {
            // Runs on every path, including the early return for empty content, so the stream is
            // closed whenever it was opened.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        Logger.log(Base64DecryptUtils.decrypt(new byte[0], 38), HexDecryptUtils.decrypt(new byte[0], 178) + result);

        return result;
    }

    /**
     * Compares the current thread's id with the id of the thread that owns the main Looper.
     */
    public static boolean isMainThread() {
        Looper mainLooper = Looper.getMainLooper();
        Thread mainThread = mainLooper.getThread();

        long mainThreadId = mainThread.getId();
        long currentThreadId = Thread.currentThread().getId();

        return (mainThreadId == currentThreadId);
    }

    // first non-empty id from the available sources, else an empty string
    public static String resolveDeviceId() {
        // Each later source is queried only when all earlier ones returned null or empty, so the
        // ad id wins whenever it exists.
        String adId = DeviceInfoUtils.getAdIdOrGenerate();
        if (!TextUtils.isEmpty(adId)) {
            return adId;
        }
        String serial = DeviceInfoUtils.getStoredSerial();
        if (!TextUtils.isEmpty(serial)) {
            return serial;
        }
        String stored = DeviceInfoUtils.getOrCreateStoredId();
        if (!TextUtils.isEmpty(stored)) {
            return stored;
        }
        String generated = DeviceInfoUtils.getOrCreateRandomId();
        if (!TextUtils.isEmpty(generated)) {
            return generated;
        }
        return "";
    }
}
