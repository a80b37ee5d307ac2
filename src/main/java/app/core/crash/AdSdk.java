/*
 * Acts as the game's single entry point into the SDK: each public method forwards to ad, payment,
 * analytics, login, config or device helpers, or sends a request to the game server. Server
 * requests go through postServer, which posts the feature name and arguments as JSON to
 * gameServerUrl plus the feature name. Replies reach either answerServer, which stores data per
 * code in groupData and groupValues and posts an EventMessage on EventBus with a layout chosen by
 * code, or a ResultCallback. initContext must run first, since most methods use the activity it
 * stores.
 */
package app.core.crash;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.os.Process;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.config.RemoteConfig;
import com.device.info.DeviceInfoUtils;
import com.fy.qxds.net.mi.R;
import com.ok.ums.AnalyticsManager;
import com.sellavik.ResultForwarder;
import com.share.LoginProvider;
import com.tencent.tinker.lib.tinker.Tinker;
import com.velsazo.social.SocialAgentManager;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.InvocationTargetException;
import java.net.HttpURLConnection;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import ad.sdk.manager.NotchHelper;

import app.asset.proxy.DeviceIdManager;
import app.cache.asset.loader.AssetConfigLoader;
import app.cache.asset.loader.KvStore;
import app.cache.asset.loader.PrefsUtils;
import ad.agent.base.AdDataModel;
import ad.agent.base.AdConfigFactory;
import ad.agent.base.AdLoader;
import ad.agent.base.ReportPayload;
import app.ads.nativead.view.NativeAdView;
import adsdk.core.ad.manager.AdManager;
import app.ad.report.AdTracker;
import app.cache.asset.loader.ThreadUtils;
import app.core.ad.manager.AdShowManager;
import app.config.impl.ConfigManager;
import app.config.remote.ConfigProvider;
import app.core.task.exec.pool.toast.ToastUtil;
import app.cache.asset.loader.Base64Utils;
import app.cache.asset.loader.MainThread;
import app.identity.citizen.idnumber.IdCardValidator;
import app.notice.time.NoticeWorker;
import app.net.client.http.support.AbstractAnalytics;
import app.net.client.http.support.HttpCallback;
import app.net.client.http.support.HttpResponse;
import app.notify.ui.core.manager.NotificationHelper;
import app.sdk.pay.common.ActivityRef;
import app.ui.share.sub.intent.IntentLauncher;
import app.util.system.AppExitHelper;

import vendor.sdk.net.util.log.LogManager;

public class AdSdk implements DefaultLifecycleObserver {
    private static final AdSdk INSTANCE = new AdSdk();
    /**
     * Set by setHideAdFlag and read back by getHideAdFlag.
     */
    private int hideAdFlag;
    /**
     * keyEnable is what getKeyEnable reports, keyState is the latest requested state that keyTask
     * copies into keyEnable after a delay, and key keeps the earlier state when keys are switched
     * off at once, for isKey().
     */
    private boolean key = true;
    private boolean keyState = true;
    /**
     * Volatile because keyTask writes it on the main thread while getKeyEnable may be read from
     * another thread.
     */
    private volatile boolean keyEnable = true;
    /**
     * Posted by setKeyEnable with a delay; when it fires it applies the pending state.
     */
    private final Runnable keyTask = new Runnable() {
        @Override
        public void run() {
            keyEnable = keyState;
        }
    };
    /**
     * Replaced whole by setDeeplinkParams and turned into JSON text by getLaunchOption.
     */
    private HashMap<String, String> deeplinkParams = new HashMap<>();
    private Activity activity;
    private AdListener exitListener;
    /**
     * Empty until setGameSystemUrl sets it or postServer fills it from the game_server_url string
     * resource.
     */
    private String gameServerUrl;
    /**
     * When true the age dialog cannot be cancelled and has no cancel button.
     */
    private boolean authForceClose;
    /**
     * Volatile and replaced as a whole array by wordFilterUpdate, so wordFilter always walks one
     * complete list; it stays empty until the first successful update.
     */
    private volatile String[] filterWords = new String[0];
    /**
     * Last data text and value per reply code, written by answerServer; a later reply with the
     * same code overwrites the earlier one.
     */
    private final HashMap<Integer, String> groupData = new HashMap<>();
    private final HashMap<Integer, Integer> groupValues = new HashMap<>();

    /**
     * In the server variant, success means HTTP 200 plus a zero code in the reply, and result is
     * the reply's data text, or the response message when the body is not JSON.
     */
    public interface ResultCallback {
        void onResult(boolean success, String result);
    }

    /**
     * Called by applicationExit before the app exits.
     */
    public interface AdListener {
        void exit();
    }

    public interface AdView {
    }

    public static AdSdk getInstance() {
        return INSTANCE;
    }

    /**
     * Sends a feature request whose reply answerServer handles under the given code, which picks
     * the layout of the EventBus message.
     */
    private void requestServer(final String feature, final int code, Object... args) {
        postServer(feature, new HttpCallback.Listener() {
            @Override
            public void onResult(HttpResponse result) {
                answerServer(feature, code, result);
            }
        }, args);
    }

    /**
     * Variant that judges the reply itself and reports to a callback instead of EventBus.
     */
    private void requestServer(final String feature, final ResultCallback callback, Object... args) {
        postServer(feature, new HttpCallback.Listener() {
            @Override
            public void onResult(HttpResponse result) {
                JSONObject answer = null;
                try {
                    // A body that is not JSON leaves answer null, so the callback gets failure
                    // with the HTTP message.
                    answer = new JSONObject(result.getBody());
                } catch (JSONException ignore) {
                }
                // Success needs all three of HTTP 200, a JSON body and a code field of 0; a
                // missing code counts as -1, which is failure.
                boolean ok = result.getCode() == HttpURLConnection.HTTP_OK && answer != null && answer.optInt("code", -1) == 0;
                // With a parsed body the data field is passed even on failure; optString gives
                // empty text when it is absent.
                callback.onResult(ok, answer == null ? result.getMessage() : answer.optString("data"));
            }
        }, args);
    }

    private void postServer(String feature, HttpCallback.Listener listener, Object... args) {
        // The URL comes from the resource only while it is empty and an activity is known;
        // otherwise the request uses whatever gameServerUrl holds.
        if (TextUtils.isEmpty(gameServerUrl) && activity != null) {
            gameServerUrl = activity.getString(R.string.game_server_url);
        }
        JSONObject request = new JSONObject();
        try {
            // For example, feature getMailConfig with the argument "a" gives
            // {"feature":"getMailConfig","args":["a"]}; a HashMap argument becomes a nested JSON
            // object inside args.
            request.put("feature", feature).put("args", new JSONArray(Arrays.asList(args)));
        } catch (JSONException ignore) {
        }
        // The feature name is both the last path segment of the URL and the tag sent with the
        // request.
        AbstractAnalytics.getInstance().postAsyncText(gameServerUrl + "/" + feature, request.toString(), listener, feature);
    }

