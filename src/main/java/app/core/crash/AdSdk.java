package app.core.crash;

import android.app.Activity;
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

import androidx.lifecycle.DefaultLifecycleObserver;

import com.device.info.DeviceInfoUtils;
import com.fy.qxds.net.mi.R;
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

import ad.sdk.manager.NotchHelper;

import app.cache.asset.loader.ThreadUtils;
import app.core.task.exec.pool.toast.ToastUtil;
import app.net.client.http.support.AbstractAnalytics;
import app.net.client.http.support.HttpCallback;
import app.net.client.http.support.HttpResponse;
import app.notify.ui.core.manager.NotificationHelper;
import app.ui.share.sub.intent.IntentLauncher;
import app.util.system.AppExitHelper;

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
        if (TextUtils.isEmpty(gameServerUrl) && activity != null) {
            gameServerUrl = activity.getString(R.string.game_server_url);
        }
        JSONObject request = new JSONObject();
        try {
            request.put("feature", feature).put("args", new JSONArray(Arrays.asList(args)));
        } catch (JSONException ignore) {
        }
        AbstractAnalytics.getInstance().postAsyncText(gameServerUrl + "/" + feature, request.toString(), new HttpCallback.Listener() {
            @Override
            public void onResult(HttpResponse result) {
                answerServer(feature, code, result);
            }
        }, feature);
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
        return 0;
    }

    public void bonus(String str, int i, double d, int i2) {
    }

    public void bonus(double d, int i) {
    }

    public void buy(String str, int i, double d) {
    }

    public void cashMoney(int i, String str, String str2, float f, int i2) {
        requestServer("cashMoney", 5, i, str, str2, f, i2);
    }

    public boolean CDKeyIsSupport() {
        return false;
    }

    public void certification(String str, String str2) {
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
    }

    public void closeAutoPos(String str) {
    }

    public void closeMSGAD(String str) {
    }

    public String consumePayOrder(String str) {
        return "";
    }

    public void d(String str, String str2) {
    }

    public void downloadApp(String str) {
    }

    public void exposure(String str, String str2) {
    }

    public void failLevel(String str, String str2) {
    }

    public void finishLevel(String str, String str2) {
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
        return "";
    }

    public String getAndroidId() {
        return DeviceInfoUtils.getCachedAndroidId();
    }

    public String getAppid() {
        return "";
    }

    public String getAppKey() {
        return "";
    }

    public String getAppName() {
        return DeviceInfoUtils.getAppName();
    }

    public String getAssetsFileData(String str) {
        return "";
    }

    public boolean getAuditSwitch() {
        return false;
    }

    public String getAutoNodeInfo() {
        return "";
    }

    public int getBannerHeight(String str) {
        return 0;
    }

    public void getBlackConfig(String str) {
        requestServer("getBlackConfig", 4, str);
    }

    public int getButtonType(int i) {
        return 0;
    }

    public String getBuyChannel() {
        return "";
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
        return "";
    }

    public int getChargeStatus() {
        return 0;
    }

    public void getChatList() {
        requestServer("getChatList", 12);
    }

    public String getCity() {
        return DeviceInfoUtils.getCity();
    }

    public String getCLsn() {
        return "";
    }

    public String getConfigValue(String str) {
        return "";
    }

    public String getConfigVigameValue(String str) {
        return "";
    }

    public boolean getConsumeOrderSwitch() {
        return false;
    }

    public int getCurBatteryLev() {
        return DeviceInfoUtils.getBatteryLevel();
    }

    public String getCustomSwitch(String str) {
        return "";
    }

    public String getDefaultFeeInfo() {
        return "";
    }

    public String getDefaultFeeItem(int i) {
        return "";
    }

    public int getDefaultPayType() {
        return 0;
    }

    public void getDhmInfo(String str) {
    }

    public String getDnid() {
        return DeviceInfoUtils.getOrCreateStoredId();
    }

    public long getElapsedRealtime() {
        return DeviceInfoUtils.getElapsedRealtime();
    }

    public String getFeeInfoByType(int i) {
        return "";
    }

    public String getFeeItemByTypeAndId(int i, int i2) {
        return "";
    }

    public void getGameNoticeConfig() {
        requestServer("getGameNoticeConfig", 4);
    }

    public int getGiftCtrlFlagUse(int i) {
        return 0;
    }

    public void getHbGroupMsg(int i, String str) {
        requestServer("getHbGroupMsg", 12, i, str);
    }

    public int getHideAdFlag() {
        return hideAdFlag;
    }

    public String getHostUrl(String str, String str2) {
        return "";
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
        return "";
    }

    public void getMailConfig(String str) {
        requestServer("getMailConfig", 4, str);
    }

    public int getMarketType() {
        return 0;
    }

    public int getMusicVolume() {
        return DeviceInfoUtils.getMusicVolume();
    }

    public String getNativeData(String str) {
        return "";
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
        return "";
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
        return "";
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
        return "";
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
        return "";
    }

    public String getUnshippedOrderList() {
        requestServer("getUnshippedOrderList", 26);
        return groupData.containsKey(26) ? groupData.get(26) : "";
    }

    public void getUnshippedOrderListInThread() {
        requestServer("getUnshippedOrderList", 26);
    }

    public String getUpdateInfo() {
        return "";
    }

    public void getUserInfo(int i, ResultCallback callback) {
        SocialAgentManager.getInstance().updateUserInfo(i, new ResultForwarder(callback));
    }

    public void getUserSysInfo(String str) {
        requestServer("getUserSysInfo", 4, str);
    }

    public String getUuid() {
        return "";
    }

    public void getVerForNet() {
    }

    public String getVerName() {
        return DeviceInfoUtils.getAppVersionName();
    }

    public int getVideoLimitOpenNum() {
        return 0;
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
        return "";
    }

    public boolean grantedPermission(String str) {
        return activity.checkPermission(str, Process.myPid(), Process.myUid()) == PackageManager.PERMISSION_GRANTED;
    }

    public void hideUpdateWin() {
    }

    public boolean identityCardVerification(String str) {
        return false;
    }

    public void initContext(Activity activity) {
        this.activity = activity;
    }

    public void initGameConfig(int i) {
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
        return false;
    }

    public boolean isAdReady(String str) {
        return false;
    }

    public boolean isAdTypeExist(String str) {
        return false;
    }

    public boolean isBillingPointExist(String str) {
        return false;
    }

    public boolean isExistModule(String str) {
        return false;
    }

    public boolean isKey() {
        return key;
    }

    public boolean isMoreGameBtn() {
        return false;
    }

    public boolean isPatch() {
        return Tinker.with(activity).isTinkerLoaded();
    }

    public boolean isPayReady() {
        return false;
    }

    public boolean isSupportExit() {
        return false;
    }

    public boolean isSupportSocialAgent(int i) {
        return SocialAgentManager.getInstance().isSupportSocialAgent(i);
    }

    public void kafkaReport(int i, String str) {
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
        return "";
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
    }

    public void onPageStart(String str) {
    }

    public void openActivityNotice() {
    }

    public void openActivityPage() {
    }

    public void openActivityWeb(String str, String str2) {
        IntentLauncher.instance().open(activity, str, str2, "");
    }

    public void openAd(String str) {
    }

    public void openAd(String str, int i, int i2, int i3, int i4) {
    }

    public void openAppraise() {
    }

    public void openAuth() {
    }

    public void openAutoPos(String str) {
    }

    public void openClientCenter(String str, String str2, boolean z) {
    }

    public void openDB() {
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
    }

    public void openFeedback() {
    }

    public void openFeedback(String str) {
    }

    public void openFeedback(String str, String str2) {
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
    }

    public void openUserAgreementByWeb() {
    }

    public void openUserAgreementNoCompany() {
    }

    public void OpenWebGLGame(String str) {
        IntentLauncher.instance().start(activity, str);
    }

    public void openWxCustomer(String str, String str2, ResultCallback callback) {
        SocialAgentManager.getInstance().openWxCustomer(str, str2, new ResultForwarder(callback));
    }

    public void openYsAd(String str, int i, int i2, int i3) {
    }

    public void openYsAdLimitSize(String str, int i, int i2, int i3, int i4, int i5) {
    }

    public void orderPay(HashMap<String, String> map) {
    }

    public void orderPay(String str) {
    }

    public void orderPay(int i) {
    }

    public void orderPay(int i, HashMap<String, String> map) {
    }

    public void orderPay(int i, String str) {
    }

    public void orderPay(int i, int i2) {
    }

    public void orderPay(int i, int i2, String str) {
    }

    public void orderPay(int i, int i2, String str, String str2, int i3, String str3, String str4, String str5) {
    }

    public void orderPay(int i, int i2, String str, String str2, int i3, String str3, String str4, String str5, String str6) {
    }

    public void orderPay(int i, int i2, int i3, String str) {
    }

    public void orderPayWithType(int i, int i2, int i3, String str) {
    }

    public void profileSignIn(String str, String str2) {
    }

    public void profileSignOff() {
    }

    public void pullLaunchAppList(String str) {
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
        return false;
    }

    public void replenishmentPayOrder() {
        requestServer("replenishmentPayOrder", 4);
    }

    public void reportAbTestAction(String str) {
    }

    public void reportBalance(int i, int i2) {
    }

    public void reportIntegral(String str) {
        requestServer("reportIntegral", 6, str);
    }

    public void reportPayResult(String str, int i, int i2, int i3) {
    }

    public void reportUserData(String str) {
        requestServer("reportUserData", 23, str);
    }

    public void reportUserGameInfo(String str, String str2, int i, String str3, String str4, String str5, int i2, int i3, String str6) {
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
    }

    public void setAccountId(String str) {
    }

    public void setALiYunUpData(String str) {
    }

    public void setAuthForceClose(boolean z) {
    }

    public void setCommonParameter(String str) {
    }

    public void setConsumeOrderSwitch(boolean z) {
    }

    public void setDebug(boolean z) {
    }

    public void setDeeplinkParams(HashMap<String, String> map) {
        deeplinkParams = map;
    }

    public void setDomainType(int i) {
    }

    public void setExitCallBack(AdListener listener) {
        exitListener = listener;
    }

    public void setForceUpdate(boolean z) {
    }

    public void setGameName(String str) {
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
    }

    public void setNodeInfo(String str) {
    }

    public void setPayWxFirst() {
    }

    public void setPayZfbFirst() {
    }

    public void setSceneName(String str) {
    }

    public void setTjParameter(String str) {
    }

    public void setTrackArtifact(String str) {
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

    public void showMsgAD(String str, String str2) {
    }

    public void showPayFailDialog() {
    }

    public void showToast(String str) {
        ToastUtil.showToast(activity, str);
    }

    public void startLevel(String str) {
    }

    public void sumbitRankData(String str, int i, int i2, int i3, int i4) {
        requestServer("sumbitRankData", 4, str, i, i2, i3, i4);
    }

    public void TJChargeResult(String str) {
    }

    public void TJCustomEvent(String str) {
    }

    public void TJCustomEvent(String str, HashMap<String, String> map) {
    }

    public void TJCustomEvent(String str, String str2) {
    }

    public void TJEventValue(String str, HashMap<String, String> map, int i) {
    }

    public void TJPay(double d, double d2, int i) {
    }

    public void TJPayAndBuy(double d, String str, int i, double d2, int i2) {
    }

    public void updateADCfg() {
    }

    public void updateOrderState(String str) {
        requestServer("updateOrderState", 4, str);
    }

    public void updateOrderStateV3(String str) {
        requestServer("updateOrderStateV3", 4, str);
    }

    public void use(String str, int i, double d) {
    }

    public void useCDKey(String str) {
    }

    public String wordFilter(String str) {
        return "";
    }

    public void wordFilterUpdate() {
    }

    public void xyxAdClickExposure(boolean z, String str) {
    }
}
