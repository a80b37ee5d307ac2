/*
 * Fetches remote configuration entries for a list of keys and stores what the server returns
 * through ConfigManager. A request starts at requestConfig, which first checks the stored record's
 * expiry, or at requestConfigs, which checks nothing; postRequest and postConfigJson hand work to
 * executor tasks instead. doRequest gathers device and app parameters plus each key with its
 * stored value, posts them, and passes the reply to parseResponse. A successful reply puts the
 * keys into a 30-minute cooldown and saves each returned item in one of three forms; requested
 * keys the server left out are saved with percent 100. An atomic flag lets only one request run at
 * a time, and a main-thread handler moves response messages onto the executor.
 */
package com.xiaomi.onetrack.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.http.HttpClient;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceInfoUtil;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.KeyProvider;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.TaskExecutor;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigFetcher {
    /**
     * Cooldown length of 1,800,000 ms. markCooldown sets a key's deadline to now plus this.
     * isInCooldown also treats a deadline further ahead than this as invalid, so a clock set
     * backwards cannot block a key for longer.
     */
    private static final long RETRY_INTERVAL = 30 * 60 * 1000L;
    /**
     * Limit of 172,800,000 ms on how far ahead a stored expireTime may lie before isStale calls it
     * stale. handleConfigArray always writes times between 24 and 48 hours ahead, so freshly saved
     * records pass.
     */
    private static final long EXPIRE_INTERVAL = 48 * 60 * 60 * 1000L;
    /**
     * Per-key cooldown deadlines in epoch milliseconds. Only markCooldown writes them, after a
     * reply whose code counts as CODE_OK, and isInCooldown reads them. It is a concurrent map
     * because requests run on executor threads.
     */
    private static ConcurrentHashMap<String, Long> expiryMap = new ConcurrentHashMap<>();
    /**
     * Set by compareAndSet in doRequest and cleared in its finally block, so at most one request
     * is in flight. A call that finds it set returns without sending anything, and its keys are
     * not queued for later.
     */
    private static AtomicBoolean uploading = new AtomicBoolean(false);
    private static ConcurrentHashMap<String, Boolean> flagMap = new ConcurrentHashMap<>();
    /**
     * Bound to the main looper at class load, so handleMessage runs on the UI thread and hands its
     * work to TaskExecutor.
     */
    private static ConfigHandler handler =
        new ConfigHandler(Looper.getMainLooper());

    private static final String keyPrefix =
        HexDecryptUtils.decrypt(new byte[] {}, 209);

    public static final String keyDeviceInfo =
        HexDecryptUtils.decrypt(new byte[] {}, 238);
    public static final String keyAppInfo =
        HexDecryptUtils.decrypt(new byte[] {}, 184);
    public static final String keyNetwork =
        Base64DecryptUtils.decrypt(new byte[] {}, 230);
    public static final String keyRegion =
        Base64DecryptUtils.decrypt(new byte[] {}, 245);
    public static final String keyVersion =
        Base64DecryptUtils.decrypt(new byte[] {}, 38);
    public static final String oaidKey =
        HexDecryptUtils.decrypt(new byte[] {}, 179);
    public static final String keyImei =
        HexDecryptUtils.decrypt(new byte[] {}, 58);
    private static final String keyAppId =
        Base64DecryptUtils.decrypt(new byte[] {}, 76);
    private static final String keyChannel =
        HexDecryptUtils.decrypt(new byte[] {}, 55);
    private static final String keyModel =
        HexDecryptUtils.decrypt(new byte[] {}, 52);
    public static final String keyRequestUrl = HexDecryptUtils.decrypt(new byte[] {},
        1);
    private static final String keyTimestamp =
        HexDecryptUtils.decrypt(new byte[] {}, 73);
    private static final String keyToken =
        Base64DecryptUtils.decrypt(new byte[] {}, 50);
    private static final String keyConfigList =
        HexDecryptUtils.decrypt(new byte[] {}, 99);
    private static final String keySdkVersion =
        HexDecryptUtils.decrypt(new byte[] {}, 31);

    /**
     * Type values read from each response item in handleConfigItem. 0 and 1 take the
     * saveConfigItem path and 2 takes the saveFullItem path; any other value is only logged and
     * nothing is saved.
     */
    private static final int TYPE_DISABLED = 0;
    private static final int TYPE_ENABLED = 1;
    private static final int TYPE_LIMITED = 2;
    /**
     * Default and ceiling for a percent. saveKeys writes it, and parsePercent returns it for
     * missing or out-of-range values.
     */
    private static final int MAX_PERCENT = 100;
    /**
     * Response code treated as success; also the message what value that ConfigHandler acts on.
     */
    private static final int CODE_OK = 0;

    public static ConcurrentHashMap getFlags() {
        return flagMap;
    }

    public static ConfigHandler getHandler() {
        return handler;
    }

    /**
     * 判断是否需要重新请求该key的配置
     */
    public static boolean needsRefresh(String configKey) {
        // Returns true when the key has no cooldown deadline, when the deadline has passed, or
        // when it lies more than RETRY_INTERVAL ahead. It returns false only inside a cooldown set
        // by markCooldown.
        return isInCooldown(configKey);
    }

    /**
     * 判断记录是否过期
     */
    private static boolean isStale(String key) {
        // Without network the record is reported as not stale, so requestConfig skips the request
        // instead of sending one that cannot reach the server.
        if (!NetworkUtils.isNetworkAvailable()) {
            Logger.debug(HexDecryptUtils.decrypt(
                        new byte[] {},
                        143),
                Base64DecryptUtils.decrypt(
                    new byte[] {}, 153));
            return false;
        }
        EventRecord record = ConfigManager.getInstance().getEntry(key);
        if (record == null) {
            return true;
        }
        long ts = record.expireTime;
        // Stale when the time is already past or lies more than 48 hours ahead. Example:
        // expireTime = now + 30 h is kept, while now + 50 h, as after the clock moved back, is
        // stale.
        return ts < System.currentTimeMillis()
            || ts - System.currentTimeMillis() > EXPIRE_INTERVAL;
    }

    /**
     * 判断一条config记录是否在冷却期内。
     * true: 需要重新请求。false：不需要重新请求，还在冷却期内
     */
    private static boolean isInCooldown(String key) {
        // Example: markCooldown at time T stores T + 30 min. At T + 10 min the difference is 20
        // min, neither negative nor above RETRY_INTERVAL, so false is returned.
        Long expiry = expiryMap.get(key);
        return expiry == null || expiry - System.currentTimeMillis() < 0
            || expiry - System.currentTimeMillis() > RETRY_INTERVAL;
    }

    /**
     * 发起网络请求获取配置信息
     *
     * @param keys 要请求的key
     */
    public static void requestConfigs(List keys) {
        // Unlike requestConfig, this makes no staleness or cooldown check, so every given key is
        // sent.
        doRequest(keys);
    }

    /**
     * 如果key过期，则发起网络请求获取配置信息
     * 
     * @param key 配置key
     */
    public static void requestConfig(String key) {
        if (isStale(key)) {  // 包括key不存在
            // A fresh list is built, so reportRemovedKeys, which may remove entries from it,
            // changes nothing the caller holds.
            List<String> keys = new ArrayList<>();
            keys.add(key);
            doRequest(keys);
        } else {
            Logger.debug(
                Base64DecryptUtils.decrypt(new byte[] {}, 19),
                Base64DecryptUtils.decrypt(
                    new byte[] {}, 123));
        }
    }

    private static String buildRequestJson(List<String> keys) {
        // Each element pairs a requested key with the value ConfigManager currently stores for it.
        // If building an element throws, the loop stops and the elements added so far are still
        // returned as a string.
        JSONArray requestJsonArray = new JSONArray();
        try {
            for (int i = 0; i < keys.size(); i++) {
                JSONObject requestJson = new JSONObject();
                String configKey = keys.get(i);
                requestJson.put(
                    HexDecryptUtils.decrypt(new byte[] {}, 217), configKey);
                String md5Value = ConfigManager.getInstance().getValue(configKey);
                requestJson.put(
                    HexDecryptUtils.decrypt(new byte[] {}, 163), md5Value);
                requestJsonArray.put(requestJson);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return requestJsonArray.toString();
    }

    /**
     * 提交异步任务
     * 
     * @param configKey config表中条目的key
     */
    public static void postRequest(String configKey) {
        // Hands the key to a ConfigRequestTask on TaskExecutor instead of working on the calling
        // thread.
        TaskExecutor.execute(new ConfigRequestTask(configKey));
    }

    public static void parseResponse(String json, List<String> keys) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            // optInt yields 0 when the code field is missing or not numeric, so such a reply is
            // handled like CODE_OK.
            int code = jsonObject.optInt(
                Base64DecryptUtils.decrypt(new byte[] {}, 102));
            if (code == CODE_OK) {
                // Cooldown is set before the data is read, so the keys stay in cooldown for 30
                // minutes even when the data part is missing. A null data object throws inside the
                // try and is only logged.
                markCooldown(keys);

                JSONObject data = jsonObject.optJSONObject(
                    Base64DecryptUtils.decrypt(new byte[] {}, 89));
                JSONArray array = data.optJSONArray(Base64DecryptUtils.decrypt(
                    new byte[] {}, 133));
                handleConfigArray(array, keys);
            }
        } catch (Exception e) {
            Logger.debug(
                HexDecryptUtils.decrypt(
                    new byte[] {}, 116),
                Base64DecryptUtils.decrypt(
                    new byte[] {},
                    217)
                    + e.toString());
        }
    }

    /**
     * 标记为不需要在指定时间范围内重新请求
     */
    private static void markCooldown(List<String> keys) {
        if (keys == null || keys.size() == 0) {
            return;
        }

        for (int i = 0; i < keys.size(); i++) {
            String configKey = keys.get(i);
            expiryMap.put(configKey, System.currentTimeMillis() + RETRY_INTERVAL);
        }
    }

    /**
     * Sends one blocking POST for the keys and processes the reply on the same thread, so callers
     * must not be on the main thread.
     */
    private static void doRequest(List<String> keys) {
        Logger.debug(Base64DecryptUtils.decrypt(
                    new byte[] {}, 153),
            HexDecryptUtils.decrypt(new byte[] {}, 184) + keys.toString());
        // When DeviceInfoUtil reports a restriction, nothing is sent and no cooldown is set.
        if (DeviceInfoUtil.isRestricted(
                Base64DecryptUtils.decrypt(new byte[] {}, 183))) {
            return;
        }
        if (uploading.compareAndSet(false, true)) {
            Map<String, String> params = new HashMap<>();
            try {
                Context context = AppContext.getContext();
                params.put(HexDecryptUtils.decrypt(new byte[] {}, 179),
                    OaidManager.getInstance().getOaid(context));
                params.put(Base64DecryptUtils.decrypt(new byte[] {}, 200),
                    DeviceInfoUtil.getModel());
                params.put(Base64DecryptUtils.decrypt(new byte[] {}, 224),
                    DeviceInfoUtil.getDevice());
                params.put(Base64DecryptUtils.decrypt(new byte[] {}, 65),
                    DeviceInfoUtil.isInternational()
                        ? Base64DecryptUtils.decrypt(
                            new byte[] {}, 82)
                        : HexDecryptUtils.decrypt(
                            new byte[] {}, 34));
                params.put(
                    Base64DecryptUtils.decrypt(new byte[] {}, 139),
                    Base64DecryptUtils.decrypt(new byte[] {}, 25));
                params.put(
                    Base64DecryptUtils.decrypt(new byte[] {}, 235),
                    AppContext.getPackageName());
                params.put(HexDecryptUtils.decrypt(new byte[] {}, 70), DeviceInfoUtil.getOsVersion());
                params.put(HexDecryptUtils.decrypt(new byte[] {}, 78), DeviceUtil.getDeviceId());
                params.put(Base64DecryptUtils.decrypt(new byte[] {}, 100), DeviceInfoUtil.getRegion());
                // 添加当前config记录的状态
                params.put(HexDecryptUtils.decrypt(new byte[] {}, 177), buildRequestJson(keys));
                params.put(HexDecryptUtils.decrypt(new byte[] {}, 129), AppContext.getAppVersion());
                params.put(Base64DecryptUtils.decrypt(new byte[] {}, 191),
                    HexDecryptUtils.decrypt(new byte[] {}, 215));
                params.put(HexDecryptUtils.decrypt(new byte[] {}, 76), HexDecryptUtils.decrypt(
                        new byte[] {}, 126));
                String requestUrl = KeyProvider.getInstance().getConfigUrl();
                Logger.debug(
                    Base64DecryptUtils.decrypt(
                        new byte[] {}, 89),
                    HexDecryptUtils.decrypt(new byte[] {}, 203)
                        + requestUrl);
                // Blocking call. An empty reply makes parseResponse return at once, so no cooldown
                // is recorded and a later call may request again.
                String response = HttpClient.post(requestUrl, params, true);
                Logger.debug(
                    HexDecryptUtils.decrypt(
                        new byte[] {}, 232),
                    Base64DecryptUtils.decrypt(new byte[] {}, 4)
                        + response);
                parseResponse(response, keys);
            } catch (Exception e) {
                Logger.error(Base64DecryptUtils.decrypt(
                        new byte[] {}, 73),
                    Base64DecryptUtils.decrypt(
                        new byte[] {},
                        135)
                        + e.getMessage());
            } finally {
                // Cleared in finally, so an exception while building parameters, posting or
                // parsing cannot block all later requests.
                uploading.set(false);
            }
        }
    }

    /**
     * 处理服务端返回的配置列表
     */
    private static void handleConfigArray(JSONArray configArray, List<String> keys)
            throws JSONException {
        Logger.debug(
            Base64DecryptUtils.decrypt(
                    new byte[] {}, 135),
            HexDecryptUtils.decrypt(
                    new byte[] {}, 253));
        // 有效期：1天之后再随机延后0~1天
        long expireTime = System.currentTimeMillis() + 24 * 3600 * 1000
            + new Random().nextInt(24 * 3600 * 1000);
        // One expireTime is shared by every record saved from this reply: now + 86,400,000 ms plus
        // a random value in [0, 86,400,000). Records therefore expire 24 to 48 hours from now, and
        // the int product stays below Integer.MAX_VALUE, so it cannot overflow.
        if (configArray != null && configArray.length() > 0) {
            // Collects the keys the server actually returned, to compare with the requested keys.
            List<String> receivedKeys = new ArrayList<>();
            for (int i = 0; i < configArray.length(); i++) {
                JSONObject configJson = configArray.optJSONObject(i);
                // A non-object element gets an empty key and is skipped below, so handleConfigItem
                // never receives a null configJson from this loop.
                String configKey = configJson == null ? "" : configJson.optString(
                    Base64DecryptUtils.decrypt(new byte[] {}, 232));
                Logger.debug(Base64DecryptUtils.decrypt(
                        new byte[] {}, 70),
                    HexDecryptUtils.decrypt(
                            new byte[] {}, 171)
                        + configKey);
                if (TextUtils.isEmpty(configKey)) {
                    continue;
                }
                receivedKeys.add(configKey);
                handleConfigItem(configKey, configJson, expireTime);
            }
            // Keys that were requested but are absent from the reply are saved with the default
            // percent.
            reportRemovedKeys(keys, expireTime, receivedKeys);
        } else {
            // 没有返回任何配置时，所有请求的key按默认配比保存
            saveKeys(keys, expireTime);
        }
    }

    private static void handleConfigItem(String configKey, JSONObject configJson, long expireTime)
            throws JSONException {
        // A missing percent field reads as 0.
        int percent = configJson == null ? 0
            : configJson.optInt(
                Base64DecryptUtils.decrypt(new byte[] {}, 15));
        int count = ConfigManager.getInstance().getExtraInt(configKey);
        Logger.debug(
            HexDecryptUtils.decrypt(new byte[] {}, 123),
            Base64DecryptUtils.decrypt(new byte[] {},
                    119)
                + count + Base64DecryptUtils.decrypt(new byte[] {}, 75)
                + percent);
        // Example: stored count 5 and percent 3 give 3 <= 5, so only the key and expiry are
        // refreshed. A count of 0 always falls through to the type switch, whatever the percent.
        if (count > 0 && percent <= count) {
            // 计数已达到配比时，只更新key和有效期
            saveEmptyItem(configJson, expireTime);
            return;
        }
        // A missing type field reads as 0, which takes the TYPE_DISABLED branch.
        int type = configJson != null
            ? configJson.optInt(
                HexDecryptUtils.decrypt(new byte[] {}, 178))
            : -1;
        Logger.debug(Base64DecryptUtils.decrypt(new byte[] {}, 206),
            HexDecryptUtils.decrypt(new byte[] {}, 146) + type);
        switch (type) {
            case TYPE_DISABLED:
            case TYPE_ENABLED:
                saveConfigItem(configJson, expireTime, percent);
                break;
            case TYPE_LIMITED:
                saveFullItem(configJson, expireTime);
                break;
            // An unknown type is only logged. The key keeps its previous record, and the cooldown
            // already set in parseResponse still applies.
            default:
                Logger.debug(Base64DecryptUtils.decrypt(new byte[] {}, 86),
                    HexDecryptUtils.decrypt(new byte[] {}, 100));
        }
    }

    // 保存完整配置，并与本地已有的数组合并
    private static void saveFullItem(JSONObject configJson, long expireTime) {
        // Saves only when the response item has the checked field. Its extras become the item
        // merged with the locally stored array, or null when attachMergedArray fails.
        List<EventRecord> pending = new ArrayList<>();
        if (configJson != null && configJson.has(
            Base64DecryptUtils.decrypt(new byte[] {}, 43))) {
            EventRecord value = new EventRecord();
            value.value = configJson.optString(
                Base64DecryptUtils.decrypt(new byte[] {}, 238));
            String configKey = configJson.optString(
                HexDecryptUtils.decrypt(new byte[] {}, 90));
            value.key = configKey;
            value.percent = parsePercent(configJson);
            value.expireTime = expireTime;
            value.extras = attachMergedArray(configKey, configJson);
            pending.add(value);
        } else {
            Logger.debug(
                HexDecryptUtils.decrypt(new byte[] {}, 192),
                HexDecryptUtils.decrypt(
                        new byte[] {}, 242));
        }
        if (!pending.isEmpty()) {
            ConfigManager.getInstance().saveEntriesAsync(pending);
        } else {
            Logger.debug(HexDecryptUtils.decrypt(new byte[] {}, 23),
                HexDecryptUtils.decrypt(new byte[] {}, 60));
        }
    }

    /**
     * 只保存key和有效期
     */
    private static void saveEmptyItem(JSONObject configJson, long expireTime) {
        // The record carries only key and expireTime; value and percent stay as a new EventRecord
        // has them.
        List<EventRecord> pending = new ArrayList<>();
        if (configJson != null) {
            EventRecord value = new EventRecord();
            value.key = configJson.optString(
                Base64DecryptUtils.decrypt(new byte[] {}, 148));
            value.expireTime = expireTime;
            pending.add(value);
        }
        if (!pending.isEmpty()) {
            ConfigManager.getInstance().saveEntriesAsync(pending);
        } else {
            Logger.debug(
                Base64DecryptUtils.decrypt(new byte[] {}, 237),
                HexDecryptUtils.decrypt(
                        new byte[] {}, 32));
        }
    }

    private static void saveConfigItem(JSONObject configJson, long expireTime, int percent)
            throws JSONException {
        List<EventRecord> pending = new ArrayList<>();
        if (configJson != null) {
            EventRecord value = new EventRecord();
            value.value = configJson.optString(
                HexDecryptUtils.decrypt(new byte[] {}, 87));
            String configKey = configJson.optString(
                Base64DecryptUtils.decrypt(new byte[] {}, 19));
            value.key = configKey;
            value.percent = parsePercent(configJson);
            value.expireTime = expireTime;
            // When the reply omits the checked field, the array from the stored record's extras is
            // put into configJson. Saving configJson as extras below then keeps that array. This
            // modifies the response object itself.
            if (!configJson.has(
                    Base64DecryptUtils.decrypt(new byte[] {}, 72))) {
                // 服务端未下发此字段时，沿用本地记录中已保存的数组
                EventRecord entry = ConfigManager.getInstance().getEntry(configKey);
                if (entry != null && entry.extras != null
                    && entry.extras.optJSONArray(Base64DecryptUtils.decrypt(
                           new byte[] {}, 184))
                        != null) {
                    JSONArray jsonArray = entry.extras.optJSONArray(
                        Base64DecryptUtils.decrypt(new byte[] {}, 152));
                    configJson.put(
                        Base64DecryptUtils.decrypt(new byte[] {}, 247),
                        jsonArray);
                }
            }
            value.extras = configJson;
            pending.add(value);
        }
        if (!pending.isEmpty()) {
            ConfigManager.getInstance().saveEntriesAsync(pending);
        } else {
            Logger.debug(Base64DecryptUtils.decrypt(
                    new byte[] {}, 102),
                HexDecryptUtils.decrypt(new byte[] {}, 51));
        }
    }

    /**
     * 获取配比参数，如果没有解析出来，或数值不合法，使用默认值
     *
     * @param configJson 包含配比信息的json对象
     * @return 配比参数
     */
    private static int parsePercent(JSONObject configJson) {
        try {
            int percent = configJson.optInt(
                Base64DecryptUtils.decrypt(new byte[] {}, 22), 100);
            // Example: 40 stays 40, while -5 or 150 becomes 100. A missing field already yields
            // the default 100.
            return percent < 0 || percent > MAX_PERCENT ? MAX_PERCENT : percent;
        } catch (Exception e) {
            Logger.debug(Base64DecryptUtils.decrypt(new byte[] {}, 94),
                HexDecryptUtils.decrypt(new byte[] {}, 149)
                    + e.getMessage());
            // Any exception also falls back to 100, so a bad percent never stops the save.
            return MAX_PERCENT;
        }
    }

    /**
     * 从本地读取config扩展信息，并合并到给定的JSONObject中。
     * 注意：合并时新数据优先级较高。
     */
    private static JSONObject attachMergedArray(String configKey, JSONObject remoteJsonObject) {
        // The local array is null when there is no record or no extras; mergeArrays then builds a
        // new array from the remote items.
        try {
            EventRecord entry = ConfigManager.getInstance().getEntry(configKey);
            JSONArray localJsonArray = null;
            if (entry != null && entry.extras != null) {
                localJsonArray = entry.extras.optJSONArray(
                    HexDecryptUtils.decrypt(new byte[] {}, 214));
            }
            JSONArray remoteJsonArray = remoteJsonObject.optJSONArray(
                Base64DecryptUtils.decrypt(new byte[] {}, 203));
            // The merged array is written into the response object, which is returned as the
            // extras to save. On exception, null is returned instead.
            remoteJsonObject.put(
                Base64DecryptUtils.decrypt(new byte[] {}, 37),
                mergeArrays(localJsonArray, remoteJsonArray));
            return remoteJsonObject;
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(
                    new byte[] {}, 130),
                Base64DecryptUtils.decrypt(
                    new byte[] {}, 74) + e.toString());
        }
        return null;
    }

    /**
     * Starts from the given local array object and applies each remote item in order. Each item
     * removes the first local item with the same event code, then is appended unless the filter
     * below drops it. Example: local [A, B] and remote [B2 kept, C dropped] give [A, B2]. A
     * dropped item still removes its local match. A null remote array returns the local array
     * unchanged.
     */
    private static JSONArray mergeArrays(JSONArray jsonArray1, JSONArray jsonArray2) {
        JSONArray diffArray = jsonArray1;
        try {
            if (jsonArray2 == null) {
                return diffArray;
            }
            for (int j = 0; j < jsonArray2.length(); j++) {
                JSONObject jsonObject2 = jsonArray2.optJSONObject(j);
                // A null element here throws. The catch logs it and returns what has been merged
                // so far.
                String eventCode2 = jsonObject2.optString(
                    HexDecryptUtils.decrypt(new byte[] {}, 124));
                // 删除diffArray中第一条与这个eventCode相同的记录。
                if (diffArray != null) {
                    for (int i = 0; i < diffArray.length(); i++) {
                        JSONObject jsonObject1 = diffArray.optJSONObject(i);
                        String eventCode1 = jsonObject1.optString(
                            HexDecryptUtils.decrypt(new byte[] {}, 63));
                        if (TextUtils.equals(eventCode2, eventCode1)) {
                            diffArray.remove(i);
                            break;
                        }
                    }
                }
                // An item is appended when it lacks the first checked field, or when it has the
                // second field and the third field's text differs from a fixed string. Other items
                // only remove their local match.
                if (!jsonObject2.has(Base64DecryptUtils.decrypt(new byte[] {}, 91)) ||
                        (jsonObject2.has(HexDecryptUtils.decrypt(new byte[] {}, 250)) &&
                                !TextUtils.equals(jsonObject2.optString(HexDecryptUtils.decrypt(new byte[] {}, 197)),
                                        Base64DecryptUtils.decrypt(new byte[] {}, 38)))) {
                    // Created lazily, so a null local array with remote items still yields a
                    // result.
                    if (diffArray == null) {
                        diffArray = new JSONArray();
                    }
                    diffArray.put(jsonObject2);
                }
            }
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[] {}, 8),
                    HexDecryptUtils.decrypt(
                    new byte[] {},
                    127) + e.toString());
        }
        return diffArray;
    }

    /**
     * 将请求了但没有下发的key按默认配比保存
     */
    private static void reportRemovedKeys(List<String> keys, long expireTime, List<String> filteredKeys) {
        try {
            // Compares counts only; equal counts skip the save. Example: requested [a, b, c] and
            // received [a] leave [b, c], saved with percent 100. removeAll also drops duplicate
            // occurrences.
            if (keys.size() != filteredKeys.size()) {
                // Removes entries in place. From requestConfig this is a private list; from
                // requestConfigs it is the list the caller passed in.
                keys.removeAll(filteredKeys);
                saveKeys(keys, expireTime);
            }
        } catch (Exception e) {
            Logger.error(Base64DecryptUtils.decrypt(new byte[] {}, 54),
                HexDecryptUtils.decrypt(new byte[] {}, 80) + e.toString());
        }
    }

    /**
     * 以默认配比保存这些key
     */
    private static void saveKeys(List<String> keys, long expireTime) {
        try {
            // All keys go into one saveEntriesAsync call with percent 100 and the shared expiry;
            // an empty list is still passed on.
            List<EventRecord> pairs = new ArrayList<>();
            for (int i = 0; i < keys.size(); i++) {
                EventRecord pair = new EventRecord();
                pair.key = keys.get(i);
                pair.percent = MAX_PERCENT;
                pair.expireTime = expireTime;
                pairs.add(pair);
            }
            ConfigManager.getInstance().saveEntriesAsync(pairs);
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[] {}, 168),
                Base64DecryptUtils.decrypt(
                    new byte[] {},
                    93) + e.toString());
        }
    }

    public static void postConfigJson(JSONObject configJson) {
        // Hands the object to a ConfigJsonTask on TaskExecutor.
        TaskExecutor.execute(new ConfigJsonTask(configJson));
    }

    /**
     * The private constructor makes the static instance above the only one. A message with what
     * equal to CODE_OK and a String obj is passed to a ConfigMessageTask on TaskExecutor; other
     * messages are ignored or only logged.
     */
    public static class ConfigHandler extends Handler {
        private ConfigHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            Logger.debug(
                HexDecryptUtils.decrypt(new byte[] {}, 195),
                HexDecryptUtils.decrypt(
                    new byte[] {}, 39) + msg.what);
            switch (msg.what) {
                case CODE_OK:
                    if (msg.obj != null) {
                        try {
                            // A non-String obj throws ClassCastException, which the catch logs.
                            String responseJson = (String) msg.obj;
                            Logger.debug(
                                HexDecryptUtils.decrypt(new byte[] {}, 146),
                                HexDecryptUtils.decrypt(
                                    new byte[] {}, 198)
                                    + responseJson);
                            TaskExecutor.execute(new ConfigMessageTask(this, responseJson));
                        } catch (Exception e) {
                            Logger.error(HexDecryptUtils.decrypt(new byte[] {}, 125),
                                HexDecryptUtils.decrypt(new byte[] {}, 61) + e.getMessage());
                        }
                    } else {
                        Logger.debug(Base64DecryptUtils.decrypt(new byte[] {}, 104),
                            Base64DecryptUtils.decrypt(new byte[] {}, 115));
                    }
                    break;

                default:
                    break;
            }
        }
    }
}