    /**
     * Starts from the HTTP status and message and parses only a 200 reply, whose JSON code then
     * replaces the status; a body that is not JSON or has no code sets status to -1 while data
     * stays the HTTP message.
     */
    private void answerServer(String feature, int code, HttpResponse result) {
        int status = result.getCode();
        int value = 0;
        String data = result.getMessage();
        if (status == HttpURLConnection.HTTP_OK) {
            try {
                JSONObject answer = new JSONObject(result.getBody());
                status = answer.getInt("code");
                value = answer.optInt("value");
                data = answer.optString("data");
            } catch (JSONException e) {
                status = -1;
            }
        }
        // Stored before the post, so subscribers reading getQuestionResState, getSurveyResState or
        // getUnshippedOrderList see the new reply.
        groupData.put(code, data);
        groupValues.put(code, value);
        Object[] args;
        // Each code fixes the argument layout; e.g. code 27 with status 0 posts {true}, code 28
        // posts the data only on status 0 and empty text otherwise, and unlisted codes such as 4
        // post {data, status}.
        switch (code) {
            case 5:
                args = new Object[]{status, value, data};
                break;
            case 6:
            case 13:
            case 16:
            case 26:
                args = new Object[]{String.valueOf(status), data};
                break;
            case 7:
            case 8:
            case 12:
            case 15:
                args = new Object[]{status, feature, data};
                break;
            case 23:
                args = new Object[]{feature, status, data};
                break;
            case 27:
                args = new Object[]{status == 0};
                break;
            case 28:
                args = new Object[]{status == 0 ? data : ""};
                break;
            default:
                args = new Object[]{data, status};
                break;
        }
        EventBus.getDefault().post(new EventMessage(code, args));
    }

    /**
     * Runs the game's exit listener first, then hands the activity to AppExitHelper.
     */
    public void applicationExit() {
        if (exitListener != null) {
            exitListener.exit();
        }
        AppExitHelper.exitApp(activity);
    }

    public int authState() {
        // Gives 1 once certification has stored an age, because a stored age is 0 or more while
        // the default is -1.
        return PrefsUtils.getInt("auth", "age", -1) >= 0 ? 1 : 0;
    }

    public void bonus(String item, int count, double price, int source) {
        // Passes the item reward to AnalyticsManager; the next overload reports only a coin
        // amount.
        AnalyticsManager.getInstance().bonus(item, count, price, source);
    }

    public void bonus(double coinAmount, int source) {
        AnalyticsManager.getInstance().bonus(coinAmount, source);
    }

    public void buy(String item, int count, double price) {
        AnalyticsManager.getInstance().buy(item, count, price);
    }

    public void cashMoney(int i, String str, String str2, float f, int i2) {
        // Code 5 replies post status, value and data, in that order.
        requestServer("cashMoney", 5, i, str, str2, f, i2);
    }

    public boolean CDKeyIsSupport() {
        // True only when the cdkey config value is exactly 1.
        return "1".equals(ConfigProvider.getInstance().getConfig("cdkey"));
    }

