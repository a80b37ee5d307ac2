/*
 * Holds one event record (name, id, trace id, type, times and a JSON payload) and builds the JSON
 * payload for an event. Both public payload builders put the event name first, then add device
 * identifiers and app details unless cm is true, then device, locale, network, app id, channel,
 * mode, hashed user id and tracker parameters, ending with the cm flag. PayloadKeys supplies every
 * key name. Builder gathers field values that the private constructor copies into a new instance,
 * and isValid checks a record's required parts.
 */
package com.xiaomi.onetrack.core;

import android.content.Context;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.Configuration;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.api.EventParams;
import com.xiaomi.onetrack.http.NetworkUtils;
import com.xiaomi.onetrack.util.DeviceInfoUtil;
import com.xiaomi.onetrack.util.DeviceUtil;
import com.xiaomi.onetrack.util.IdProvider;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.PreferenceUtils;
import com.xiaomi.onetrack.util.StringUtil;
import com.xiaomi.onetrack.util.TrackerParams;
import com.xiaomi.onetrack.util.oaid.OaidManager;

import org.json.JSONException;
import org.json.JSONObject;

public class EventPayload {
    /**
     * Three int values 0, 1 and 2; type is a plain int and nothing in this class limits it to
     * these.
     */
    public static final int TYPE_PENDING = 0;
    public static final int TYPE_SENT = 1;
    public static final int TYPE_FAILED = 2;

    /**
     * TAG stays null; the error log in isValid passes its own tag string instead.
     */
    private static final String TAG = null;
    private long time;
    private String eventName;
    private String eventId;
    private String traceId;
    private int type;
    /**
     * Held by reference: setPayload and the Builder store the caller's object, so later changes by
     * the caller show up here.
     */
    private JSONObject payload;
    /**
     * Kept apart from time; CachedEvent fills createTime with the current millis and leaves time
     * at 0.
     */
    private long createTime;

    /**
     * Copies each Builder field through Builder's static getters; anything never set on the
     * Builder arrives as 0 or null.
     */
    private EventPayload(Builder builder) {
        this.time = Builder.getTime(builder);
        this.eventName = Builder.getEventName(builder);
        this.eventId = Builder.getEventId(builder);
        this.traceId = Builder.getTraceId(builder);
        this.type = Builder.getType(builder);
        this.payload = Builder.getPayload(builder);
        this.createTime = Builder.getCreateTime(builder);

    }

    /**
     * Leaves every field at 0 or null; CachedEvent fills them through the setters.
     */
    public EventPayload() {

    }

    public void setTime(long time) {
        this.time = time;
    }

    public long getTime() {
        return time;
    }

    public String getEventName() {
        return eventName;
    }

    public String getEventId() {
        return eventId;
    }

    public String getTraceId() {
        return traceId;
    }

    public int getType() {
        return type;
    }

    public void setEventName(String eventName) {
        this.eventName = eventName;
    }

    public void setEventId(String eventId) {
        this.eventId = eventId;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setPayload(JSONObject payload) {
        this.payload = payload;
    }

    public JSONObject getPayload() {
        return payload;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public long getCreateTime() {
        return createTime;
    }

    /**
     * True only when payload is non-null, holds both of two key names from the decrypt utilities,
     * and eventName and eventId are non-empty; e.g. eventId "" fails even with a complete payload.
     * Any exception in the check is logged and the result stays false.
     */
    public boolean isValid() {
        boolean valid = false;
        try {
            if (payload != null && payload.has(HexDecryptUtils.decrypt(new byte[]{}, 36))
                    && payload.has(HexDecryptUtils.decrypt(new byte[]{}, 125))
                    && !TextUtils.isEmpty(eventName) && !TextUtils.isEmpty(eventId)) {
                valid = true;
            }
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 198), HexDecryptUtils.decrypt(new byte[]{}, 251), e);
        }

        return valid;

    }

    /**
     * Same as the seven-argument version with an empty package name, so addPluginId falls back to
     * config.getPluginId().
     */
    public static JSONObject buildPayload(String event, Configuration config, OneTrack.IEventHook hook, TrackerParams params, boolean cm, boolean ad) throws JSONException {
        return buildPayload(event, config, hook, "", params, cm, ad);
    }

