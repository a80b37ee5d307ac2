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
    private int hideAdFlag;
    private boolean key = true;
    private boolean keyState = true;
    private volatile boolean keyEnable = true;
    private final Runnable keyTask = new Runnable() {
        @Override
        public void run() {
            keyEnable = keyState;
        }
    };
    private HashMap<String, String> deeplinkParams = new HashMap<>();
    private Activity activity;
    private AdListener exitListener;
    private String gameServerUrl;
    private boolean authForceClose;
    private volatile String[] filterWords = new String[0];
    private final HashMap<Integer, String> groupData = new HashMap<>();
    private final HashMap<Integer, Integer> groupValues = new HashMap<>();

    public interface ResultCallback {
        void onResult(boolean success, String result);
    }

    public interface AdListener {
        void exit();
    }

    public interface AdView {
    }

    public static AdSdk getInstance() {
        return INSTANCE;
    }

    private void requestServer(final String feature, final int code, Object... args) {
        postServer(feature, new HttpCallback.Listener() {
            @Override
            public void onResult(HttpResponse result) {
                answerServer(feature, code, result);
            }
        }, args);
    }

    private void requestServer(final String feature, final ResultCallback callback, Object... args) {
        postServer(feature, new HttpCallback.Listener() {
            @Override
            public void onResult(HttpResponse result) {
                JSONObject answer = null;
                try {
                    answer = new JSONObject(result.getBody());
                } catch (JSONException ignore) {
                }
                boolean ok = result.getCode() == 200 && answer != null && answer.optInt("code", -1) == 0;
                callback.onResult(ok, answer == null ? result.getMessage() : answer.optString("data"));
            }
        }, args);
    }

    private void postServer(String feature, HttpCallback.Listener listener, Object... args) {
        if (TextUtils.isEmpty(gameServerUrl) && activity != null) {
            gameServerUrl = activity.getString(R.string.game_server_url);
        }
        JSONObject request = new JSONObject();
        try {
            request.put("feature", feature).put("args", new JSONArray(Arrays.asList(args)));
        } catch (JSONException ignore) {
        }
        AbstractAnalytics.getInstance().postAsyncText(gameServerUrl + "/" + feature, request.toString(), listener, feature);
    }

    private void answerServer(String feature, int code, HttpResponse result) {
        int status = result.getCode();
        int value = 0;
        String data = result.getMessage();
        if (status == 200) {
            try {
                JSONObject answer = new JSONObject(result.getBody());
                status = answer.getInt("code");
                value = answer.optInt("value");
                data = answer.optString("data");
            } catch (JSONException e) {
                status = -1;
            }
        }
        groupData.put(code, data);
        groupValues.put(code, value);
        Object[] args;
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

    public void applicationExit() {
        if (exitListener != null) {
            exitListener.exit();
        }
        AppExitHelper.exitApp(activity);
    }

    public int authState() {
        return PrefsUtils.getInt("auth", "age", -1) >= 0 ? 1 : 0;
    }

    public void bonus(String str, int i, double d, int i2) {
        AnalyticsManager.getInstance().bonus(str, i, d, i2);
    }

    public void bonus(double d, int i) {
        AnalyticsManager.getInstance().bonus(d, i);
    }

    public void buy(String str, int i, double d) {
        AnalyticsManager.getInstance().buy(str, i, d);
    }

    public void cashMoney(int i, String str, String str2, float f, int i2) {
        requestServer("cashMoney", 5, i, str, str2, f, i2);
    }

    public boolean CDKeyIsSupport() {
        return "1".equals(ConfigProvider.getInstance().getConfig("cdkey"));
    }

    public void certification(String str, String str2) {
        int age = -1;
        if (!TextUtils.isEmpty(str) && identityCardVerification(str2)) {
            String birthday = str2.length() == 18 ? str2.substring(6, 14) : str2.length() == 15 ? "19" + str2.substring(6, 12) : "";
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
            format.setLenient(false);
            try {
                Calendar birth = Calendar.getInstance();
                birth.setTime(format.parse(birthday));
                Calendar now = Calendar.getInstance();
                age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR)
                        - (now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH) ? 1 : 0);
            } catch (ParseException ignore) {
            }
        }
        JSONObject answer = new JSONObject();
        try {
            answer.put("code", age >= 0 ? 0 : 1);
            if (age >= 0) {
                answer.put("data", Base64Utils.encode(new JSONObject().put("age", age).toString().getBytes()));
            }
        } catch (JSONException ignore) {
        }
        if (age >= 0) {
            PrefsUtils.putInt("auth", "age", age);
        }
        EventBus.getDefault().post(new EventMessage(24, answer.toString()));
        if (age >= 0 && age < 18) {
            // minors get the play-time notice
            WorkManager.getInstance(activity).enqueueUniqueWork("notice", ExistingWorkPolicy.KEEP,
                    new OneTimeWorkRequest.Builder(NoticeWorker.class).setInitialDelay(1, TimeUnit.HOURS).build());
        }
    }

    public boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        return NotchHelper.hasNotch(activity);
    }

    public void checkOrderId(String str) {
        requestServer("checkOrderId", 4, str);
    }

    public void closeAccount() {
        LoginProvider agent = SocialAgentManager.getInstance().getDefaultAgent();
        if (agent != null) {
            agent.logout();
        }
    }

    public void closeAd(String str) {
        AdManager.getInstance().closeAd(str);
    }

    public void closeAutoPos(String str) {
        AdShowManager.getInstance().closeAutoPos(str);
    }

    public void closeMSGAD(String str) {
        AdConfigFactory.getInstance().closeAd(str);
    }

    public String consumePayOrder(String str) {
        return app.sdk.pay.base.AdInfo.getInstance().consumePayOrder(str);
    }

    public void d(String str, String str2) {
        LogManager.getInstance().logMessage(Log.DEBUG, str, str2, null);
    }

    public void downloadApp(String str) {
        app.core.sdk.module.update.dialog.AbstractAnalytics.getInstance().download(activity, str, Uri.parse(str).getLastPathSegment());
    }

    public void exposure(String str, String str2) {
        AdDataModel ad = AdLoader.getInstance().getAdByName(str);
        if (ad != null) {
            AdTracker.trackImpression(ad);
        }
    }

    public void failLevel(String str, String str2) {
        AnalyticsManager.getInstance().failLevel(str, str2);
    }

    public void finishLevel(String str, String str2) {
        AnalyticsManager.getInstance().finishLevel(str, str2);
    }

    public void gameHolidays() {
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
        requestServer("getAccountLevel", 28);
    }

    public String getAdPositionParam(String str, String str2) {
        return AdManager.getInstance().getAdPositionParam(str, str2);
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

    public String getAssetsFileData(String str) {
        AssetConfigLoader.context = activity;
        return AssetConfigLoader.readAsset(str);
    }

    public boolean getAuditSwitch() {
        return "1".equals(ConfigProvider.getInstance().getConfig("audit_switch"));
    }

    public String getAutoNodeInfo() {
        return PrefsUtils.getString("game", "node_info", "");
    }

    public int getBannerHeight(String str) {
        return AdManager.getInstance().getBannerHeight(str);
    }

    public void getBlackConfig(String str) {
        requestServer("getBlackConfig", 4, str);
    }

    public int getButtonType(int i) {
        return AdManager.getInstance().getIntParam("buttonType" + i);
    }

    public String getBuyChannel() {
        return ConfigProvider.getInstance().getConfig("buy_channel");
    }

    public String getBuyUserId() {
        LoginProvider agent = SocialAgentManager.getInstance().getDefaultAgent();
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
        requestServer("getChatList", 12);
    }

    public String getCity() {
        return DeviceInfoUtils.getCity();
    }

    public String getCLsn() {
        return ConfigProvider.getInstance().getConfig("clsn");
    }

    public String getConfigValue(String str) {
        return ConfigManager.getInstance().getConfigValue(str);
    }

    public String getConfigVigameValue(String str) {
        return ConfigProvider.getInstance().getConfig(str);
    }

    public boolean getConsumeOrderSwitch() {
        return app.sdk.pay.base.AdInfo.getInstance().getConsumeOrderSwitch();
    }

    public int getCurBatteryLev() {
        return DeviceInfoUtils.getBatteryLevel();
    }

    public String getCustomSwitch(String str) {
        return ConfigManager.getInstance().getValue(str);
    }

    public String getDefaultFeeInfo() {
        return getFeeInfoByType(0);
    }

    public String getDefaultFeeItem(int i) {
        return getFeeItemByTypeAndId(0, i);
    }

    public int getDefaultPayType() {
        com.n.yh.BasePayChannel channel = app.sdk.pay.base.AdInfo.getInstance().getChannel(0);
        return channel == null ? 0 : channel.getPayType();
    }

    public void getDhmInfo(final String str) {
        requestServer("getDhmInfo", new ResultCallback() {
            @Override
            public void onResult(boolean success, String result) {
                EventBus.getDefault().post(new EventMessage(14, str, success ? "0" : "1", result));
            }
        }, str);
    }

    public String getDnid() {
        return DeviceIdManager.getInstance().getDeviceId();
    }

    public long getElapsedRealtime() {
        return DeviceInfoUtils.getElapsedRealtime();
    }

    public String getFeeInfoByType(int i) {
        com.n.yh.BasePayChannel channel = app.sdk.pay.base.AdInfo.getInstance().getChannel(i);
        return channel == null ? "" : channel.getFeeInfoString();
    }

    public String getFeeItemByTypeAndId(int i, int i2) {
        com.n.yh.BasePayChannel channel = app.sdk.pay.base.AdInfo.getInstance().getChannel(i);
        return channel == null ? "" : app.sdk.pay.base.AbstractAnalytics.itemToJson(channel.getFeeInfo().getItem(i2));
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

    public String getHostUrl(String str, String str2) {
        return AssetConfigLoader.buildUrl(activity, str, str2);
    }

    public String getImei() {
        return DeviceInfoUtils.getCachedImei();
    }

    public String getImsi() {
        return DeviceInfoUtils.getImsi();
    }

    public void getIntegralData() {
        requestServer("getIntegralData", 6);
    }

    public void getInviteDevoteList(int i, int i2) {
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
        return keyEnable;
    }

    public String getLaunchOption() {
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

    public String getNativeData(String str) {
        AdDataModel ad = AdLoader.getInstance().getAdByName(str);
        if (ad == null) {
            return "";
        }
        NativeAdView data = (NativeAdView) AdConfigFactory.getInstance().getData(ad.getId());
        if (data == null) {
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
        return groupValues.containsKey(13) ? groupValues.get(13) : 0;
    }

    public void getQuestionWinConfig() {
        requestServer("getQuestionWinConfig", 13);
    }

    public String getRedPacketSwitch() {
        return ConfigProvider.getInstance().getConfig("red_packet_switch");
    }

    public void getReportUserData() {
        requestServer("getReportUserData", 23);
    }

    public String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        Rect rect = NotchHelper.getSafeInsets(activity);
        return rect.left + "," + rect.top + "," + rect.right + "," + rect.bottom;
    }

    public String getSignature() {
        return DeviceInfoUtils.getSignature();
    }

    public String getSubChannel() {
        return ConfigProvider.getInstance().getConfig("sub_channel");
    }

    public int getSurveyResState() {
        return groupValues.containsKey(16) ? groupValues.get(16) : 0;
    }

    public void getSurveyVerForNet() {
        requestServer("getSurveyVerForNet", 16);
    }

    public void getSurveyWinConfig() {
        requestServer("getSurveyWinConfig", 16);
    }

    public String getTasksActvitys() {
        JSONArray activities = new JSONArray();
        List<ActivityManager.AppTask> tasks = ((ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE)).getAppTasks();
        for (ActivityManager.AppTask task : tasks) {
            ActivityManager.RecentTaskInfo info = task.getTaskInfo();
            if (Build.VERSION.SDK_INT >= 23 && info.topActivity != null) {
                activities.put(info.topActivity.getClassName());
            }
        }
        return activities.toString();
    }

    public String getUnshippedOrderList() {
        requestServer("getUnshippedOrderList", 26);
        return groupData.containsKey(26) ? groupData.get(26) : "";
    }

    public void getUnshippedOrderListInThread() {
        requestServer("getUnshippedOrderList", 26);
    }

    public String getUpdateInfo() {
        return app.core.sdk.module.update.dialog.AbstractAnalytics.getInstance().updateInfo;
    }

    public void getUserInfo(int i, ResultCallback callback) {
        SocialAgentManager.getInstance().updateUserInfo(i, new ResultForwarder(callback));
    }

    public void getUserSysInfo(String str) {
        requestServer("getUserSysInfo", 4, str);
    }

    public String getUuid() {
        return DeviceInfoUtils.getOrCreateRandomId();
    }

    public void getVerForNet() {
        requestServer("getVerForNet", new ResultCallback() {
            @Override
            public void onResult(boolean success, String result) {
                EventBus.getDefault().post(new EventMessage(17, success ? result : ""));
                if (success) {
                    try {
                        app.core.sdk.module.update.dialog.AbstractAnalytics.getInstance().onUpdateInfo(activity, gameServerUrl, result);
                    } catch (JSONException ignore) {
                    }
                }
            }
        });
    }

    public String getVerName() {
        return DeviceInfoUtils.getAppVersionName();
    }

    public int getVideoLimitOpenNum() {
        return AdManager.getInstance().getIntParam("videoLimitOpenNum");
    }

    public void getWeChatInfo(int i) {
        getUserInfo(i, new ResultCallback() {
            @Override
            public void onResult(boolean success, String result) {
                EventBus.getDefault().post(new EventMessage(1, success, result));
            }
        });
    }

    public String getWifiSSID() {
        return DeviceInfoUtils.getWifiSsid();
    }

    public String getXyxConfigString() {
        return PrefsUtils.getString("xyx", "config", "");
    }

    public boolean grantedPermission(String str) {
        return activity.checkPermission(str, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    public void hideUpdateWin() {
        app.core.sdk.module.update.dialog.AbstractAnalytics.getInstance().hidden = true;
    }

    public boolean identityCardVerification(String str) {
        return TextUtils.isEmpty(IdCardValidator.validateIdNumber(str));
    }

    public void initContext(Activity activity) {
        this.activity = activity;
        AdManager.getInstance().init(activity);
        app.sdk.pay.base.AdInfo.getInstance().init(activity);
    }

    public void initGameConfig(int i) {
        PrefsUtils.putString("game", "game_config", String.valueOf(i));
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

    public boolean isAdBeOpenInLevel(String str, int i) {
        return AdManager.getInstance().isAdBeOpenInLevel(str, i);
    }

    public boolean isAdReady(String str) {
        return AdManager.getInstance().isAdReady(str);
    }

    public boolean isAdTypeExist(String str) {
        return AdManager.getInstance().isAdTypeExist(str);
    }

    public boolean isBillingPointExist(String str) {
        com.n.yh.BasePayChannel channel = app.sdk.pay.base.AdInfo.getInstance().getChannel(0);
        return channel != null && channel.getFeeInfo().hasBillingPoint(str);
    }

    public boolean isExistModule(String str) {
        try {
            Class.forName(str);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public boolean isKey() {
        return key;
    }

    public boolean isMoreGameBtn() {
        return !TextUtils.isEmpty(ConfigProvider.getInstance().getConfig("more_game_url"));
    }

    public boolean isPatch() {
        return Tinker.with(activity).isTinkerLoaded();
    }

    public boolean isPayReady() {
        return app.sdk.pay.base.AdInfo.getInstance().isPayReady();
    }

    public boolean isSupportExit() {
        return ActivityRef.getInstance().getOpenExitGameCallback() != null;
    }

    public boolean isSupportSocialAgent(int i) {
        return SocialAgentManager.getInstance().isSupportSocialAgent(i);
    }

    public void kafkaReport(int i, String str) {
        postServer("kafkaReport", null, i, str);
    }

    public void login(int i, ResultCallback callback) {
        SocialAgentManager.getInstance().login(i, new ResultForwarder(callback));
    }

    public void loginAndGetUserInfo(final int i, final ResultCallback callback) {
        login(i, new ResultCallback() {
            @Override
            public void onResult(boolean success, String result) {
                if (success) {
                    getUserInfo(i, callback);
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

    public void notifyNotification(int i, String str, long j, int i2, HashMap<String, String> map) {
        NotificationHelper.getInstance(activity).schedule(i, str, j, i2, map);
    }

    public void onPageEnd(String str) {
        AnalyticsManager.getInstance().onPageEnd(str);
    }

    public void onPageStart(String str) {
        AnalyticsManager.getInstance().onPageStart(str);
    }

    public void openActivityNotice() {
        openConfigUrl("activity_notice_url");
    }

    public void openActivityPage() {
        openConfigUrl("activity_page_url");
    }

    public void openActivityWeb(String str, String str2) {
        IntentLauncher.instance().open(activity, str, str2, "");
    }

    public void openAd(String str) {
        AdManager.getInstance().openAd(str, null);
    }

    public void openAd(String str, int i, int i2, int i3, int i4) {
        AdManager.getInstance().openAd(str, i, i2, i3, i4);
    }

    public void openAppraise() {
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
                if (!authForceClose) {
                    builder.setNegativeButton(android.R.string.cancel, null);
                }
                builder.show();
            }
        });
    }

    public void openAutoPos(String str) {
        AdShowManager.getInstance().openAutoPos(str);
    }

    public void openClientCenter(String str, String str2, boolean z) {
        if (z) {
            IntentLauncher.instance().open(activity, str, str2, "");
        } else {
            openUrl(str);
        }
    }

    public void openDB() {
        KvStore.init(activity);
    }

    public int openDeepLink(String str) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            activity.startActivity(intent);
            return 1;
        } catch (ActivityNotFoundException e) {
            return 0;
        }
    }

    public void openDialogWeb(String str, String str2) {
        IntentLauncher.instance().open(activity, str, str2, "");
    }

    public void openExitGame() {
        Runnable exit = ActivityRef.getInstance().getOpenExitGameCallback();
        if (exit != null) {
            exit.run();
        }
    }

    public void openFeedback() {
        openConfigUrl("feedback_url");
    }

    public void openFeedback(String str) {
        IntentLauncher.instance().start(activity, str);
    }

    public void openFeedback(String str, String str2) {
        IntentLauncher.instance().open(activity, str, str2, "");
    }

    public void openInnerUrl(String str) {
        IntentLauncher.instance().start(activity, str);
    }

    public void openIntegralActivity() {
        requestServer("openIntegralActivity", 6);
    }

    public void openMarket(String str) {
        openMarketPlus(str, "");
    }

    public void openMarketPlus(String str, String str2) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + (TextUtils.isEmpty(str) ? activity.getPackageName() : str)));
        if (!TextUtils.isEmpty(str2)) {
            intent.setPackage(str2);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public void openMiniProgram(String str, String str2) {
        SocialAgentManager.getInstance().launchMiniProgram(1, str, str2);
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
        requestServer("openQuestionnaire", 27, str);
    }

    public void openRank() {
        requestServer("openRank", 4);
    }

    public void openSurveyH5(String str) {
        requestServer("openSurveyH5", 16, str);
    }

    public void openUrl(String str) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(str));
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
        String url = ConfigProvider.getInstance().getConfig(key);
        if (!TextUtils.isEmpty(url)) {
            IntentLauncher.instance().start(activity, url);
        }
    }

    public void OpenWebGLGame(String str) {
        IntentLauncher.instance().start(activity, str);
    }

    public void openWxCustomer(String str, String str2, ResultCallback callback) {
        SocialAgentManager.getInstance().openWxCustomer(str, str2, new ResultForwarder(callback));
    }

    public void openYsAd(String str, int i, int i2, int i3, int i4) {
        openYsAdLimitSize(str, i, i2, i3, i4, 0);
    }

    public void openYsAdLimitSize(String str, int i, int i2, int i3, int i4, int i5) {
        AdDataModel ad = AdLoader.getInstance().getAdByName(str);
        if (ad != null) {
            ad.putParam("width", String.valueOf(i));
            ad.putParam("height", String.valueOf(i2));
            ad.putParam("x", String.valueOf(i3));
            ad.putParam("y", String.valueOf(i4));
            ad.putParam("limit", String.valueOf(i5));
        }
        showMsgAD(str, "");
    }

    public void orderPay(HashMap<String, String> map) {
        app.sdk.pay.base.AdInfo.getInstance().pay(activity, 0, map);
    }

    public void orderPay(String str) {
        HashMap<String, String> map = new HashMap<>();
        try {
            JSONObject json = new JSONObject(str);
            for (java.util.Iterator<String> keys = json.keys(); keys.hasNext(); ) {
                String key = keys.next();
                map.put(key, json.getString(key));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        app.sdk.pay.base.AdInfo.getInstance().pay(activity, 0, map);
    }

    public void orderPay(int i) {
        app.sdk.pay.base.AdInfo.getInstance().pay(activity, 0, i, 1, null, null, null, null);
    }

    public void orderPay(int i, HashMap<String, String> map) {
        app.sdk.pay.base.AdInfo.getInstance().pay(activity, i, map);
    }

    public void orderPay(int i, String str) {
        app.sdk.pay.base.AdInfo.getInstance().pay(activity, 0, i, 1, str, null, null, null);
    }

    public void orderPay(int i, int i2) {
        app.sdk.pay.base.AdInfo.getInstance().pay(activity, 0, i, i2, null, null, null, null);
    }

    public void orderPay(int i, int i2, String str) {
        app.sdk.pay.base.AdInfo.getInstance().pay(activity, i2, i, 1, str, null, null, null);
    }

    public void orderPay(int i, int i2, String str, String str2, int i3, String str3, String str4, String str5) {
        app.sdk.pay.base.AdInfo.getInstance().pay(activity, i2, i, i3, str, str3, str4, str2);
    }

    public void orderPay(int i, int i2, String str, String str2, int i3, String str3, String str4, String str5, String str6) {
        app.sdk.pay.base.AdInfo.getInstance().pay(activity, i2, i, i3, str, str3, str6, str2);
    }

    public void orderPay(int i, int i2, int i3, String str) {
        app.sdk.pay.base.AdInfo.getInstance().pay(activity, i2, i, i3, str, null, null, null);
    }

    public void orderPayWithType(int i, int i2, int i3, String str) {
        app.sdk.pay.base.AdInfo.getInstance().pay(activity, i2, i, i3, str, null, null, null);
    }

    public void profileSignIn(String str, String str2) {
        AnalyticsManager.getInstance().profileSignIn(str, str2);
    }

    public void profileSignOff() {
        AnalyticsManager.getInstance().profileSignOff();
    }

    public void pullLaunchAppList(String str) {
        for (String packageName : str.split(",")) {
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage(packageName.trim());
            if (intent != null) {
                activity.startActivity(intent);
                return;
            }
        }
    }

    public void pvpAdReport(int i) {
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

    public void reportAbTestAction(String str) {
        HashMap<String, String> map = new HashMap<>();
        map.put("action", str);
        AnalyticsManager.getInstance().event(activity, "ab_test_action", map);
    }

    public void reportBalance(int i, int i2) {
        HashMap<String, String> map = new HashMap<>();
        map.put("balance", String.valueOf(i));
        map.put("change", String.valueOf(i2));
        AnalyticsManager.getInstance().event(activity, "report_balance", map);
    }

    public void reportIntegral(String str) {
        requestServer("reportIntegral", 6, str);
    }

    public void reportPayResult(String str, int i, int i2, int i3) {
        HashMap<String, String> map = new HashMap<>();
        map.put("item", str);
        map.put("pay_type", String.valueOf(i));
        map.put("price", String.valueOf(i2));
        map.put("result", String.valueOf(i3));
        AnalyticsManager.getInstance().event(activity, "pay_result", map);
    }

    public void reportUserData(String str) {
        requestServer("reportUserData", 23, str);
    }

    public void reportUserGameInfo(String str, String str2, int i, String str3, String str4, String str5, int i2, int i3, String str6) {
        com.n.yh.BasePayChannel channel = app.sdk.pay.base.AdInfo.getInstance().getChannel(0);
        if (channel != null) {
            channel.reportUserGameInfo(str, str2, i, str3, str4, str5, i2, i3, str6);
        }
    }

    public void requestPermissions(String str) {
        final String[] permissions = str.split(",");
        if (Build.VERSION.SDK_INT >= 23) {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    activity.requestPermissions(permissions, 1);
                }
            });
        }
    }

    public void requestXyxConfig(String str) {
        requestServer("requestXyxConfig", new ResultCallback() {
            @Override
            public void onResult(boolean success, String result) {
                if (success) {
                    PrefsUtils.putString("xyx", "config", result);
                }
            }
        }, str);
    }

    public void setAccountId(String str) {
        AnalyticsManager.getInstance().setAccountId(str);
    }

    public void setALiYunUpData(String str) {
        postServer("setALiYunUpData", null, str);
    }

    public void setAuthForceClose(boolean z) {
        authForceClose = z;
    }

    public void setCommonParameter(String str) {
        try {
            JSONObject json = new JSONObject(str);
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

    public void setConsumeOrderSwitch(boolean z) {
        app.sdk.pay.base.AdInfo.getInstance().setConsumeOrderSwitch(z);
    }

    public void setDebug(boolean z) {
        LogManager.getInstance().setDebugEnabled(z);
    }

    public void setDeeplinkParams(HashMap<String, String> map) {
        deeplinkParams = map;
    }

    public void setDomainType(int i) {
        AssetConfigLoader.setHostAndBuildUrl(activity, i == 0, "", "");
    }

    public void setExitCallBack(AdListener listener) {
        exitListener = listener;
    }

    public void setForceUpdate(boolean z) {
        app.core.sdk.module.update.dialog.AbstractAnalytics.getInstance().forceUpdate = z;
    }

    public void setGameName(String str) {
        PrefsUtils.putString("game", "game_name", str);
    }

    public void setGameSystemUrl(String str, String str2) {
        gameServerUrl = str;
    }

    public void setHideAdFlag(int i) {
        hideAdFlag = i;
    }

    public void setKeyEnable(boolean z, long j) {
        ThreadUtils.getMainHandler().removeCallbacks(keyTask);
        // switching the keys off at once keeps the state they had (or were about to have), for isKey()
        if (!z && j <= 0) {
            key = keyState;
        }
        keyState = z;
        if (j > 0) {
            ThreadUtils.getMainHandler().postDelayed(keyTask, j);
        } else {
            keyEnable = z;
        }
    }

    public void setLogFlag(boolean z) {
        LogManager.getInstance().setDebugEnabled(z);
    }

    public void setNodeInfo(String str) {
        PrefsUtils.putString("game", "node_info", str);
    }

    public void setPayWxFirst() {
        app.sdk.pay.base.AdInfo.getInstance().setPayFirst("wx");
    }

    public void setPayZfbFirst() {
        app.sdk.pay.base.AdInfo.getInstance().setPayFirst("zfb");
    }

    public void setSceneName(String str) {
        PrefsUtils.putString("game", "scene_name", str);
    }

    public void setTjParameter(String str) {
        AnalyticsManager.getInstance().trackCustomParameter(str);
    }

    public void setTrackArtifact(String str) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("artifact", str);
        AnalyticsManager.getInstance().trackCommonParameter(map);
    }

    public void share(HashMap<String, String> map) {
        SocialAgentManager.getInstance().share(map);
    }

    public void shockPhone() {
        shockPhoneTime(500);
    }

    public void shockPhoneTime(long j) {
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            vibrator.vibrate(VibrationEffect.createOneShot(j, VibrationEffect.DEFAULT_AMPLITUDE));
        } else {
            vibrator.vibrate(j);
        }
    }

    public void showMsgAD(final String str, final String str2) {
        ThreadUtils.postToMainThread(new Runnable() {
            @Override
            public void run() {
                AdDataModel model = AdLoader.getInstance().getAdByName(str);
                boolean dispatched = false;
                if (model != null) {
                    try {
                        JSONObject params = new JSONObject(str2);
                        JSONArray names = params.names();
                        for (int i = 0; names != null && i < names.length(); i++) {
                            model.putParam(names.getString(i), params.getString(names.getString(i)));
                        }
                    } catch (JSONException ignore) {
                    }
                    // the game hears of the shown ad through the ad-event dispatcher
                    ad.agent.base.HttpResponse.getInstance().callbacksByName.put(str, new ad.agent.base.HttpResponse.AdCallback() {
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
                    AdConfigFactory.getInstance().putData(model.getId(), AdLoader.getInstance().createBinder(model));
                    AdConfigFactory.getInstance().dispatchAd(model, null);
                    // the native manager drops the ad's data when it has no view for it
                    dispatched = AdConfigFactory.getInstance().getData(model.getId()) != null;
                }
                if (!dispatched) {
                    postMsgAdResult(str, false);
                }
            }
        });
    }

    private void postMsgAdResult(String name, boolean success) {
        try {
            EventBus.getDefault().post(new EventMessage(21, new JSONObject().put("name", name).put("success", success).toString()));
        } catch (JSONException ignore) {
        }
    }

    public void showPayFailDialog() {
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                app.sdk.pay.base.AdInfo.getInstance().showPayFailDialog(activity);
            }
        });
    }

    public void showToast(String str) {
        ToastUtil.showToast(activity, str);
    }

    public void startLevel(String str) {
        AnalyticsManager.getInstance().startLevel(str);
    }

    public void sumbitRankData(String str, int i, int i2, int i3, int i4) {
        requestServer("sumbitRankData", 4, str, i, i2, i3, i4);
    }

    public void TJChargeResult(String str) {
        HashMap<String, String> map = new HashMap<>();
        map.put("result", str);
        AnalyticsManager.getInstance().event(activity, "charge_result", map);
    }

    public void TJCustomEvent(String str) {
        AnalyticsManager.getInstance().event(activity, str);
    }

    public void TJCustomEvent(String str, HashMap<String, String> map) {
        AnalyticsManager.getInstance().event(activity, str, map);
    }

    public void TJCustomEvent(String str, String str2) {
        AnalyticsManager.getInstance().event(activity, str, str2);
    }

    public void TJEventValue(String str, HashMap<String, String> map, int i) {
        AnalyticsManager.getInstance().eventValue(activity, str, map, i);
    }

    public void TJPay(double d, double d2, int i) {
        AnalyticsManager.getInstance().pay(d, d2, i);
    }

    public void TJPayAndBuy(double d, String str, int i, double d2, int i2) {
        AnalyticsManager.getInstance().pay(d, str, i, d2, i2);
    }

    public void updateADCfg() {
        AdManager.getInstance().loadConfig();
    }

    public void updateOrderState(String str) {
        requestServer("updateOrderState", 4, str);
    }

    public void updateOrderStateV3(String str) {
        requestServer("updateOrderStateV3", 4, str);
    }

    public void use(String str, int i, double d) {
        AnalyticsManager.getInstance().use(str, i, d);
    }

    public void useCDKey(final String str) {
        if (TextUtils.isEmpty(str)) {
            // no key given: the player types it into the CD-key dialog
            MainThread.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    final CdKeyDialog dialog = new CdKeyDialog(activity, R.style.wzc);
                    dialog.setListener(new CdKeyDialog.OnCdKeyListener() {
                        @Override
                        public void startUseCDKey(String cdKey) {
                            dialog.dismiss();
                            useCDKey(cdKey);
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
                EventBus.getDefault().post(new EventMessage(14, str, success ? "0" : "1", result));
            }
        }, str);
    }

    public String wordFilter(String str) {
        String text = str;
        for (String word : filterWords) {
            text = text.replace(word, new String(new char[word.length()]).replace('\0', '*'));
        }
        return text;
    }

    public void wordFilterUpdate() {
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
        postServer("xyxAdClickExposure", null, z, str);
    }
}