    /**
     * Derives an age from a validated ID number and reports it on EventBus as code 24; an empty
     * name, a rejected number or a birth date that does not parse leave age at -1 and post code 1
     * with no data.
     */
    public void certification(String name, String idNumber) {
        int age = -1;
        if (!TextUtils.isEmpty(name) && identityCardVerification(idNumber)) {
            // An 18-digit number holds the birth date as yyyyMMdd at positions 6 to 13; a 15-digit
            // one holds yyMMdd at 6 to 11 and gets 19 in front. Any other length gives empty text,
            // which fails to parse.
            String birthday = idNumber.length() == 18 ? idNumber.substring(6, 14) : idNumber.length() == 15 ? "19" + idNumber.substring(6, 12) : "";
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
            // Strict parsing rejects impossible dates such as month 13 instead of rolling them
            // over.
            format.setLenient(false);
            try {
                Calendar birth = Calendar.getInstance();
                birth.setTime(format.parse(birthday));
                Calendar now = Calendar.getInstance();
                // Takes one year off when this year's birthday has not come yet, comparing
                // month*100+day; e.g. today's 514 against a birth value of 515 gives the year
                // difference minus one.
                age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
                        - (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH) ? 1 : 0);
            } catch (ParseException ignore) {
            }
        }
        JSONObject answer = new JSONObject();
        try {
            answer.put("code", age >= 0 ? 0 : 1);
            if (age >= 0) {
                // The data field is Base64 of a small JSON object, e.g. age 20 gives the encoding
                // of {"age":20}.
                answer.put("data", Base64Utils.encode(new JSONObject().put("age", age).toString().getBytes()));
            }
        } catch (JSONException ignore) {
        }
        if (age >= 0) {
            // Storing the age is what makes authState give 1 later.
            PrefsUtils.putInt("auth", "age", age);
        }
        EventBus.getDefault().post(new EventMessage(24, answer.toString()));
        // KEEP leaves an already queued notice in place, so repeated certifications do not stack
        // workers; the worker runs one hour after queuing.
        if (age >= 0 && age < 18) {
            // minors get the play-time notice
            WorkManager.getInstance(activity).enqueueUniqueWork("notice", ExistingWorkPolicy.KEEP,
                    new OneTimeWorkRequest.Builder(NoticeWorker.class).setInitialDelay(1, TimeUnit.HOURS).build());
        }
    }

    public boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        // Uses the activity from initContext; reflection errors from NotchHelper reach the caller.
        return NotchHelper.hasNotch(activity);
    }

    public void checkOrderId(String orderId) {
        // Code 4 is not listed in answerServer's switch, so its message carries {data, status}.
        requestServer("checkOrderId", 4, orderId);
    }

    public void closeAccount() {
        // Logs out the default social agent if there is one; with none, nothing happens.
        LoginProvider agent = SocialAgentManager.getInstance().getDefaultAgent();
        if (agent != null) {
            agent.logout();
        }
    }

    public void closeAd(String name) {
        // Closes by name in AdManager, whereas closeMSGAD closes through AdConfigFactory and
        // closeAutoPos also removes the name from the reopen set.
        AdManager.getInstance().closeAd(name);
    }

    public void closeAutoPos(String name) {
        AdShowManager.getInstance().closeAutoPos(name);
    }

    public void closeMSGAD(String name) {
        AdConfigFactory.getInstance().closeAd(name);
    }

    public String consumePayOrder(String orderId) {
        return app.sdk.pay.base.AdInfo.getInstance().consumePayOrder(orderId);
    }

    public void d(String tag, String message) {
        LogManager.getInstance().logMessage(Log.DEBUG, tag, message, null);
    }

    public void downloadApp(String url) {
        // The file name is the URL's last path segment, e.g. a URL ending in /game.apk gives
        // game.apk.
        app.core.sdk.module.update.dialog.AbstractAnalytics.getInstance().download(activity, url, Uri.parse(url).getLastPathSegment());
    }

    public void exposure(String name, String str2) {
        // Records an impression only for a known ad name.
        AdDataModel ad = AdLoader.getInstance().getAdByName(name);
        if (ad != null) {
            AdTracker.trackImpression(ad);
        }
    }

    public void failLevel(String level, String extra) {
        AnalyticsManager.getInstance().failLevel(level, extra);
    }

    public void finishLevel(String level, String extra) {
        AnalyticsManager.getInstance().finishLevel(level, extra);
    }

    public void gameHolidays() {
        // A request with no arguments still sends an empty args array.
        requestServer("gameHolidays", 4);
    }

    public void gameSystemBind(String str, String str2, String str3, String str4, String str5, int i) {
        requestServer("gameSystemBind", 4, str, str2, str3, str4, str5, i);
    }

    public void gameSystemLogin(int i, String str, String str2, String str3, String str4, int i2, int i3, int i4, int i5, HashMap<String, String> map, String str5, String str6, String str7) {
        requestServer("gameSystemLogin", 4, i, str, str2, str3, str4, i2, i3, i4, i5, map, str5, str6, str7);
    }

    public void gameSystemLogin(int i, String str, String str2, String str3, String str4, int i2, int i3, int i4, int i5, String str5, String str6, String str7, String str8) {
        requestServer("gameSystemLogin", 4, i, str, str2, str3, str4, i2, i3, i4, i5, str5, str6, str7, str8);
    }

    public void gameSystemReport(int i, String str, int i2, int i3, int i4, HashMap<String, String> map, String str2, String str3) {
        requestServer("gameSystemReport", 4, i, str, i2, i3, i4, map, str2, str3);
    }

    public void gameSystemReport(int i, String str, int i2, int i3, int i4, String str2, String str3, String str4) {
        requestServer("gameSystemReport", 4, i, str, i2, i3, i4, str2, str3, str4);
    }

    public void getAccountLevel() {
        // Code 28 posts the data only when the server status is 0, and empty text otherwise.
        requestServer("getAccountLevel", 28);
    }

    public String getAdPositionParam(String name, String key) {
        return AdManager.getInstance().getAdPositionParam(name, key);
    }

    public String getAndroidId() {
        return DeviceInfoUtils.getCachedAndroidId();
    }

    public String getAppid() {
        return ConfigProvider.getInstance().getConfig("appid");
    }

    public String getAppKey() {
        return ConfigProvider.getInstance().getConfig("appkey");
    }

    public String getAppName() {
        return DeviceInfoUtils.getAppName();
    }

    public String getAssetsFileData(String fileName) {
        // Sets AssetConfigLoader's static context before the read, so it reads through the current
        // activity.
        AssetConfigLoader.context = activity;
        return AssetConfigLoader.readAsset(fileName);
    }

    public boolean getAuditSwitch() {
        return "1".equals(ConfigProvider.getInstance().getConfig("audit_switch"));
    }

    public String getAutoNodeInfo() {
        return PrefsUtils.getString("game", "node_info", "");
    }

    public int getBannerHeight(String name) {
        return AdManager.getInstance().getBannerHeight(name);
    }

    public void getBlackConfig(String str) {
        requestServer("getBlackConfig", 4, str);
    }

    public int getButtonType(int i) {
        // Reads the AdManager int parameter named buttonType plus the number, e.g. 2 reads
        // buttonType2.
        return AdManager.getInstance().getIntParam("buttonType" + i);
    }

    public String getBuyChannel() {
        return ConfigProvider.getInstance().getConfig("buy_channel");
    }

    public String getBuyUserId() {
        LoginProvider agent = SocialAgentManager.getInstance().getDefaultAgent();
        // Gives the uid from the default agent's stored login result, or empty text with no agent
        // or no result; the result may also give null when it has no uid entry.
        HashMap<String, String> loginResult = agent == null ? null : SocialAgentManager.getInstance().getLoginResult(agent.getType());
        return loginResult == null ? "" : loginResult.get("uid");
    }

    public void getCashConfig() {
        requestServer("getCashConfig", 5);
    }

    public String getChannel() {
        return ConfigProvider.getInstance().getConfig("channel");
    }

    public int getChargeStatus() {
        return app.sdk.pay.base.AdInfo.getInstance().getChargeStatus();
    }

    public void getChatList() {
        // Code 12 posts status, feature name and data.
        requestServer("getChatList", 12);
    }

    public String getCity() {
        return DeviceInfoUtils.getCity();
    }

    public String getCLsn() {
        return ConfigProvider.getInstance().getConfig("clsn");
    }

    public String getConfigValue(String key) {
        return ConfigManager.getInstance().getConfigValue(key);
    }

    public String getConfigVigameValue(String key) {
        return ConfigProvider.getInstance().getConfig(key);
    }

    public boolean getConsumeOrderSwitch() {
        return app.sdk.pay.base.AdInfo.getInstance().getConsumeOrderSwitch();
    }

    public int getCurBatteryLev() {
        return DeviceInfoUtils.getBatteryLevel();
    }

    public String getCustomSwitch(String key) {
        // A missing or empty value comes back as empty text through ConfigManager.
        return ConfigManager.getInstance().getValue(key);
    }

    public String getDefaultFeeInfo() {
        // Pay type 0 is the default channel throughout this class.
        return getFeeInfoByType(0);
    }

    public String getDefaultFeeItem(int itemId) {
        return getFeeItemByTypeAndId(0, itemId);
    }

    public int getDefaultPayType() {
        com.n.yh.BasePayChannel channel = app.sdk.pay.base.AdInfo.getInstance().getChannel(0);
        // With no default channel the pay type is 0.
        return channel == null ? 0 : channel.getPayType();
    }

    public void getDhmInfo(final String cdKey) {
        // The reply posts code 14 with the key, "0" or "1" for success, and the data text, the
        // same layout useCDKey uses.
        requestServer("getDhmInfo", new ResultCallback() {
            @Override
            public void onResult(boolean success, String result) {
                EventBus.getDefault().post(new EventMessage(14, cdKey, success ? "0" : "1", result));
            }
        }, cdKey);
    }

    public String getDnid() {
        return DeviceIdManager.getInstance().getDeviceId();
    }

    public long getElapsedRealtime() {
        return DeviceInfoUtils.getElapsedRealtime();
    }

    public String getFeeInfoByType(int payType) {
        com.n.yh.BasePayChannel channel = app.sdk.pay.base.AdInfo.getInstance().getChannel(payType);
        return channel == null ? "" : channel.getFeeInfoString();
    }

    public String getFeeItemByTypeAndId(int payType, int itemId) {
        com.n.yh.BasePayChannel channel = app.sdk.pay.base.AdInfo.getInstance().getChannel(payType);
        // The item lookup and JSON conversion use the channel's fee info; with no channel the
        // result is empty text.
        return channel == null ? "" : app.sdk.pay.base.AbstractAnalytics.itemToJson(channel.getFeeInfo().getItem(itemId));
    }

    public void getGameNoticeConfig() {
        requestServer("getGameNoticeConfig", 4);
    }

    public int getGiftCtrlFlagUse(int i) {
        return AdManager.getInstance().getIntParam("giftCtrlFlag" + i);
    }

    public void getHbGroupMsg(int i, String str) {
        requestServer("getHbGroupMsg", 12, i, str);
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }

    public String getHostUrl(String host, String url) {
        return AssetConfigLoader.buildUrl(activity, host, url);
    }

    public String getImei() {
        return DeviceInfoUtils.getCachedImei();
    }

    public String getImsi() {
        return DeviceInfoUtils.getImsi();
    }

    public void getIntegralData() {
        // Code 6 posts the status as text followed by the data.
        requestServer("getIntegralData", 6);
    }

    public void getInviteDevoteList(int i, int i2) {
        // Code 8 posts status, feature name and data, so one handler can tell the invite requests
        // apart.
        requestServer("getInviteDevoteList", 8, i, i2);
    }

    public void getInviteDrawList(int i, int i2) {
        requestServer("getInviteDrawList", 8, i, i2);
    }

    public void getInviteInfo() {
        requestServer("getInviteInfo", 8);
    }

    public String getIp() {
        return DeviceInfoUtils.getIpAddress();
    }

    public int getIsHarmonyOs() {
        return DeviceInfoUtils.isHarmonyOs();
    }

    public boolean getKeyEnable() {
        // Gives the applied state, which lags behind setKeyEnable while a delayed change is
        // pending.
        return keyEnable;
    }

    public String getLaunchOption() {
        // Turns the map from setDeeplinkParams into JSON text, {} before anything is set.
        return new JSONObject(deeplinkParams).toString();
    }

    public void getLoginNoticeConfig() {
        requestServer("getLoginNoticeConfig", 4);
    }

    public void getLostOrderData() {
        requestServer("getLostOrderData", 4);
    }

    public void getLostOrderDataV3() {
        requestServer("getLostOrderDataV3", 4);
    }

    public String getLsn() {
        return ConfigProvider.getInstance().getConfig("lsn");
    }

    public void getMailConfig(String str) {
        requestServer("getMailConfig", 4, str);
    }

    public int getMarketType() {
        com.n.yh.BasePayChannel channel = app.sdk.pay.base.AdInfo.getInstance().getChannel(0);
        return channel == null ? 0 : channel.getPayAttribute();
    }

    public int getMusicVolume() {
        return DeviceInfoUtils.getMusicVolume();
    }

    /**
     * Builds a JSON summary of a native ad's title, description, button text, image and icon, or
     * gives empty text for an unknown name.
     */
    public String getNativeData(String str) {
        AdDataModel ad = AdLoader.getInstance().getAdByName(str);
        if (ad == null) {
            return "";
        }
        NativeAdView data = (NativeAdView) AdConfigFactory.getInstance().getData(ad.getId());
        if (data == null) {
            // On first use the binder is created and cached in AdConfigFactory, so later calls
            // reuse the same data.
            data = (NativeAdView) AdLoader.getInstance().createBinder(ad);
            AdConfigFactory.getInstance().putData(ad.getId(), data);
        }
        try {
            return new JSONObject().put("name", str).put("title", data.getTitle()).put("desc", data.getDesc())
                    .put("button", data.getButtonText()).put("image", data.getImageUrl()).put("icon", data.getIconUrl()).toString();
        } catch (JSONException e) {
            return "";
        }
    }

    public int getNetState() {
        return DeviceInfoUtils.getNetworkType();
    }

    public String getOaid() {
        return DeviceInfoUtils.getAdId();
    }

    public String getOpenGLVersion() {
        return DeviceInfoUtils.getGlEsVersion();
    }

    public void getOrderData(String str) {
        requestServer("getOrderData", 4, str);
    }

    public void getOrderDataV3(String str) {
        requestServer("getOrderDataV3", 4, str);
    }

    public String getPkgName() {
        return DeviceInfoUtils.getPackageName();
    }

    public String getPrjid() {
        return ConfigProvider.getInstance().getConfig("prjid");
    }

    public void getProdouctData() {
        requestServer("getProdouctData", 4);
    }

    public void getProdouctDataV3() {
        requestServer("getProdouctDataV3", 4);
    }

    public int getQuestionResState() {
        // Gives the value from the last code 13 reply, or 0 before any reply.
        return groupValues.containsKey(13) ? groupValues.get(13) : 0;
    }

    public void getQuestionWinConfig() {
        requestServer("getQuestionWinConfig", 13);
    }

    public String getRedPacketSwitch() {
        return ConfigProvider.getInstance().getConfig("red_packet_switch");
    }

    public void getReportUserData() {
        // Code 23 posts the feature name first, then status and data.
        requestServer("getReportUserData", 23);
    }

    public String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        Rect rect = NotchHelper.getSafeInsets(activity);
        // Formats the safe insets as left,top,right,bottom, e.g. 0,80,0,0.
        return rect.left + "," + rect.top + "," + rect.right + "," + rect.bottom;
    }

    public String getSignature() {
        return DeviceInfoUtils.getSignature();
    }

    public String getSubChannel() {
        return ConfigProvider.getInstance().getConfig("sub_channel");
    }

    public int getSurveyResState() {
        // Gives the value from the last code 16 reply, or 0 before any reply.
        return groupValues.containsKey(16) ? groupValues.get(16) : 0;
    }

    public void getSurveyVerForNet() {
        requestServer("getSurveyVerForNet", 16);
    }

    public void getSurveyWinConfig() {
        requestServer("getSurveyWinConfig", 16);
    }

    /**
     * Collects the top activity class name of each of the app's tasks into a JSON array; below API
     * 23 topActivity is not read, so the array stays empty.
     */
    public String getTasksActvitys() {
        JSONArray activities = new JSONArray();
        List<ActivityManager.AppTask> tasks = ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getAppTasks();
        for (ActivityManager.AppTask task : tasks) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && info.topActivity != null) {
                activities.put(info.topActivity.getClassName());
            }
        }
        return activities.toString();
    }

    public String getUnshippedOrderList() {
        requestServer("getUnshippedOrderList", 26);
        // Returns the data stored from an earlier code 26 reply, not from the request just sent,
        // since that request completes asynchronously; empty text before any reply.
        return groupData.containsKey(26) ? groupData.get(26) : "";
    }

    public void getUnshippedOrderListInThread() {
        // Sends the same request without reading a stored value; the caller waits for the code 26
        // event.
        requestServer("getUnshippedOrderList", 26);
    }

    public String getUpdateInfo() {
        return app.core.sdk.module.update.dialog.AbstractAnalytics.getInstance().updateInfo;
    }

    public void getUserInfo(int agentType, ResultCallback callback) {
        SocialAgentManager.getInstance().updateUserInfo(agentType, new ResultForwarder(callback));
    }

    public void getUserSysInfo(String str) {
        requestServer("getUserSysInfo", 4, str);
    }

    public String getUuid() {
        return DeviceInfoUtils.getOrCreateRandomId();
    }

    public void getVerForNet() {
        // Passes a successful reply to the update module with the server URL, then posts code 17
        // with the data, or empty text on failure, even when the update module throws
        // JSONException.
        requestServer("getVerForNet", new ResultCallback() {
            @Override
            public void onResult(boolean success, String result) {
                try {
                    if (success) {
                        app.core.sdk.module.update.dialog.AbstractAnalytics.getInstance().onUpdateInfo(activity, gameServerUrl, result);
                    }
                } catch (JSONException ignore) {
                } finally {
                    EventBus.getDefault().post(new EventMessage(17, success ? result : ""));
                }
            }
        });
    }

    public String getVerName() {
        return DeviceInfoUtils.getAppVersionName();
    }

    public int getVideoLimitOpenNum() {
        // Reads AdManager's int parameter videoLimitOpenNum.
        return AdManager.getInstance().getIntParam("videoLimitOpenNum");
    }

    public void getWeChatInfo(int agentType) {
        getUserInfo(agentType, new ResultCallback() {
            @Override
            public void onResult(boolean success, String result) {
                // Code 1 carries the success flag and result text of the user-info request.
                EventBus.getDefault().post(new EventMessage(1, success, result));
            }
        });
    }

    public String getWifiSSID() {
        return DeviceInfoUtils.getWifiSsid();
    }

    public String getXyxConfigString() {
        // Gives the config stored by requestXyxConfig, or empty text before any success.
        return PrefsUtils.getString("xyx", "config", "");
    }

    public boolean grantedPermission(String permission) {
        // Checks the permission for this process's pid and uid through the activity.
        return activity.checkPermission(permission, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    public void hideUpdateWin() {
        app.core.sdk.module.update.dialog.AbstractAnalytics.getInstance().hidden = true;
    }

    public boolean identityCardVerification(String idNumber) {
        // The validator's result counts as valid only when it is empty; any text means the number
        // is rejected.
        return TextUtils.isEmpty(IdCardValidator.validateIdNumber(idNumber));
    }

    /**
     * Must run before most other methods: it stores the activity they use and initializes the ad
     * manager and payment module with it.
     */
    public void initContext(Activity activity) {
        this.activity = activity;
        AdManager.getInstance().init(activity);
        app.sdk.pay.base.AdInfo.getInstance().init(activity);
    }

    public void initGameConfig(int gameConfig) {
        // Stored as text in the game preferences file.
        PrefsUtils.putString("game", "game_config", String.valueOf(gameConfig));
    }

    public void inviteADReport(int i) {
        requestServer("inviteADReport", 8, i);
    }

    public void inviteBindWX(String str, String str2, String str3, String str4) {
        requestServer("inviteBindWX", 8, str, str2, str3, str4);
    }

    public void inviteGetRankInfo() {
        requestServer("inviteGetRankInfo", 8);
    }

    public void inviteLogin() {
        requestServer("inviteLogin", 8);
    }

    public void invitePassReport(int i) {
        requestServer("invitePassReport", 8, i);
    }

    public void inviteShare() {
        requestServer("inviteShare", 8);
    }

    public void inviteVisit() {
        requestServer("inviteVisit", 8);
    }

    public void inviteWithDraw(int i, float f) {
        requestServer("inviteWithDraw", 8, i, f);
    }

    public boolean isAdBeOpenInLevel(String name, int level) {
        return AdManager.getInstance().isAdBeOpenInLevel(name, level);
    }

    public boolean isAdReady(String name) {
        return AdManager.getInstance().isAdReady(name);
    }

    public boolean isAdTypeExist(String type) {
        return AdManager.getInstance().isAdTypeExist(type);
    }

    public boolean isBillingPointExist(String billingPoint) {
        com.n.yh.BasePayChannel channel = app.sdk.pay.base.AdInfo.getInstance().getChannel(0);
        // False when there is no default channel.
        return channel != null && channel.getFeeInfo().hasBillingPoint(billingPoint);
    }

    public boolean isExistModule(String className) {
        // Reports whether a class of that name can be found; loading it also runs its static
        // initializer.
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * Gives the key state saved when keys were last switched off at once; it starts true.
     */
    public boolean isKey() {
        return key;
    }

    public boolean isMoreGameBtn() {
        // The button counts as available whenever more_game_url has a value in the config.
        return !TextUtils.isEmpty(ConfigProvider.getInstance().getConfig("more_game_url"));
    }

    public boolean isPatch() {
        // Needs initContext first, since Tinker.with uses the stored activity.
        return Tinker.with(activity).isTinkerLoaded();
    }

    public boolean isPayReady() {
        return app.sdk.pay.base.AdInfo.getInstance().isPayReady();
    }

    public boolean isSupportExit() {
        // Exit counts as supported once ActivityRef holds an exit callback.
        return ActivityRef.getInstance().getOpenExitGameCallback() != null;
    }

    public boolean isSupportSocialAgent(int agentType) {
        return SocialAgentManager.getInstance().isSupportSocialAgent(agentType);
    }

    public void kafkaReport(int i, String str) {
        // No listener is passed, so this class posts no event for the reply.
        postServer("kafkaReport", null, i, str);
    }

    public void login(int agentType, ResultCallback callback) {
        SocialAgentManager.getInstance().login(agentType, new ResultForwarder(callback));
    }

    public void loginAndGetUserInfo(final int agentType, final ResultCallback callback) {
        // Chains login and user info: the callback gets the login failure directly, or the
        // user-info result after a successful login.
        login(agentType, new ResultCallback() {
            @Override
            public void onResult(boolean success, String result) {
                if (success) {
                    getUserInfo(agentType, callback);
                } else {
                    callback.onResult(false, result);
                }
            }
        });
    }

    public String nativeGetConfigString() {
        return RemoteConfig.getDefaultConfig();
    }

    public void netCashAwardCoins(int i) {
        // Code 7 posts status, feature name and data.
        requestServer("netCashAwardCoins", 7, i);
    }

    public void netCashBindAL(String str) {
        requestServer("netCashBindAL", 7, str);
    }

    public void netCashBindWX(String str, String str2, String str3, String str4) {
        requestServer("netCashBindWX", 7, str, str2, str3, str4);
    }

    public void netCashCustomWithDraw(String str, float f) {
        requestServer("netCashCustomWithDraw", 7, str, f);
    }

    public void netCashEnterWallet() {
        requestServer("netCashEnterWallet", 7);
    }

    public void netCashGetCoins() {
        requestServer("netCashGetCoins", 7);
    }

    public void netCashGetNewWithDraw(String str, String str2, float f) {
        requestServer("netCashGetNewWithDraw", 7, str, str2, f);
    }

    public void netCashGetPiggly() {
        requestServer("netCashGetPiggly", 7);
    }

    public void netCashGetPigglyInfo() {
        requestServer("netCashGetPigglyInfo", 7);
    }

    public void netCashGetRecordRequire(String str) {
        requestServer("netCashGetRecordRequire", 7, str);
    }

    public void netCashGetRequireWithDraw(String str, String str2, float f) {
        requestServer("netCashGetRequireWithDraw", 7, str, str2, f);
    }

    public void netCashGetRequireWithDraw(String str, String str2, int i) {
        requestServer("netCashGetRequireWithDraw", 7, str, str2, i);
    }

    public void netCashGetUserInfo(String str, String str2) {
        requestServer("netCashGetUserInfo", 7, str, str2);
    }

    public void netCashGetWithDrawConfig() {
        requestServer("netCashGetWithDrawConfig", 7);
    }

    public void netCashLimitWithdraw(String str, int i, float f) {
        requestServer("netCashLimitWithdraw", 7, str, i, f);
    }

    public void netCashLogin() {
        requestServer("netCashLogin", 7);
    }

    public void netCashQuickAward(int i, String str, int i2) {
        requestServer("netCashQuickAward", 7, i, str, i2);
    }

    public void netCashWithdraw(String str, int i, float f) {
        requestServer("netCashWithdraw", 7, str, i, f);
    }

    public void netCashWithDrawCoins(String str, int i, float f) {
        requestServer("netCashWithDrawCoins", 7, str, i, f);
    }

    public void netCashWXLogin(String str, String str2, String str3, String str4) {
        requestServer("netCashWXLogin", 7, str, str2, str3, str4);
    }

    public void notifyNotification(int id, String text, long delaySeconds, int repeatSeconds, HashMap<String, String> params) {
        NotificationHelper.getInstance(activity).schedule(id, text, delaySeconds, repeatSeconds, params);
    }

    public void onPageEnd(String page) {
        AnalyticsManager.getInstance().onPageEnd(page);
    }

    public void onPageStart(String page) {
        AnalyticsManager.getInstance().onPageStart(page);
    }

    public void openActivityNotice() {
        openConfigUrl("activity_notice_url");
    }

    public void openActivityPage() {
        openConfigUrl("activity_page_url");
    }

    public void openActivityWeb(String url, String title) {
        IntentLauncher.instance().open(activity, url, title, "");
    }

    public void openAd(String name) {
        AdManager.getInstance().openAd(name, null);
    }

    public void openAd(String name, int x, int y, int w, int h) {
        AdManager.getInstance().openAd(name, x, y, w, h);
    }

    public void openAppraise() {
        // Shows a rating dialog; confirming opens this app's store page, since an empty package
        // name falls back to the activity's own.
        final app.core.ui.dialog.AdSdk dialog = new app.core.ui.dialog.AdSdk(activity);
        dialog.setConfirmListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openMarket("");
                dialog.dismiss();
            }
        });
        dialog.setCancelListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    public void openAuth() {
        // Builds the name and ID dialog on the UI thread; OK passes both fields to certification,
        // which posts the result as code 24.
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final EditText name = new EditText(activity);
                name.setHint(R.string.dialogs_auth_name);
                final EditText idNumber = new EditText(activity);
                idNumber.setHint(R.string.dialogs_auth_id);
                LinearLayout layout = new LinearLayout(activity);
                layout.setOrientation(LinearLayout.VERTICAL);
                layout.addView(name);
                layout.addView(idNumber);
                AlertDialog.Builder builder = new AlertDialog.Builder(activity)
                        .setTitle(R.string.dialogs_auth_title)
                        .setView(layout)
                        .setCancelable(!authForceClose)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                certification(name.getText().toString(), idNumber.getText().toString());
                            }
                        });
                // With authForceClose set there is no cancel button and back does not dismiss, so
                // only OK closes the dialog.
                if (!authForceClose) {
                    builder.setNegativeButton(android.R.string.cancel, null);
                }
                builder.show();
            }
        });
    }

    public void openAutoPos(String name) {
        AdShowManager.getInstance().openAutoPos(name);
    }

    public void openClientCenter(String url, String title, boolean inApp) {
        // inApp picks the in-app web page; otherwise the system opens the URL.
        if (inApp) {
            IntentLauncher.instance().open(activity, url, title, "");
        } else {
            openUrl(url);
        }
    }

    public void openDB() {
        KvStore.init(activity);
    }

    /**
     * Gives 1 when an app accepted the link and 0 when no app can handle it.
     */
    public int openDeepLink(String link) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
            return 1;
        } catch (ActivityNotFoundException e) {
            return 0;
        }
    }

    public void openDialogWeb(String url, String title) {
        IntentLauncher.instance().open(activity, url, title, "");
    }

    public void openExitGame() {
        // Runs the exit callback held by ActivityRef, if there is one.
        Runnable exit = ActivityRef.getInstance().getOpenExitGameCallback();
        if (exit != null) {
            exit.run();
        }
    }

    public void openFeedback() {
        openConfigUrl("feedback_url");
    }

    public void openFeedback(String url) {
        IntentLauncher.instance().start(activity, url);
    }

    public void openFeedback(String url, String title) {
        IntentLauncher.instance().open(activity, url, title, "");
    }

    public void openInnerUrl(String url) {
        IntentLauncher.instance().start(activity, url);
    }

    public void openIntegralActivity() {
        requestServer("openIntegralActivity", 6);
    }

    public void openMarket(String packageName) {
        openMarketPlus(packageName, "");
    }

    public void openMarketPlus(String packageName, String marketPackage) {
        // An empty packageName targets this app's own store page, and a non-empty marketPackage
        // limits the intent to that store app.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + (TextUtils.isEmpty(packageName) ? activity.getPackageName() : packageName)));
        if (!TextUtils.isEmpty(marketPackage)) {
            intent.setPackage(marketPackage);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public void openMiniProgram(String userName, String path) {
        SocialAgentManager.getInstance().launchMiniProgram(1, userName, path);
    }

    public void openMoreGame() {
        openConfigUrl("more_game_url");
    }

    public void openNewIntegralActivity(String str) {
        requestServer("openNewIntegralActivity", 6, str);
    }

    public void openNewIntegralActivityV3(String str) {
        requestServer("openNewIntegralActivityV3", 6, str);
    }

    public boolean openNotificationSettings() {
        // Opens this app's notification settings and gives false when the system has no such
        // screen.
        Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
        intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    public void openPrivacyPolicy() {
        openConfigUrl("privacy_policy_url");
    }

    public void openQuestionH5(String str) {
        requestServer("openQuestionH5", 13, str);
    }

    public void openQuestionnaire(String str) {
        // Code 27 posts only whether the server status was 0.
        requestServer("openQuestionnaire", 27, str);
    }

    public void openRank() {
        requestServer("openRank", 4);
    }

    public void openSurveyH5(String str) {
        requestServer("openSurveyH5", 16, str);
    }

    public void openUrl(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public void openUserAgreement() {
        openConfigUrl("user_agreement_url");
    }

    public void openUserAgreementByWeb() {
        openConfigUrl("user_agreement_url");
    }

    public void openUserAgreementNoCompany() {
        openConfigUrl("user_agreement_url");
    }

    private void openConfigUrl(String key) {
        // openUserAgreement, openUserAgreementByWeb and openUserAgreementNoCompany all come here
        // with the same key; an empty config value opens nothing.
        String url = ConfigProvider.getInstance().getConfig(key);
        if (!TextUtils.isEmpty(url)) {
            IntentLauncher.instance().start(activity, url);
        }
    }

    public void OpenWebGLGame(String url) {
        IntentLauncher.instance().start(activity, url);
    }

    public void openWxCustomer(String wxId, String customerUrl, ResultCallback callback) {
        SocialAgentManager.getInstance().openWxCustomer(wxId, customerUrl, new ResultForwarder(callback));
    }

    public void openYsAd(String name, int width, int height, int x, int y) {
        // The plain variant passes a limit of 0.
        openYsAdLimitSize(name, width, height, x, y, 0);
    }

    public void openYsAdLimitSize(String name, int width, int height, int x, int y, int limit) {
        // Stores size, position and limit as text params on the ad model before showing it; with
        // an unknown name no params are stored, and showMsgAD then reports failure.
        AdDataModel ad = AdLoader.getInstance().getAdByName(name);
        if (ad != null) {
            ad.putParam("width", String.valueOf(width));
            ad.putParam("height", String.valueOf(height));
            ad.putParam("x", String.valueOf(x));
            ad.putParam("y", String.valueOf(y));
            ad.putParam("limit", String.valueOf(limit));
        }
        // Empty text is not valid JSON, so showMsgAD adds no params of its own here.
        showMsgAD(name, "");
    }

    public void orderPay(HashMap<String, String> order) {
        // Map orders use pay type 0 unless the two-argument overload names one.
        app.sdk.pay.base.AdInfo.getInstance().pay(activity, 0, order);
    }

    public void orderPay(String orderJson) {
        // Copies each top-level field of the JSON order as a string, e.g. 6 becomes "6"; if
        // parsing fails part way, the fields read so far are still sent to pay.
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(orderJson);
            for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        app.sdk.pay.base.AdInfo.getInstance().pay(activity, 0, map);
    }

    public void orderPay(int payId) {
        // Fields the short overloads do not take are passed as null, with a count of 1.
        app.sdk.pay.base.AdInfo.getInstance().pay(activity, 0, payId, 1, null, null, null, null);
    }

    public void orderPay(int payType, HashMap<String, String> order) {
        app.sdk.pay.base.AdInfo.getInstance().pay(activity, payType, order);
    }

    public void orderPay(int payId, String orderId) {
        app.sdk.pay.base.AdInfo.getInstance().pay(activity, 0, payId, 1, orderId, null, null, null);
    }

    public void orderPay(int payId, int count) {
        app.sdk.pay.base.AdInfo.getInstance().pay(activity, 0, payId, count, null, null, null, null);
    }

    public void orderPay(int payId, int payType, String orderId) {
        app.sdk.pay.base.AdInfo.getInstance().pay(activity, payType, payId, 1, orderId, null, null, null);
    }

    public void orderPay(int payId, int payType, String orderId, String extraInfo, int count, String price, String productCode, String str5) {
        // pay takes its arguments in the order payType, payId, count, orderId, price, productCode,
        // extraInfo.
        app.sdk.pay.base.AdInfo.getInstance().pay(activity, payType, payId, count, orderId, price, productCode, extraInfo);
    }

    public void orderPay(int payId, int payType, String orderId, String extraInfo, int count, String price, String str4, String str5, String productCode) {
        app.sdk.pay.base.AdInfo.getInstance().pay(activity, payType, payId, count, orderId, price, productCode, extraInfo);
    }

    public void orderPay(int payId, int payType, int count, String orderId) {
        app.sdk.pay.base.AdInfo.getInstance().pay(activity, payType, payId, count, orderId, null, null, null);
    }

    public void orderPayWithType(int payId, int payType, int count, String orderId) {
        app.sdk.pay.base.AdInfo.getInstance().pay(activity, payType, payId, count, orderId, null, null, null);
    }

    public void profileSignIn(String str, String str2) {
        AnalyticsManager.getInstance().profileSignIn(str, str2);
    }

    public void profileSignOff() {
        AnalyticsManager.getInstance().profileSignOff();
    }

    public void pullLaunchAppList(String packageNames) {
        // Tries the comma-separated package names in order and launches only the first with a
        // launch intent; spaces around each name are trimmed.
        for (String packageName : packageNames.split(",")) {
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName.trim());
            if (intent != null) {
                activity.startActivity(intent);
                return;
            }
        }
    }

    public void pvpAdReport(int i) {
        // Code 15 posts status, feature name and data.
        requestServer("pvpAdReport", 15, i);
    }

    public void pvpBindWX(String str, String str2, String str3) {
        requestServer("pvpBindWX", 15, str, str2, str3);
    }

    public void pvpGameStart(String str) {
        requestServer("pvpGameStart", 15, str);
    }

    public void pvpLogin(String str, String str2, String str3) {
        requestServer("pvpLogin", 15, str, str2, str3);
    }

    public void pvpReceiveAward(String str) {
        requestServer("pvpReceiveAward", 15, str);
    }

    public void pvpTicketReport(int i, int i2) {
        requestServer("pvpTicketReport", 15, i, i2);
    }

    public void pvpWithDraw(String str) {
        requestServer("pvpWithDraw", 15, str);
    }

    public void pvpWithDrawList(int i, int i2) {
        requestServer("pvpWithDrawList", 15, i, i2);
    }

    public boolean redeemEnable() {
        return CDKeyIsSupport();
    }

    public void replenishmentPayOrder() {
        requestServer("replenishmentPayOrder", 4);
    }

    public void reportAbTestAction(String action) {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", action);
        AnalyticsManager.getInstance().event(activity, "ab_test_action", map);
    }

    public void reportBalance(int balance, int change) {
        HashMap<String, String> map = new HashMap<>();
        // Event values are strings, so numbers are turned into text first.
        map.put("balance", String.valueOf(balance));
        map.put("change", String.valueOf(change));
        AnalyticsManager.getInstance().event(activity, "report_balance", map);
    }

    public void reportIntegral(String str) {
        requestServer("reportIntegral", 6, str);
    }

    public void reportPayResult(String item, int payType, int price, int result) {
        HashMap<String, String> map = new HashMap<>();
        map.put("item", item);
        map.put("pay_type", String.valueOf(payType));
        map.put("price", String.valueOf(price));
        map.put("result", String.valueOf(result));
        AnalyticsManager.getInstance().event(activity, "pay_result", map);
    }

    public void reportUserData(String str) {
        requestServer("reportUserData", 23, str);
    }

    public void reportUserGameInfo(String str, String str2, int i, String str3, String str4, String str5, int i2, int i3, String str6) {
        // Forwarded only when a default pay channel exists.
        com.n.yh.BasePayChannel channel = app.sdk.pay.base.AdInfo.getInstance().getChannel(0);
        if (channel != null) {
            channel.reportUserGameInfo(str, str2, i, str3, str4, str5, i2, i3, str6);
        }
    }

    public void requestPermissions(String permissionList) {
        // Splits the comma list and asks on the UI thread with request code 1; below API 23
        // nothing is requested, as permissions are granted at install there.
        final String[] permissions = permissionList.split(",");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.requestPermissions(permissions, 1);
                }
            });
        }
    }

    public void requestXyxConfig(String str) {
        // A successful reply's data is stored in the xyx preferences file, where
        // getXyxConfigString reads it; a failure keeps the old value.
        requestServer("requestXyxConfig", new ResultCallback() {
            @Override
            public void onResult(boolean success, String result) {
                if (success) {
                    PrefsUtils.putString("xyx", "config", result);
                }
            }
        }, str);
    }

    public void setAccountId(String accountId) {
        AnalyticsManager.getInstance().setAccountId(accountId);
    }

    public void setALiYunUpData(String str) {
        postServer("setALiYunUpData", null, str);
    }

    public void setAuthForceClose(boolean forceClose) {
        authForceClose = forceClose;
    }

    /**
     * Copies each top-level JSON field, with its JSON type, into the common analytics parameters;
     * invalid JSON sends nothing.
     */
    public void setCommonParameter(String parameters) {
        try {
            JSONObject json = new JSONObject(parameters);
            JSONArray names = json.names();
            HashMap<String, Object> map = new HashMap<>();
            for (int i = 0; names != null && i < names.length(); i++) {
                map.put(names.getString(i), json.get(names.getString(i)));
            }
            AnalyticsManager.getInstance().trackCommonParameter(map);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setConsumeOrderSwitch(boolean enabled) {
        app.sdk.pay.base.AdInfo.getInstance().setConsumeOrderSwitch(enabled);
    }

    public void setDebug(boolean debug) {
        // setDebug and setLogFlag both switch LogManager's debug output.
        LogManager.getInstance().setDebugEnabled(debug);
    }

    public void setDeeplinkParams(HashMap<String, String> params) {
        // The caller's map is kept by reference, so later changes to it show in getLaunchOption.
        deeplinkParams = params;
    }

    public void setDomainType(int type) {
        // Type 0 passes true and any other value false, with empty host and URL arguments.
        AssetConfigLoader.setHostAndBuildUrl(activity, type == 0, "", "");
    }

    public void setExitCallBack(AdListener listener) {
        exitListener = listener;
    }

    public void setForceUpdate(boolean forceUpdate) {
        app.core.sdk.module.update.dialog.AbstractAnalytics.getInstance().forceUpdate = forceUpdate;
    }

    public void setGameName(String name) {
        // Stored in the game preferences file beside node_info and scene_name.
        PrefsUtils.putString("game", "game_name", name);
    }

    public void setGameSystemUrl(String url, String str2) {
        gameServerUrl = url;
    }

    public void setHideAdFlag(int flag) {
        hideAdFlag = flag;
    }

    /**
     * Cancels any pending delayed change first, so only the latest call counts. With a positive
     * delay keyEnable keeps its old value until keyTask applies the new state; otherwise it
     * changes at once. Example: setKeyEnable(false, 500) then setKeyEnable(true, 0) leaves keys
     * enabled with nothing pending.
     */
    public void setKeyEnable(boolean enable, long delayMillis) {
        ThreadUtils.getMainHandler().removeCallbacks(keyTask);
        // switching the keys off at once keeps the state they had (or were about to have), for isKey()
        if (!enable && delayMillis <= 0) {
            key = keyState;
        }
        // keyState is set even for immediate changes, so a later immediate off call saves the
        // right value into key.
        keyState = enable;
        if (delayMillis > 0) {
            ThreadUtils.getMainHandler().postDelayed(keyTask, delayMillis);
        } else {
            keyEnable = enable;
        }
    }

    public void setLogFlag(boolean enabled) {
        LogManager.getInstance().setDebugEnabled(enabled);
    }

    public void setNodeInfo(String nodeInfo) {
        PrefsUtils.putString("game", "node_info", nodeInfo);
    }

    public void setPayWxFirst() {
        // Makes the wx channel the preferred one for payment; setPayZfbFirst does the same for
        // zfb.
        app.sdk.pay.base.AdInfo.getInstance().setPayFirst("wx");
    }

    public void setPayZfbFirst() {
        app.sdk.pay.base.AdInfo.getInstance().setPayFirst("zfb");
    }

    public void setSceneName(String name) {
        PrefsUtils.putString("game", "scene_name", name);
    }

    public void setTjParameter(String parameter) {
        AnalyticsManager.getInstance().trackCustomParameter(parameter);
    }

    public void setTrackArtifact(String artifact) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("artifact", artifact);
        AnalyticsManager.getInstance().trackCommonParameter(map);
    }

    public void share(HashMap<String, String> map) {
        SocialAgentManager.getInstance().share(map);
    }

    public void shockPhone() {
        // Vibrates for 500 ms.
        shockPhoneTime(500);
    }

    public void shockPhoneTime(long millis) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        // API 26 and above take a VibrationEffect; older versions take the duration directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            vibrator.vibrate(VibrationEffect.createOneShot(millis, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(millis);
        }
    }

    /**
     * Runs on the main thread: copies JSON params onto the ad model, registers a shown callback,
     * creates and caches a binder, then dispatches the ad. The result is posted as code 21 with
     * the name and a success flag, true when the shown callback fires and false at once when the
     * ad is unknown or its data is gone after dispatch.
     */
    public void showMsgAD(final String name, final String paramsJson) {
        ThreadUtils.postToMainThread(new Runnable() {
            @Override
            public void run() {
                AdDataModel model = AdLoader.getInstance().getAdByName(name);
                boolean dispatched = false;
                if (model != null) {
                    try {
                        // Malformed params are skipped; values are stored as strings, and params
                        // already on the model, such as those from openYsAdLimitSize, stay unless
                        // overwritten.
                        JSONObject params = new JSONObject(paramsJson);
                        JSONArray names = params.names();
                        for (int i = 0; names != null && i < names.length(); i++) {
                            model.putParam(names.getString(i), params.getString(names.getString(i)));
                        }
                    } catch (JSONException ignore) {
                    }
                    // the game hears of the shown ad through the ad-event dispatcher
                    ad.agent.base.HttpResponse.getInstance().callbacksByName.put(name, new ad.agent.base.HttpResponse.AdCallback() {
                        @Override
                        public void onShown(AdDataModel dataModel, ReportPayload payload) {
                            postMsgAdResult(dataModel.getName(), true);
                        }

                        @Override
                        public void onRendered(AdDataModel dataModel) {
                        }

                        @Override
                        public void onClicked(AdDataModel dataModel) {
                        }

                        @Override
                        public void onDismissed(AdDataModel dataModel) {
                        }

                        @Override
                        public void onRemoved(AdDataModel dataModel) {
                        }
                    });
                    // A fresh binder is created and cached on every call, replacing any earlier
                    // one for this id; the check after dispatch tests this cached entry.
                    AdConfigFactory.getInstance().putData(model.getId(), AdLoader.getInstance().createBinder(model));
                    AdConfigFactory.getInstance().dispatchAd(model, null);
                    // the native manager drops the ad's data when it has no view for it
                    dispatched = AdConfigFactory.getInstance().getData(model.getId()) != null;
                }
                // Failure is posted only here; success comes later from onShown, so an ad that is
                // dispatched but never shown posts nothing.
                if (!dispatched) {
                    postMsgAdResult(name, false);
                }
            }
        });
    }

    private void postMsgAdResult(String name, boolean success) {
        try {
            // Message text looks like {"name":"banner","success":false}.
            EventBus.getDefault().post(new EventMessage(21, new JSONObject().put("name", name).put("success", success).toString()));
        } catch (JSONException ignore) {
        }
    }

    public void showPayFailDialog() {
        // The dialog is built on the UI thread with the stored activity.
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.sdk.pay.base.AdInfo.getInstance().showPayFailDialog(activity);
            }
        });
    }

    public void showToast(String message) {
        ToastUtil.showToast(activity, message);
    }

    public void startLevel(String level) {
        AnalyticsManager.getInstance().startLevel(level);
    }

    public void sumbitRankData(String str, int i, int i2, int i3, int i4) {
        requestServer("sumbitRankData", 4, str, i, i2, i3, i4);
    }

    public void TJChargeResult(String result) {
        HashMap<String, String> map = new HashMap<>();
        map.put("result", result);
        AnalyticsManager.getInstance().event(activity, "charge_result", map);
    }

    public void TJCustomEvent(String eventId) {
        // The overloads send the event alone, with a parameter map, or with a single value.
        AnalyticsManager.getInstance().event(activity, eventId);
    }

    public void TJCustomEvent(String eventId, HashMap<String, String> params) {
        AnalyticsManager.getInstance().event(activity, eventId, params);
    }

    public void TJCustomEvent(String eventId, String value) {
        AnalyticsManager.getInstance().event(activity, eventId, value);
    }

    public void TJEventValue(String eventId, HashMap<String, String> params, int value) {
        // Adds a numeric value to the event beside the parameter map.
        AnalyticsManager.getInstance().eventValue(activity, eventId, params, value);
    }

    public void TJPay(double amount, double value, int source) {
        AnalyticsManager.getInstance().pay(amount, value, source);
    }

    public void TJPayAndBuy(double amount, String item, int count, double price, int source) {
        AnalyticsManager.getInstance().pay(amount, item, count, price, source);
    }

    public void updateADCfg() {
        // Asks AdManager to reload its ad configuration.
        AdManager.getInstance().loadConfig();
    }

    public void updateOrderState(String str) {
        requestServer("updateOrderState", 4, str);
    }

    public void updateOrderStateV3(String str) {
        requestServer("updateOrderStateV3", 4, str);
    }

    public void use(String item, int count, double price) {
        AnalyticsManager.getInstance().use(item, count, price);
    }

    public void useCDKey(final String cdKey) {
        // With a key, sends it to the server and posts code 14 with the key, "0" or "1", and the
        // data text.
        if (TextUtils.isEmpty(cdKey)) {
            // no key given: the player types it into the CD-key dialog
            MainThread.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final CdKeyDialog dialog = new CdKeyDialog(activity, R.style.wzc);
                    dialog.setListener(new CdKeyDialog.OnCdKeyListener() {
                        @Override
                        public void startUseCDKey(String enteredKey) {
                            dialog.dismiss();
                            // Calls back into useCDKey with the typed key; an empty entry opens
                            // the dialog again.
                            useCDKey(enteredKey);
                        }
                    });
                    dialog.show();
                }
            });
            return;
        }
        requestServer("useCDKey", new ResultCallback() {
            @Override
            public void onResult(boolean success, String result) {
                EventBus.getDefault().post(new EventMessage(14, cdKey, success ? "0" : "1", result));
            }
        }, cdKey);
    }

    /**
     * Masks each filter word with the same number of asterisks, e.g. the word "bad" turns "so bad"
     * into "so ***"; words apply in list order, so later words see earlier masks.
     */
    public String wordFilter(String input) {
        String text = input;
        for (String word : filterWords) {
            // A char array of the word's length starts as NUL characters, which are then turned
            // into asterisks; an empty word leaves the text unchanged.
            text = text.replace(word, new String(new char[word.length()]).replace('\0', '*'));
        }
        return text;
    }

    public void wordFilterUpdate() {
        // A successful reply must carry data as a JSON array of strings, which then replaces the
        // whole list; failures and malformed data keep the previous list.
        requestServer("wordFilterUpdate", new ResultCallback() {
            @Override
            public void onResult(boolean success, String result) {
                if (success) {
                    try {
                        JSONArray list = new JSONArray(result);
                        String[] words = new String[list.length()];
                        for (int i = 0; i < words.length; i++) {
                            words[i] = list.getString(i);
                        }
                        filterWords = words;
                    } catch (JSONException ignore) {
                    }
                }
            }
        });
    }

    public void xyxAdClickExposure(boolean z, String str) {
        // Sends the flag and text with no listener, as kafkaReport does.
        postServer("xyxAdClickExposure", null, z, str);
    }
}