    /**
     * Requires non-null config and params, which are dereferenced on every path; hook may be null,
     * which only skips the ADID step. A non-empty packageName replaces the configured plugin id.
     */
    public static JSONObject buildPayload(String event, Configuration config, OneTrack.IEventHook hook, String packageName, TrackerParams params, boolean cm, boolean ad) throws JSONException {
        JSONObject payload = new JSONObject();
        Context context = AppContext.getContext();
        payload.put(PayloadKeys.EVENT_NAME, event);
        // cm为true时不添加设备标识等信息
        if (!cm) {
            // A region override, when present, decides international versus domestic through
            // DeviceInfoUtil; without one, config.isInternational() decides. The international
            // side can send only ADID, the other sends IMEI and OAID.
            if (DeviceInfoUtil.hasRegionOverride()) {
                if (DeviceInfoUtil.isInternationalRegion()) {
                    // ADID is added only for events the hook reports as recommended, and only when
                    // non-empty; with a null hook no identifier is added in this branch.
                    if (hook != null && hook.isRecommendEvent(event)) {
                        String adid = DeviceUtil.getAdid(context);
                        if (!TextUtils.isEmpty(adid))
                            payload.put(PayloadKeys.ADID, adid);
                    }
                } else {
                    // IMEI and OAID go in without an emptiness check; org.json's put removes the
                    // key when the value is null, so a null IMEI leaves no IMEI entry.
                    String imei = DeviceUtil.getImei(context);
                    payload.put(PayloadKeys.IMEI, imei);
                    payload.put(PayloadKeys.OAID, OaidManager.getInstance().getOaid(context));
                }
            } else {
                if (config.isInternational()) {
                    if (hook != null && hook.isRecommendEvent(event)) {
                        String adid = DeviceUtil.getAdid(context);
                        if (!TextUtils.isEmpty(adid))
                            payload.put(PayloadKeys.ADID, adid);
                    }
                } else {
                    String imei = DeviceUtil.getImei(context);
                    payload.put(PayloadKeys.IMEI, imei);
                    payload.put(PayloadKeys.OAID, OaidManager.getInstance().getOaid(context));
                }
            }
            // Instance id, plugin id, app name and version and ROM version are left out together
            // with the identifiers when cm is true.
            payload.put(PayloadKeys.INSTANCE_ID, IdProvider.getInstance().getInstanceId());
            addPluginId(payload, config, packageName);
            addAppInfo(payload, context);
            payload.put(PayloadKeys.ROM_VERSION, DeviceInfoUtil.getRomVersion());
        }
        // From here on every key is added whatever cm is.
        payload.put(PayloadKeys.MODEL, DeviceUtil.getModel());
        payload.put(PayloadKeys.OS_VERSION, DeviceUtil.getOsVersion());
        payload.put(PayloadKeys.LIB_INFO, Base64DecryptUtils.decrypt(new byte[]{}, 89));
        payload.put(PayloadKeys.REGION, DeviceInfoUtil.getRegion());
        payload.put(PayloadKeys.LANGUAGE, DeviceInfoUtil.getLanguage());
        payload.put(PayloadKeys.TIME_ZONE, DeviceInfoUtil.getTimeZone());
        payload.put(PayloadKeys.VERSION_NAME, AppContext.getVersionName());
        // The timestamp is taken when the payload is built; the EventParams version uses the
        // event's own timestamp instead.
        payload.put(PayloadKeys.TIMESTAMP, System.currentTimeMillis());
        payload.put(PayloadKeys.BUILD_VERSION, DeviceInfoUtil.getBuildVersion());
        payload.put(PayloadKeys.NETWORK, NetworkUtils.getNetworkType(context).toString());
        payload.put(PayloadKeys.REPORT_MODE, DeviceInfoUtil.getReportMode());
        payload.put(PayloadKeys.LIB_EXTRA, Base64DecryptUtils.decrypt(new byte[]{}, 12));
        // ad chooses which configured app id is sent, and AD_EVENT records the same flag.
        if (ad) {
            payload.put(PayloadKeys.APP_ID, config.getAdEventAppId());
        } else {
            payload.put(PayloadKeys.APP_ID, config.getAppId());
        }

        payload.put(PayloadKeys.AD_EVENT, ad);
        payload.put(PayloadKeys.APP_PACKAGE, AppContext.getPackageName());
        // TextUtils.isEmpty covers null too, so a null or "" channel both fall back to the default
        // string.
        String channel = TextUtils.isEmpty(config.getChannel()) ? Base64DecryptUtils.decrypt(new byte[]{}, 16) : config.getChannel();
        payload.put(PayloadKeys.CHANNEL, channel);
        // A null mode counts as APP, so MODE is always present.
        OneTrack.Mode mode = config.getMode() != null ? config.getMode() : OneTrack.Mode.APP;
        String modeType = mode.getType();
        payload.put(PayloadKeys.MODE, modeType);
        // Only a digest of the stored user id is put in the payload.
        payload.put(PayloadKeys.HASHED_USER_ID, StringUtil.digest(PreferenceUtils.getUserId()));
        // DEBUG is added only when true; without debug logging the key is absent rather than
        // false.
        if (Logger.debugEnabled) {
            payload.put(PayloadKeys.DEBUG, true);
        }

        // params.toJson() is called unconditionally, so params must not be null.
        payload.put(PayloadKeys.TRACKER_PARAMS, params.toJson());
        payload.put(PayloadKeys.INSTALL_ID, DeviceUtil.getInstallId());
        // The cm flag itself is always recorded, so even a payload stripped of identifiers states
        // that cm was set.
        payload.put(PayloadKeys.CM, cm);
        return payload;
    }

    /**
     * Event name, timestamp, app id, channel and app name and version come from the EventParams
     * object, while mode and plugin id still come from config. Unlike the String version, ad does
     * not choose the app id here; it is only recorded under AD_EVENT.
     */
    public static JSONObject buildPayload(EventParams event, Configuration config, OneTrack.IEventHook hook, TrackerParams params, boolean cm, boolean ad) throws JSONException {
        JSONObject payload = new JSONObject();
        Context context = AppContext.getContext();
        payload.put(PayloadKeys.EVENT_NAME, event.getEventName());
        // cm为true时不添加设备标识等信息
        if (!cm) {
            if (DeviceInfoUtil.hasRegionOverride()) {
                if (DeviceInfoUtil.isInternationalRegion()) {
                    // Same recommended-event test as the String version, using the event's name.
                    if (hook != null && hook.isRecommendEvent(event.getEventName())) {
                        String adid = DeviceUtil.getAdid(context);
                        if (!TextUtils.isEmpty(adid))
                            payload.put(PayloadKeys.ADID, adid);
                    }
                } else {
                    String imei = DeviceUtil.getImei(context);
                    payload.put(PayloadKeys.IMEI, imei);
                    payload.put(PayloadKeys.OAID, OaidManager.getInstance().getOaid(context));
                }
            } else {
                if (config.isInternational()) {
                    if (hook != null && hook.isRecommendEvent(event.getEventName())) {
                        String adid = DeviceUtil.getAdid(context);
                        if (!TextUtils.isEmpty(adid))
                            payload.put(PayloadKeys.ADID, adid);
                    }
                } else {
                    String imei = DeviceUtil.getImei(context);
                    payload.put(PayloadKeys.IMEI, imei);
                    payload.put(PayloadKeys.OAID, OaidManager.getInstance().getOaid(context));
                }
            }
            payload.put(PayloadKeys.INSTANCE_ID, IdProvider.getInstance().getInstanceId());
            // Plugin id always comes from config here; there is no package-name override.
            payload.put(PayloadKeys.PLUGIN_ID, config.getPluginId());
            // App name and version are sent only as a pair; if either is empty neither is sent.
            if (!TextUtils.isEmpty(event.getAppName()) && !TextUtils.isEmpty(event.getAppVersion())) {
                payload.put(PayloadKeys.APP_NAME, event.getAppName());
                payload.put(PayloadKeys.APP_VERSION, event.getAppVersion());
            }
            payload.put(PayloadKeys.ROM_VERSION, DeviceInfoUtil.getRomVersion());
        }
        payload.put(PayloadKeys.AD_EVENT, ad);
        payload.put(PayloadKeys.MODEL, DeviceUtil.getModel());
        payload.put(PayloadKeys.OS_VERSION, DeviceUtil.getOsVersion());
        payload.put(PayloadKeys.LIB_INFO, Base64DecryptUtils.decrypt(new byte[]{}, 33));
        payload.put(PayloadKeys.REGION, DeviceInfoUtil.getRegion());
        payload.put(PayloadKeys.LANGUAGE, DeviceInfoUtil.getLanguage());
        payload.put(PayloadKeys.TIME_ZONE, DeviceInfoUtil.getTimeZone());
        payload.put(PayloadKeys.VERSION_NAME, AppContext.getVersionName());
        // Uses the event's own time, so a payload built later still carries the moment the event
        // was recorded in EventParams.
        payload.put(PayloadKeys.TIMESTAMP, event.getTimestamp());
        payload.put(PayloadKeys.BUILD_VERSION, DeviceInfoUtil.getBuildVersion());
        payload.put(PayloadKeys.NETWORK, NetworkUtils.getNetworkType(context).toString());
        payload.put(PayloadKeys.REPORT_MODE, DeviceInfoUtil.getReportMode());
        payload.put(PayloadKeys.LIB_EXTRA, HexDecryptUtils.decrypt(new byte[]{}, 163));
        // The app id comes from the event whatever ad is.
        payload.put(PayloadKeys.APP_ID, event.getAppId());
        payload.put(PayloadKeys.APP_PACKAGE, AppContext.getPackageName());
        // An empty or null channel on the event falls back to a default string.
        String channel = TextUtils.isEmpty(event.getChannel()) ? HexDecryptUtils.decrypt(new byte[]{}, 14) : event.getChannel();
        payload.put(PayloadKeys.CHANNEL, channel);
        OneTrack.Mode mode = config.getMode() != null ? config.getMode() : OneTrack.Mode.APP;
        String modeType = mode.getType();
        payload.put(PayloadKeys.MODE, modeType);
        payload.put(PayloadKeys.HASHED_USER_ID, StringUtil.digest(PreferenceUtils.getUserId()));
        if (Logger.debugEnabled) {
            payload.put(PayloadKeys.DEBUG, true);
        }

        payload.put(PayloadKeys.TRACKER_PARAMS, params.toJson());
        payload.put(PayloadKeys.INSTALL_ID, DeviceUtil.getInstallId());
        payload.put(PayloadKeys.CM, cm);
        // SOURCE_TAG is added only on this path, so its presence marks payloads built from
        // EventParams.
        payload.put(PayloadKeys.SOURCE_TAG, HexDecryptUtils.decrypt(new byte[]{}, 211));
        return payload;
    }

    /**
     * App name and version come from stored preferences and are added only when both are
     * non-empty.
     */
    private static void addAppInfo(JSONObject payload, Context context) throws JSONException {
        String appName = PreferenceUtils.getAppName();
        String appVersion = PreferenceUtils.getAppVersion();
        if (!TextUtils.isEmpty(appName) && !TextUtils.isEmpty(appVersion)) {
            payload.put(PayloadKeys.APP_NAME, appName);
            payload.put(PayloadKeys.APP_VERSION, appVersion);
        }
    }


    /**
     * A non-empty packageName wins; e.g. "" or null falls back to configuration.getPluginId().
     */
    private static void addPluginId(JSONObject jsonObject, Configuration configuration, String packageName) throws JSONException {
        if (!TextUtils.isEmpty(packageName)) {
            jsonObject.put(PayloadKeys.PLUGIN_ID, packageName);
        } else {
            jsonObject.put(PayloadKeys.PLUGIN_ID, configuration.getPluginId());
        }
    }

    // Payload中使用的key
    public static class PayloadKeys {
        /**
         * Each key is computed once, when PayloadKeys is first initialized; the fields are not
         * final, so assigning one changes that key for every payload built afterwards.
         */
        public static String EVENT_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 191);
        public static String IMEI = Base64DecryptUtils.decrypt(new byte[]{}, 87);
        public static String OAID = Base64DecryptUtils.decrypt(new byte[]{}, 123);
        public static String EXTRA_DEVICE_ID = HexDecryptUtils.decrypt(new byte[]{}, 21);
        public static String ADID = HexDecryptUtils.decrypt(new byte[]{}, 192);
        public static String ID_TYPE = Base64DecryptUtils.decrypt(new byte[]{}, 218);
        public static String INSTANCE_ID = HexDecryptUtils.decrypt(new byte[]{}, 180);
        public static String MODEL = Base64DecryptUtils.decrypt(new byte[]{}, 181);
        public static String OS_VERSION = Base64DecryptUtils.decrypt(new byte[]{}, 216);
        public static String LIB_INFO = HexDecryptUtils.decrypt(new byte[]{}, 185);
        public static String REGION = Base64DecryptUtils.decrypt(new byte[]{}, 117);
        public static String LANGUAGE = HexDecryptUtils.decrypt(new byte[]{}, 252);
        public static String TIME_ZONE = Base64DecryptUtils.decrypt(new byte[]{}, 178);
        public static String APP_ID = Base64DecryptUtils.decrypt(new byte[]{}, 234);
        public static String VERSION_NAME = Base64DecryptUtils.decrypt(new byte[]{}, 1);
        public static String APP_PACKAGE = Base64DecryptUtils.decrypt(new byte[]{}, 54);
        public static String CHANNEL = Base64DecryptUtils.decrypt(new byte[]{}, 76);
        public static String TIMESTAMP = Base64DecryptUtils.decrypt(new byte[]{}, 71);
        public static String BUILD_VERSION = HexDecryptUtils.decrypt(new byte[]{}, 7);
        public static String NETWORK = HexDecryptUtils.decrypt(new byte[]{}, 114);
        public static String REPORT_MODE = HexDecryptUtils.decrypt(new byte[]{}, 194);
        public static String PLUGIN_ID = Base64DecryptUtils.decrypt(new byte[]{}, 244);
        public static String LIB_EXTRA = HexDecryptUtils.decrypt(new byte[]{}, 10);
        public static String APP_NAME = HexDecryptUtils.decrypt(new byte[]{}, 114);
        public static String APP_VERSION = HexDecryptUtils.decrypt(new byte[]{}, 218);
        public static String ROM_VERSION = HexDecryptUtils.decrypt(new byte[]{}, 206);

        public static String MODE = Base64DecryptUtils.decrypt(new byte[]{}, 234);

        public static String HASHED_USER_ID = HexDecryptUtils.decrypt(new byte[]{}, 153);
        public static String DEBUG = Base64DecryptUtils.decrypt(new byte[]{}, 228);

        public static String TRACKER_PARAMS = HexDecryptUtils.decrypt(new byte[]{}, 95);

        public static String INSTALL_ID = HexDecryptUtils.decrypt(new byte[]{}, 211);

        public static String AD_EVENT = HexDecryptUtils.decrypt(new byte[]{}, 32);

        public static String CM = HexDecryptUtils.decrypt(new byte[]{}, 26);

        public static String EXTRA_KEY = HexDecryptUtils.decrypt(new byte[]{}, 237);


        public static String SOURCE_TAG = HexDecryptUtils.decrypt(new byte[]{}, 163);

    }

    /**
     * Setters return the Builder for chaining; each build() makes a new EventPayload from the
     * current values, so records from one Builder share the same payload JSONObject.
     */
    public static class Builder {
        private long time;
        private String eventName;
        private String eventId;
        private String traceId;
        private int type;
        private JSONObject payload;
        private long createTime;

        /**
         * Static accessors that take the builder explicitly; EventPayload's private constructor
         * reads the fields through them.
         */
        public static long getTime(Builder builder) {
            return builder.time;
        }

        public static String getEventName(Builder builder) {
            return builder.eventName;
        }

        public static String getEventId(Builder builder) {
            return builder.eventId;
        }

        public static String getTraceId(Builder builder) {
            return builder.traceId;
        }

        public static int getType(Builder builder) {
            return builder.type;
        }

        public static JSONObject getPayload(Builder builder) {
            return builder.payload;
        }

        public static long getCreateTime(Builder builder) {
            return builder.createTime;
        }


        public Builder setTime(long time) {
            this.time = time;
            return this;
        }

        public Builder setEventName(String eventName) {
            this.eventName = eventName;
            return this;
        }

        public Builder setEventId(String eventId) {
            this.eventId = eventId;
            return this;
        }

        public Builder setTraceId(String traceId) {
            this.traceId = traceId;
            return this;
        }

        public Builder setType(int type) {
            this.type = type;
            return this;
        }

        public Builder setPayload(JSONObject payload) {
            this.payload = payload;
            return this;
        }

        public Builder setCreateTime(long createTime) {
            this.createTime = createTime;
            return this;
        }

        public EventPayload build() {
            return new EventPayload(this);
        }


    }
}
