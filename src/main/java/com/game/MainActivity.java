/*
 * Connects a Unity game to the AdSdk singleton and reports SDK outcomes back to Unity. Calls from
 * Unity arrive as public methods, and most of them go straight to AdSdk.getInstance(). Methods
 * that open dialogs, ads or pages go through MainThread.runOnUiThread instead. Results travel the
 * other way: SDK callbacks post EventMessage, AdInfo2 or String objects to the default EventBus,
 * and the main-thread subscribers here turn them into text and deliver it with
 * UnityPlayer.UnitySendMessage. Activity callbacks are forwarded to a LifecycleDispatcher whose
 * Lifecycle the SDK observes, and successful payments are held in three lists that Unity reads and
 * clears. onCreate must run init() and register with EventBus before gameManager or any subscriber
 * is used.
 */
package com.game;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.qq.e.base.IStart;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.UnityPlayerActivity;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.config.impl.ConfigManager;
import app.config.remote.ConfigProvider;
import app.core.common.util.analytics.EventSender;
import app.core.base.util.display.DensityUtils;
import app.cache.asset.loader.Base64Utils;
import app.cache.asset.loader.Logger;
import app.cache.asset.loader.MainThread;
import app.core.crash.AdInfo2;
import app.core.crash.AdSdk;
import app.core.crash.EventMessage;
import app.core.crash.LifecycleDispatcher;
import app.core.crash.debug.DebugManager;

public class MainActivity extends UnityPlayerActivity implements LifecycleOwner, IStart {
    /**
     * Receives every forwarded Activity callback: create, start, resume, pause, stop, destroy,
     * focus, new intent, activity result and back press. It also supplies the Lifecycle returned
     * by getLifecycle(), which init() uses to attach the SDK as an observer.
     */
    public LifecycleDispatcher gameLifecycle = new LifecycleDispatcher(this);
    /**
     * Null until init() runs in onCreate. onKeyDown, onKeyUp, onPause, onResume and isExistModule
     * read this field rather than calling AdSdk.getInstance(), so they need init() to have run
     * first.
     */
    public AdSdk gameManager = null;
    /**
     * Time in milliseconds of the first tap in the current run on the strip added by test(). The
     * value 0 means no run is in progress, so the next tap always starts a new run.
     */
    private long clickStartTime;
    /**
     * Number of taps counted in the current run. Reaching 5 inside the 2000 ms window fires the
     * reflective call in test() and resets both counters.
     */
    private int clickTime;
    /**
     * Log tag produced at runtime by Base64DecryptUtils; it is shared by every Logger and Log call
     * that passes TAG.
     */
    private String TAG = Base64DecryptUtils.decrypt(new byte[]{}, 127);
    /**
     * Pay ids of successful payments recorded by PayResultCallUnity, in arrival order and possibly
     * with duplicates. Unity reads them with GetPayList and removes one occurrence at a time with
     * ClearPayList.
     */
    public ArrayList<Integer> payList = new ArrayList<>();
    /**
     * Holds one entry per successful payment, built as order id, a separator, then pay id.
     * ClearTradeIdList matches entries by substring.
     */
    public ArrayList<String> tradeList = new ArrayList<>();
    /**
     * Like tradeList, but with the payment detail appended after the pay id. GetLostTradeInfoList
     * reads it and ClearTradeInfoList trims it.
     */
    public ArrayList<String> tradeInfoList = new ArrayList<>();

    /**
     * 权限授权回调给C#
     */
    private void requestPermissionsCallUnity(int requestCode, String[] permissions, int[] grantResults, int status) {
        // The status comes from onRequestPermissionsResult: 0 when every permission in request 1
        // was granted, 1 or 2 when one was denied (chosen by the rationale check), and 3 for any
        // other request code.
        try {
            JSONObject json = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            // grantResults is indexed in step with permissions. If grantResults is shorter, this
            // throws, the catch below swallows it, and nothing is sent to Unity.
            for (int i = 0; i < permissions.length; i++) {
                // Each element is built by joining constant fragments around the permission name
                // and grant code, then parsing the result with JSONObject. A permission string
                // that breaks the JSON syntax makes the parse throw and aborts the whole report.
                String permissionJson = HexDecryptUtils.decrypt(new byte[]{}, 235) + permissions[i] + Base64DecryptUtils.decrypt(new byte[]{}, 230)
                        + grantResults[i] + HexDecryptUtils.decrypt(new byte[]{}, 93);
                jsonArray.put(new JSONObject(permissionJson));
            }
            // The top-level object holds the request code, the status and the array built above.
            // The same serialized text is logged and then sent to Unity.
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 57), requestCode);
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 112), status);
            json.put(Base64DecryptUtils.decrypt(new byte[]{}, 65), jsonArray);
            Logger.e(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 13) + json.toString());
            UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 166), Base64DecryptUtils.decrypt(new byte[]{}, 238), json.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void AdClickedCall(String str) {
        // Passes the clicked ad's name on unchanged; adevent calls this when an AdInfo2 arrives
        // with page size 0.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 40), HexDecryptUtils.decrypt(new byte[]{}, 238), str);
    }

    public void AdResultCall(boolean success, AdInfo2 adInfo) {
        // Formats eight AdInfo2 fields into one string, with the success flag second, using a
        // pattern from HexDecryptUtils. The pattern must accept these eight arguments in this
        // order, or String.format throws.
        String data = String.format(HexDecryptUtils.decrypt(new byte[]{}, 104), adInfo.getName(),
                success, adInfo.getId(), adInfo.getMessage(), adInfo.getAuthor(), adInfo.getUrl(), adInfo.getToken(), adInfo.getType());
        // Each result sends two messages: first the formatted fields, then adInfo.toString() to a
        // second object and method.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 114), Base64DecryptUtils.decrypt(new byte[]{}, 8), data);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 213), HexDecryptUtils.decrypt(new byte[]{}, 98), adInfo.toString());
    }

    public boolean CDKeyIsSupport() {
        return AdSdk.getInstance().CDKeyIsSupport();
    }

    /**
     * Removes only the first occurrence of payId; later duplicates stay. The Integer from the list
     * is unboxed before ==, so values rather than references are compared, and remove(i) removes
     * by index. For payList [5, 7, 7] and payId 7, the list becomes [5, 7].
     */
    public void ClearPayList(int payId) {
        for (int i = 0; i < this.payList.size(); i++) {
            if (this.payList.get(i) == payId) {
                this.payList.remove(i);
                return;
            }
        }
    }

    /**
     * Removes the first entry that contains orderId anywhere in its text, not only as the leading
     * order id; orderId "12" also matches an entry starting "o123". An empty orderId matches the
     * first entry, and a null one throws from contains.
     */
    public void ClearTradeIdList(String orderId) {
        for (int i = 0; i < this.tradeList.size(); i++) {
            if (tradeList.get(i).contains(orderId)) {
                tradeList.remove(i);
                return;
            }
        }
    }

    /**
     * Uses the same first-substring-match removal as ClearTradeIdList, on the detail list. Unity
     * must clear both lists separately for one order.
     */
    public void ClearTradeInfoList(String orderId) {
        for (int i = 0; i < this.tradeInfoList.size(); i++) {
            if (tradeInfoList.get(i).contains(orderId)) {
                tradeInfoList.remove(i);
                return;
            }
        }
    }

    /**
     * Returns a new array snapshot, so Unity cannot change tradeList through it, and logs each
     * entry under TAG. An empty list gives a zero-length array.
     */
    public String[] GetLostTradeIdList() {
        String[] tradeIds = new String[tradeList.size()];
        for (int i = 0; i < tradeList.size(); i++) {
            Log.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 178) + tradeList.get(i));
            tradeIds[i] = tradeList.get(i);
        }
        return tradeIds;
    }

    /**
     * Returns a snapshot copy of tradeInfoList in insertion order, without logging.
     */
    public String[] GetLostTradeInfoList() {
        String[] tradeInfos = new String[tradeInfoList.size()];
        for (int i = 0; i < tradeInfoList.size(); i++) {
            tradeInfos[i] = tradeInfoList.get(i);
        }
        return tradeInfos;
    }

    /**
     * Unboxes each Integer into a fresh int array and leaves the list unchanged.
     */
    public int[] GetPayList() {
        int[] payIds = new int[payList.size()];
        for (int i = 0; i < payList.size(); i++) {
            payIds[i] = payList.get(i);
        }
        return payIds;
    }

    public void OpenWebGLGame(String url) {
        AdSdk.getInstance().OpenWebGLGame(url);
    }

    /**
     * Receives pay results from event code 11, with arguments status, pay id, detail and order id.
     * The status is compared with three constant strings. Only the first counts as success, and a
     * success records the payment in all three pending lists before the message is built.
     */
    public void PayResultCallUnity(String str, int i, String str2, String str3) {
        boolean z;
        // Sent in place of pay id and detail when the status matches none of the three known
        // values.
        String str4 = Base64DecryptUtils.decrypt(new byte[]{}, 195);
        if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 115))) {
            z = true;
        } else {
            z = false;
        }

        // On success the same payment is appended to payList, tradeList and tradeInfoList. It
        // stays there until Unity calls the matching Clear methods, so a success delivered twice
        // is recorded twice.
        if (z) {
            payList.add(i);
            tradeList.add(str3 + HexDecryptUtils.decrypt(new byte[]{}, 49) + i);
            tradeInfoList.add(str3 + HexDecryptUtils.decrypt(new byte[]{}, 254) + i + Base64DecryptUtils.decrypt(new byte[]{}, 70)
                    + str2);
            Log.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 62) + str3 + Base64DecryptUtils.decrypt(new byte[]{},
                    0) + i + Base64DecryptUtils.decrypt(new byte[]{}, 192) + str2);
            // Success and the two other known statuses rebuild str as pay id, a status-specific
            // separator, then the detail. For pay id 3 and detail "d", the result starts with "3"
            // and ends with "d"; only the middle separator tells the three cases apart.
            str = i + HexDecryptUtils.decrypt(new byte[]{}, 111) + str2;
        } else if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 118))) {
            str = i + Base64DecryptUtils.decrypt(new byte[]{}, 220) + str2;
        } else if (str.equals(Base64DecryptUtils.decrypt(new byte[]{}, 151))) {
            str = i + Base64DecryptUtils.decrypt(new byte[]{}, 221) + str2;
        } else {
            str = str4;
        }
        // The order id is always appended last, including in the fallback case, so Unity can split
        // on this trailing separator to recover it.
        String data = str + Base64DecryptUtils.decrypt(new byte[]{}, 53) + str3;
        Log.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 16) + data);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 209), Base64DecryptUtils.decrypt(new byte[]{}, 63), data);
    }

    public void TJBonus(double d, int i) {
        AdSdk.getInstance().bonus(d, i);
    }

    public void TJBuy(String item, int count, double price) {
        AdSdk.getInstance().buy(item, count, price);
    }

    public void TJChargeResult(String result) {
        AdSdk.getInstance().TJChargeResult(result);
    }

    public void TJCustomEvent(String eventId) {
        AdSdk.getInstance().TJCustomEvent(eventId);
    }

    public void TJEventValue(String eventId, HashMap<String, String> params, int value) {
        AdSdk.getInstance().TJEventValue(eventId, params, value);
    }

    public void TJPay(double amount, double value, int source) {
        AdSdk.getInstance().TJPay(amount, value, source);
    }

    public void TJPayAndBuy(double amount, String item, int count, double price, int source) {
        AdSdk.getInstance().TJPayAndBuy(amount, item, count, price, source);
    }

    public void TJPayCharge(String item, int price, int result) {
        // Reports the charge with the SDK's default pay type, so Unity supplies only item, price
        // and result.
        AdSdk.getInstance().reportPayResult(item, AdSdk.getInstance().getDefaultPayType(), price, result);
    }

    public void TJProfileSignIn(String str, String str2) {
        AdSdk.getInstance().profileSignIn(str, str2);
    }

    public void TJProfileSignOff() {
        AdSdk.getInstance().profileSignOff();
    }

    public void TJUse(String item, int count, double price) {
        AdSdk.getInstance().use(item, count, price);
    }

    public void accountLevelUnity(final String msg) {
        // The "" prefix makes a null msg reach Unity as the text "null" rather than a null
        // argument.
        Logger.i(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 79) + msg);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 121), Base64DecryptUtils.decrypt(new byte[]{}, 188), "" + msg);
    }

    /**
     * Runs on the main thread for each AdInfo2 posted to the default EventBus while this activity
     * is registered, which is from onCreate to onDestroy.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void adevent(final AdInfo2 adInfo) {
        String name, status;
        int pageCount;
        if (adInfo != null) {
            name = adInfo.getName();
            status = adInfo.getStatus();
            pageCount = adInfo.getPageCount();
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 226), Base64DecryptUtils.decrypt(new byte[]{}, 140) + adInfo.getPageSize()
                    + HexDecryptUtils.decrypt(new byte[]{}, 67) + name);
            // Page size selects the event kind: 0 is a click, 3 is a status result, and any other
            // value is only logged. A null status with page size 3 throws from equals.
            if (adInfo.getPageSize() == 0) {
                //广告点击
                AdClickedCall(name);
            } else if (adInfo.getPageSize() == 3) {
                //广告状态返回
                if (!status.equals(HexDecryptUtils.decrypt(new byte[]{}, 29))) {
                    Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 115), Base64DecryptUtils.decrypt(new byte[]{}, 138) + pageCount);
                    // A page count of 0 is reported as success and any other count as failure.
                    // Results whose status equals the constant checked above are not reported at
                    // all.
                    if (pageCount == 0) {
                        AdResultCall(true, adInfo);
                    } else {
                        AdResultCall(false, adInfo);
                    }
                }
            }
        }
    }

    public void applicationExit() {
        // Runs the SDK call through MainThread.runOnUiThread rather than on the calling thread.
        // Every method here that touches dialogs, ads, pages or levels uses the same Runnable
        // wrapper, so their SDK calls do not run on the caller's thread.
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().applicationExit();
            }
        });
    }

    /**
     * Reached from event code 24. Each call that finishes normally sends exactly one message: one
     * for empty input, one for unparsable JSON with age "0", or one with the parsed code and age.
     */
    public void authCertifyCallUnity(String result) {
        Logger.i(TAG, result);
        if (!TextUtils.isEmpty(result)) {
            // Defaults for missing fields are age 0 and code 1. An object without the code field
            // is therefore reported with code 1 and age 0.
            int age = 0;
            int code = 1;
            boolean failed = false;
            try {
                try {
                    JSONObject answer = new JSONObject(result);
                    if (answer.has(Base64DecryptUtils.decrypt(new byte[]{}, 179))) {
                        // The age is read only when the code is 0 and the encoded payload is
                        // present. Base64Utils decodes the payload and it is parsed as a second
                        // JSON object. For a reply with code 0 whose payload holds age 18, the
                        // final message carries 0, the raw result and 18.
                        code = answer.getInt(HexDecryptUtils.decrypt(new byte[]{}, 189));
                        if (code == 0 && answer.has(HexDecryptUtils.decrypt(new byte[]{}, 190))) {
                            JSONObject data = new JSONObject(Base64Utils.decode(answer.getString(HexDecryptUtils.decrypt(new byte[]{}, 57))));
                            if (data.has(Base64DecryptUtils.decrypt(new byte[]{}, 110))) {
                                age = data.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 241));
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A JSON error at any step leaves code at whatever was read before the
                    // failure. A reply with code 0 and an unparsable payload is reported as code 0
                    // with age "0".
                    failed = true;
                }
                if (failed) {
                    Logger.i(TAG, HexDecryptUtils.decrypt(new byte[]{}, 206));
                }
            } catch (Throwable th) {
                // other failures are still reported to Unity before they propagate
                UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 207), HexDecryptUtils.decrypt(new byte[]{}, 77),
                        code + Base64DecryptUtils.decrypt(new byte[]{}, 109) + result + Base64DecryptUtils.decrypt(new byte[]{}, 4) + "0");
                // Failures other than JSON errors, such as an error thrown by Base64Utils, are
                // reported to Unity with age "0" and then rethrown to the caller.
                throw th;
            }
            if (failed) {
                UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 101), Base64DecryptUtils.decrypt(new byte[]{}, 118),
                        code + Base64DecryptUtils.decrypt(new byte[]{}, 185) + result + HexDecryptUtils.decrypt(new byte[]{}, 223) + "0");
                return;
            }

            UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 35), Base64DecryptUtils.decrypt(new byte[]{}, 77),
                    code + Base64DecryptUtils.decrypt(new byte[]{}, 173) + result + Base64DecryptUtils.decrypt(new byte[]{}, 230) + age);
            return;
        }
        // Empty or null input skips parsing. It is reported with fixed text around the raw result
        // and carries no code or age.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 119), Base64DecryptUtils.decrypt(new byte[]{}, 16),
                HexDecryptUtils.decrypt(new byte[]{}, 189) + result + HexDecryptUtils.decrypt(new byte[]{}, 16));
    }

    public int authState() {
        return AdSdk.getInstance().authState();
    }

    public void cashMoney(int i, String str, String str2, float f, int i2) {
        AdSdk.getInstance().cashMoney(i, str, str2, f, i2);
    }

    public void certification(String name, String idNumber) {
        AdSdk.getInstance().certification(name, idNumber);
    }

    public boolean checkHasCutout() throws IllegalAccessException, InvocationTargetException {
        return AdSdk.getInstance().checkHasCutout();
    }

    public void checkOrderId(String orderId) {
        AdSdk.getInstance().checkOrderId(orderId);
    }

    public void closeAccount() {
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().closeAccount();
            }
        });
    }

    public void closeAd(final String name) {
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().closeAd(name);
            }
        });
    }

    public void closeAutoPos(String name) {
        AdSdk.getInstance().closeAutoPos(name);
    }

    public void closeMSGAD(String name) {
        AdSdk.getInstance().closeMSGAD(name);
    }

    public String consumePayOrder(String orderId) {
        return AdSdk.getInstance().consumePayOrder(orderId);
    }

    public void coolSplashCallUnity(String status, String type) {
        Logger.i(TAG, HexDecryptUtils.decrypt(new byte[]{}, 150) + status + HexDecryptUtils.decrypt(new byte[]{}, 181) + type);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 59), Base64DecryptUtils.decrypt(new byte[]{}, 149),
                status + HexDecryptUtils.decrypt(new byte[]{}, 252) + type);
    }

    public void d(final String key, final String content) {
        AdSdk.getInstance().d(key, content);
    }

    public void downloadApp(final String gameId) {
        AdSdk.getInstance().downloadApp(gameId);
    }

    /**
     * Dispatches EventMessage posts on the main thread. The code selects the Unity callback and
     * args are cast by position, so a sender must post the types and order the case expects;
     * otherwise a ClassCastException or ArrayIndexOutOfBoundsException is thrown here. Codes 10,
     * 19 and any code above 28 are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(final EventMessage message) {
        if (message != null) {
            Object[] args = message.getArgs();
            switch (message.getCode()) {
                case 0:
                    loginResultCallUnity((boolean) args[0]);
                    break;
                case 1:
                // Codes 1 and 2 share a handler. getUserInfo posts 1 and loginAndGetUserInfo posts
                // 2, both with the success flag and user info.
                case 2:
                    getUserInfoResultCallUnity((boolean) args[0], (String) args[1]);
                    break;
                case 3:
                    requestPushInfoCallUnity((boolean) args[0]);
                    break;
                case 4:
                    requestGameParamCallUnity((String) args[0], (int) args[1]);
                    break;
                case 5:
                    requestCashInfoCallUnity((int) args[0], (int) args[1], (String) args[2]);
                    break;
                case 6:
                    requestIntegralDataCallUnity((String) args[0], (String) args[1]);
                    break;
                case 7:
                    requestNetCashInfoCallUnity((int) args[0], (String) args[1], (String) args[2]);
                    break;
                case 8:
                    requestInviteInfoCallUnity((int) args[0], (String) args[1], (String) args[2]);
                    break;
                case 9:
                    requestGetSceneNameCallUnity();
                    break;
                case 11:
                    // Code 11 is the only way into PayResultCallUnity, so the pending payment
                    // lists are filled only through this event.
                    PayResultCallUnity((String) args[0], (int) args[1], (String) args[2], (String) args[3]);
                    break;
                case 12:
                    requestHbGroupInfoCallUnity((int) args[0], (String) args[1], (String) args[2]);
                    break;
                case 13:
                    requestQuestionCallUnity((String) args[0], (String) args[1]);
                    break;
                case 14:
                    requestCDKeyCallUnity((String) args[0], (String) args[1], (String) args[2]);
                    break;
                case 15:
                    requestPvpInfoCallUnity((int) args[0], (String) args[1], (String) args[2]);
                    break;
                case 16:
                    requestSurveyCallUnity((String) args[0], (String) args[1]);
                    break;
                case 17:
                    requestApkUpdateCallUnity((String) args[0]);
                    break;
                case 18:
                    requestGetNodeInfoCallUnity();
                    break;
                case 20:
                    // Code 20 carries a success flag and an ad key, which onAdStart joins into one
                    // message.
                    onAdStart((boolean) args[0], (String) args[1]);
                    break;
                case 21:
                    msgAdResultCall((String) args[0]);
                    break;
                case 22:
                    openWxCustomerResultCallUnity((String) args[0], (String) args[1]);
                    break;
                case 23:
                    reportUserDataCallUnity((String) args[0], (int) args[1], (String) args[2]);
                    break;
                case 24:
                    authCertifyCallUnity((String) args[0]);
                    break;
                case 25:
                    coolSplashCallUnity((String) args[0], (String) args[1]);
                    break;
                case 26:
                    unshippedCallUnity((String) args[0], (String) args[1]);
                    break;
                case 27:
                    questionnaireUnity((boolean) args[0]);
                    break;
                case 28:
                    accountLevelUnity((String) args[0]);
                    break;
            }
        }
    }

    public void exposure(String name, String str2) {
        AdSdk.getInstance().exposure(name, str2);
    }

    public void failLevel(final String level, final String extra) {
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().failLevel(level, extra);
            }
        });
    }

    public void finishLevel(final String level, final String extra) {
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().finishLevel(level, extra);
            }
        });
    }

    public void gameHolidays() {
        AdSdk.getInstance().gameHolidays();
    }

    public void gameSystemBind(String str, String str2, String str3, String str4, String str5, int i) {
        AdSdk.getInstance().gameSystemBind(str, str2, str3, str4, str5, i);
    }

    public void gameSystemLogin(String pheonixCode, String account, String platform, String platformId, int serverId, int lon, int lat, int height, HashMap<String, String> map, String accountRegisterNum, String gameName, String adVersion) {
        // Login and register both send request type 1001. Register passes an empty code where
        // login passes pheonixCode, and query sends 1002 with the same argument list.
        AdSdk.getInstance().gameSystemLogin(1001, pheonixCode, account, platform, platformId, serverId, lon, lat, height, map, accountRegisterNum, gameName, adVersion);
    }

    public void gameSystemQuery(String pheonixCode, String account, String platform, String platformId, int serverId, int lon, int lat, int height, HashMap<String, String> map, String accountRegisterNum, String gameName, String adVersion) {
        AdSdk.getInstance().gameSystemLogin(1002, pheonixCode, account, platform, platformId, serverId, lon, lat, height, map, accountRegisterNum, gameName, adVersion);
    }

    public void gameSystemRegister(String account, String platform, String platformId, int serverId, int lon, int lat, int height, HashMap<String, String> map, String accountRegisterNum, String gameName, String adVersion) {
        AdSdk.getInstance().gameSystemLogin(1001, "", account, platform, platformId, serverId, lon, lat, height, map, accountRegisterNum, gameName, adVersion);
    }

    public void gameSystemReport(String account, int serverId, int roleLevel, int maxLevel, HashMap<String, String> map, String gameName, String adVersion) {
        // Report calls always use request type 2001, in both overloads.
        AdSdk.getInstance().gameSystemReport(2001, account, serverId, roleLevel, maxLevel, map, gameName, adVersion);
    }

    public void getAccountLevel() {
        AdSdk.getInstance().getAccountLevel();
    }

    public String getAdPositionParam(String name, String key) {
        return AdSdk.getInstance().getAdPositionParam(name, key);
    }

    public String getAndroidId() {
        return AdSdk.getInstance().getAndroidId();
    }

    public String getAppKey() {
        return AdSdk.getInstance().getAppKey();
    }

    public String getAppName() {
        return AdSdk.getInstance().getAppName();
    }

    public String getAppid() {
        return AdSdk.getInstance().getAppid();
    }

    public String getAssetsFileData(String fileName) {
        return AdSdk.getInstance().getAssetsFileData(fileName);
    }

    public boolean getAuditSwitch() {
        return AdSdk.getInstance().getAuditSwitch();
    }

    public String getAutoNodeInfo() {
        return AdSdk.getInstance().getAutoNodeInfo();
    }

    public int getBannerHeight(String name) {
        return AdSdk.getInstance().getBannerHeight(name);
    }

    public void getBlackConfig(String str) {
        AdSdk.getInstance().getBlackConfig(str);
    }

    public int getButtonType(int i) {
        return AdSdk.getInstance().getButtonType(i);
    }

    public String getBuyChannel() {
        return AdSdk.getInstance().getBuyChannel();
    }

    public String getBuyUserId() {
        return AdSdk.getInstance().getBuyUserId();
    }

    public String getCLsn() {
        return AdSdk.getInstance().getCLsn();
    }

    public void getCashConfig() {
        AdSdk.getInstance().getCashConfig();
    }

    public String getChannel() {
        return AdSdk.getInstance().getChannel();
    }

    public int getChargeStatus() {
        return AdSdk.getInstance().getChargeStatus();
    }

    public void getChatList() {
        AdSdk.getInstance().getChatList();
    }

    public String getCity() {
        return AdSdk.getInstance().getCity();
    }

    public String getConfigValue(String key) {
        return AdSdk.getInstance().getConfigValue(key);
    }

    public String getConfigVigameValue(String key) {
        return AdSdk.getInstance().getConfigVigameValue(key);
    }

    public boolean getConsumeOrderSwitch() {
        return AdSdk.getInstance().getConsumeOrderSwitch();
    }

    public int getCurBatteryLev() {
        return AdSdk.getInstance().getCurBatteryLev();
    }

    public String getCustomSwitch(String key) {
        return AdSdk.getInstance().getCustomSwitch(key);
    }

    public String getDefaultFeeInfo() {
        return AdSdk.getInstance().getDefaultFeeInfo();
    }

    public String getDefaultFeeItem(int itemId) {
        return AdSdk.getInstance().getDefaultFeeItem(itemId);
    }

    public int getDefaultPayType() {
        return AdSdk.getInstance().getDefaultPayType();
    }

    public void getDhmInfo(String cdKey) {
        AdSdk.getInstance().getDhmInfo(cdKey);
    }

    public String getDnid() {
        return AdSdk.getInstance().getDnid();
    }

    public long getElapsedRealtime() {
        return AdSdk.getInstance().getElapsedRealtime();
    }

    public String getFeeInfoByType(int payType) {
        return AdSdk.getInstance().getFeeInfoByType(payType);
    }

    public String getFeeItemByTypeAndId(int payType, int itemId) {
        return AdSdk.getInstance().getFeeItemByTypeAndId(payType, itemId);
    }

    public void getGameNoticeConfig() {
        AdSdk.getInstance().getGameNoticeConfig();
    }

    public int getGiftCtrlFlagUse(int i) {
        return AdSdk.getInstance().getGiftCtrlFlagUse(i);
    }

    public void getHbGroupMsg(int i, String str) {
        AdSdk.getInstance().getHbGroupMsg(i, str);
    }

    public int getHideAdFlag() {
        return AdSdk.getInstance().getHideAdFlag();
    }

    public String getHostUrl(String host, String url) {
        return AdSdk.getInstance().getHostUrl(host, url);
    }

    public String getImei() {
        return AdSdk.getInstance().getImei();
    }

    public String getImsi() {
        return AdSdk.getInstance().getImsi();
    }

    public void getIntegralData() {
        AdSdk.getInstance().getIntegralData();
    }

    public void getInviteDevoteList(int i, int i2) {
        AdSdk.getInstance().getInviteDevoteList(i, i2);
    }

    public void getInviteDrawList(int i, int i2) {
        AdSdk.getInstance().getInviteDrawList(i, i2);
    }

    public void getInviteInfo() {
        AdSdk.getInstance().getInviteInfo();
    }

    public String getIp() {
        return AdSdk.getInstance().getIp();
    }

    public int getIsHarmonyOs() {
        return AdSdk.getInstance().getIsHarmonyOs();
    }

    public boolean getKeyEnable() {
        return AdSdk.getInstance().getKeyEnable();
    }

    public String getLaunchOption() {
        return AdSdk.getInstance().getLaunchOption();
    }

    /**
     * Satisfies LifecycleOwner with the dispatcher's Lifecycle. init() adds AdSdk as an observer
     * on it, so lifecycle events the dispatcher emits reach the SDK.
     */
    @Override
    @NonNull
    public Lifecycle getLifecycle() {
        return this.gameLifecycle.getLifecycle();
    }

    public void getLoginNoticeConfig() {
        AdSdk.getInstance().getLoginNoticeConfig();
    }

    public void getLostOrderData() {
        AdSdk.getInstance().getLostOrderData();
    }

    public void getLostOrderDataV3() {
        AdSdk.getInstance().getLostOrderDataV3();
    }

    public String getLsn() {
        return AdSdk.getInstance().getLsn();
    }

    public void getMailConfig(String str) {
        AdSdk.getInstance().getMailConfig(str);
    }

    public int getMarketType() {
        return AdSdk.getInstance().getMarketType();
    }

    public int getMusicVolume() {
        return AdSdk.getInstance().getMusicVolume();
    }

    public String getNativeData(String str) {
        return AdSdk.getInstance().getNativeData(str);
    }

    public int getNetState() {
        return AdSdk.getInstance().getNetState();
    }

    public String getOaid() {
        return AdSdk.getInstance().getOaid();
    }

    public String getOpenGLVersion() {
        return AdSdk.getInstance().getOpenGLVersion();
    }

    public void getOrderData(String str) {
        AdSdk.getInstance().getOrderData(str);
    }

    public void getOrderDataV3(String str) {
        AdSdk.getInstance().getOrderDataV3(str);
    }

    public String getPkgName() {
        return AdSdk.getInstance().getPkgName();
    }

    public String getPrjid() {
        return AdSdk.getInstance().getPrjid();
    }

    public void getProdouctData() {
        AdSdk.getInstance().getProdouctData();
    }

    public void getProdouctDataV3() {
        AdSdk.getInstance().getProdouctDataV3();
    }

    public int getQuestionResState() {
        return AdSdk.getInstance().getQuestionResState();
    }

    public void getQuestionWinConfig() {
        AdSdk.getInstance().getQuestionWinConfig();
    }

    public String getRedPacketSwitch() {
        return AdSdk.getInstance().getRedPacketSwitch();
    }

    public void getReportUserData() {
        AdSdk.getInstance().getReportUserData();
    }

    public String getScreenSafeRect() throws IllegalAccessException, InvocationTargetException {
        return AdSdk.getInstance().getScreenSafeRect();
    }

    public String getSignature() {
        return AdSdk.getInstance().getSignature();
    }

    public String getSubChannel() {
        return AdSdk.getInstance().getSubChannel();
    }

    public int getSurveyResState() {
        return AdSdk.getInstance().getSurveyResState();
    }

    public void getSurveyVerForNet() {
        AdSdk.getInstance().getSurveyVerForNet();
    }

    public void getSurveyWinConfig() {
        AdSdk.getInstance().getSurveyWinConfig();
    }

    public String getTasksActvitys() {
        return AdSdk.getInstance().getTasksActvitys();
    }

    public String getUnshippedOrderList() {
        return AdSdk.getInstance().getUnshippedOrderList();
    }

    public void getUnshippedOrderListInThread() {
        AdSdk.getInstance().getUnshippedOrderListInThread();
    }

    public String getUpdateInfo() {
        return AdSdk.getInstance().getUpdateInfo();
    }

    public void getUserInfo(int agentType) {
        // The SDK result is not handled here. It is posted as EventMessage code 1, and EventBus's
        // MAIN thread mode makes event() deliver it to Unity on the main thread, whichever thread
        // ran this callback.
        AdSdk.getInstance().getUserInfo(agentType, new AdSdk.ResultCallback() {
            @Override
            public void onResult(boolean success, String userInfo) {
                EventBus.getDefault().post(new EventMessage(1, success, userInfo));
            }
        });
    }

    public void getUserInfoResultCallUnity(boolean success, String userInfo) {
        String data;
        // Success and failure append different constant suffixes to the same user info, so Unity
        // tells them apart by the ending.
        if (success) {
            data = userInfo + Base64DecryptUtils.decrypt(new byte[]{}, 206);
        } else {
            data = userInfo + HexDecryptUtils.decrypt(new byte[]{}, 207);
        }

        Logger.i(Base64DecryptUtils.decrypt(new byte[]{}, 66), HexDecryptUtils.decrypt(new byte[]{}, 230) + data);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 111), Base64DecryptUtils.decrypt(new byte[]{}, 21), data);
    }

    public void getUserSysInfo(String str) {
        AdSdk.getInstance().getUserSysInfo(str);
    }

    public String getUuid() {
        return AdSdk.getInstance().getUuid();
    }

    public void getVerForNet() {
        AdSdk.getInstance().getVerForNet();
    }

    public String getVerName() {
        return AdSdk.getInstance().getVerName();
    }

    public int getVideoLimitOpenNum() {
        return AdSdk.getInstance().getVideoLimitOpenNum();
    }

    public void getWeChatInfo(int agentType) {
        AdSdk.getInstance().getWeChatInfo(agentType);
    }

    public String getWifiSSID() {
        return AdSdk.getInstance().getWifiSSID();
    }

    public String getXyxConfigString() {
        return AdSdk.getInstance().getXyxConfigString();
    }

    public boolean grantedPermission(String permission) {
        return AdSdk.getInstance().grantedPermission(permission);
    }

    public void hideUpdateWin() {
        AdSdk.getInstance().hideUpdateWin();
    }

    public boolean identityCardVerification(String idNumber) {
        return AdSdk.getInstance().identityCardVerification(idNumber);
    }

    /**
     * Called once from onCreate, after super.onCreate. It assigns gameManager, gives the activity
     * to the SDK, and then registers the SDK with this activity's Lifecycle. addObserver needs
     * gameManager already assigned, so this order matters.
     */
    public void init() {
        DebugManager.getInstance().attach(this);
        gameManager = AdSdk.getInstance();
        gameManager.initContext(this);
        getLifecycle().addObserver(gameManager);
    }

    public void initGameConfig(int gameConfig) {
        AdSdk.getInstance().initGameConfig(gameConfig);
    }

    public void inviteADReport(int i) {
        AdSdk.getInstance().inviteADReport(i);
    }

    public void inviteBindWX(String str, String str2, String str3, String str4) {
        AdSdk.getInstance().inviteBindWX(str, str2, str3, str4);
    }

    public void inviteGetRankInfo() {
        AdSdk.getInstance().inviteGetRankInfo();
    }

    public void inviteLogin() {
        AdSdk.getInstance().inviteLogin();
    }

    public void invitePassReport(int i) {
        AdSdk.getInstance().invitePassReport(i);
    }

    public void inviteShare() {
        AdSdk.getInstance().inviteShare();
    }

    public void inviteVisit() {
        AdSdk.getInstance().inviteVisit();
    }

    public void inviteWithDraw(int i, float f) {
        AdSdk.getInstance().inviteWithDraw(i, f);
    }

    public boolean isAdBeOpenInLevel(String name, int level) {
        return AdSdk.getInstance().isAdBeOpenInLevel(name, level);
    }

    public boolean isAdReady(String name) {
        return AdSdk.getInstance().isAdReady(name);
    }

    public boolean isAdTypeExist(String type) {
        return AdSdk.getInstance().isAdTypeExist(type);
    }

    public boolean isBillingPointExist(String billingPoint) {
        return AdSdk.getInstance().isBillingPointExist(billingPoint);
    }

    public boolean isExistModule(final String moduleName) {
        // Reads the gameManager field, which is null before init(), unlike the wrappers around it
        // that call AdSdk.getInstance().
        return gameManager.isExistModule(moduleName);
    }

    public boolean isMoreGameBtn() {
        return AdSdk.getInstance().isMoreGameBtn();
    }

    public boolean isPatch() {
        return AdSdk.getInstance().isPatch();
    }

    public boolean isPayReady() {
        return AdSdk.getInstance().isPayReady();
    }

    public boolean isSupportExit() {
        return AdSdk.getInstance().isSupportExit();
    }

    public boolean isSupportSocialAgent(int agentType) {
        return AdSdk.getInstance().isSupportSocialAgent(agentType);
    }

    public void kafkaReport(int i, String str) {
        AdSdk.getInstance().kafkaReport(i, str);
    }

    public void login(int agentType) {
        AdSdk.getInstance().login(agentType, new AdSdk.ResultCallback() {
            @Override
            public void onResult(boolean success, String userInfo) {
                // Only the success flag is posted, as code 0. The user info string from the SDK is
                // dropped, so loginResultCallUnity sends only a fixed success or failure text.
                EventBus.getDefault().post(new EventMessage(0, success));
            }
        });
    }

    public void loginAndGetUserInfo(int agentType) {
        AdSdk.getInstance().loginAndGetUserInfo(agentType, new AdSdk.ResultCallback() {

            @Override
            public void onResult(boolean success, final String userInfo) {
                // Posts code 2, which event() handles exactly like code 1.
                EventBus.getDefault().post(new EventMessage(2, success, userInfo));
            }
        });
    }

    /**
     * Sends one of two constant strings chosen by success, with no other detail.
     */
    public void loginResultCallUnity(boolean success) {
        String result = "";
        if (success) {
            result = Base64DecryptUtils.decrypt(new byte[]{}, 201);
        } else {
            result = Base64DecryptUtils.decrypt(new byte[]{}, 101);
        }

        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 208), Base64DecryptUtils.decrypt(new byte[]{},
                11), result);
    }

    /**
     * Reached from event code 21; the SDK's text is logged and passed to Unity unchanged.
     */
    public void msgAdResultCall(String str) {
        Log.e(HexDecryptUtils.decrypt(new byte[]{}, 214), HexDecryptUtils.decrypt(new byte[]{}, 158) + str);
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 182), HexDecryptUtils.decrypt(new byte[]{},
                165), str);
    }

    public String nativeGetConfigString() {
        return AdSdk.getInstance().nativeGetConfigString();
    }

    public void netCashAwardCoins(int i) {
        AdSdk.getInstance().netCashAwardCoins(i);
    }

    public void netCashBindAL(String str) {
        AdSdk.getInstance().netCashBindAL(str);
    }

    public void netCashBindWX(String str, String str2, String str3, String str4) {
        AdSdk.getInstance().netCashBindWX(str, str2, str3, str4);
    }

    public void netCashCustomWithDraw(String str, float f) {
        AdSdk.getInstance().netCashCustomWithDraw(str, f);
    }

    public void netCashEnterWallet() {
        AdSdk.getInstance().netCashEnterWallet();
    }

    public void netCashGetCoins() {
        AdSdk.getInstance().netCashGetCoins();
    }

    public void netCashGetNewWithDraw(String str, String str2, float f) {
        AdSdk.getInstance().netCashGetNewWithDraw(str, str2, f);
    }

    public void netCashGetPiggly() {
        AdSdk.getInstance().netCashGetPiggly();
    }

    public void netCashGetPigglyInfo() {
        AdSdk.getInstance().netCashGetPigglyInfo();
    }

    public void netCashGetRecordRequire(String str) {
        AdSdk.getInstance().netCashGetRecordRequire(str);
    }

    public void netCashGetRequireWithDraw(String str, String str2, int i) {
        AdSdk.getInstance().netCashGetRequireWithDraw(str, str2, i);
    }

    public void netCashGetUserInfo(String str, String str2) {
        AdSdk.getInstance().netCashGetUserInfo(str, str2);
    }

    public void netCashGetWithDrawConfig() {
        AdSdk.getInstance().netCashGetWithDrawConfig();
    }

    public void netCashLimitWithdraw(int i, float f) {
        // Supplies a constant first string to the three-argument SDK call; the String overload
        // further down lets Unity choose it instead.
        AdSdk.getInstance().netCashLimitWithdraw(Base64DecryptUtils.decrypt(new byte[]{}, 32), i, f);
    }

    public void netCashLogin() {
        AdSdk.getInstance().netCashLogin();
    }

    public void netCashQuickAward(int i, String str, int i2) {
        AdSdk.getInstance().netCashQuickAward(i, str, i2);
    }

    public void netCashWXLogin(String str, String str2, String str3, String str4) {
        AdSdk.getInstance().netCashWXLogin(str, str2, str3, str4);
    }

    public void netCashWithDrawCoins(String str, int i, float f) {
        AdSdk.getInstance().netCashWithDrawCoins(str, i, f);
    }

    public void netCashWithdraw(int i, float f) {
        AdSdk.getInstance().netCashWithdraw(Base64DecryptUtils.decrypt(new byte[]{}, 190), i, f);
    }

    public void notifyNotification(final int id, final String text, final long delaySeconds, final int repeatSeconds, final HashMap<String, String> params) {
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().notifyNotification(id, text, delaySeconds, repeatSeconds, params);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Calls the base class first, then passes the same request code, result and intent to the
        // dispatcher.
        super.onActivityResult(requestCode, resultCode, intent);
        gameLifecycle.onActivityResult(this, requestCode, resultCode, intent);
    }

    public void onAdStart(boolean success, String key) {
        // The message is "true" or "false", a separator, then the key. For example, an ad with key
        // "reward" that started gives "true", the separator, then "reward".
        String data = Boolean.toString(success) + Base64DecryptUtils.decrypt(new byte[]{}, 125) + key;
        Log.e(Base64DecryptUtils.decrypt(new byte[]{}, 222), HexDecryptUtils.decrypt(new byte[]{}, 203) + data);
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 122), Base64DecryptUtils.decrypt(new byte[]{}, 66), data);
    }

    @Override
    public void onBackPressed() {
        // The base onBackPressed is not called, so a back press does not finish the activity here;
        // it only reaches the dispatcher's onDetach.
        gameLifecycle.onDetach();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        // Both holders are static fields on EventSender and may be unset, hence the null checks.
        // Each is notified after the base class has applied the new configuration.
        if (EventSender.adConfigHolder != null) {
            EventSender.adConfigHolder.reload();
        }
        if (EventSender.configChangeListener != null) {
            EventSender.configChangeListener.onConfigChanged();
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        try {
            // Orientation is set before super.onCreate. Any failure from ConfigProvider is ignored
            // and the current orientation is kept.
            this.setRequestedOrientation(ConfigProvider.getInstance().getOrientation());
        } catch (Exception ignore) {
        }
        // Resets the tap counters used by test() for this new instance.
        clickStartTime = 0;
        clickTime = 0;
        super.onCreate(bundle);
        // Registers for EventBus after the base class has been set up. init() then runs before the
        // dispatcher's onCreate, so AdSdk is already an observer when creation is dispatched.
        EventBus.getDefault().register(this);
        init();
        gameLifecycle.onCreate(bundle, this);
        try {
            // Update flags are read from ConfigProvider, and failures are ignored so the activity
            // still starts. The force flag is passed only when true; otherwise the SDK keeps its
            // own setting.
            if (ConfigProvider.getInstance().shouldHideUpdate()) {
                hideUpdateWin();
            }

            boolean forceUpdate = ConfigProvider.getInstance().isForceUpdate();
            if (forceUpdate) {
                AdSdk.getInstance().setForceUpdate(forceUpdate);
            }

        } catch (Exception ignore) {
        }
        // When the SDK signals exit, this callback destroys the inherited Unity player.
        AdSdk.getInstance().setExitCallBack(new AdSdk.AdListener() {
            @Override
            public void exit() {
                Logger.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 190));
                mUnityPlayer.destroy();

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after super.onDestroy, so no later EventBus post reaches this activity's
        // subscribers.
        EventBus.getDefault().unregister(this);
        gameLifecycle.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // While the SDK has keys disabled, key events skip the base class and false is returned,
        // so the Unity player never sees them.
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        if (!gameManager.getKeyEnable()) {
            return false;
        }
        return super.onKeyUp(keyCode, keyEvent);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Calls the base class first, then the dispatcher, in the same order as onActivityResult.
        gameLifecycle.onNewIntent(this, intent);
    }

    public void onPageEnd(final String page) {
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().onPageEnd(page);
            }
        });
    }

    public void onPageStart(final String page) {
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().onPageStart(page);
            }
        });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Disables keys on pause with 0 as the second argument. onResume turns them back on from
        // isKey() with 600.
        gameManager.setKeyEnable(false,0);
        gameLifecycle.onPause(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

        // Only request code 1 gets the granted/denied analysis. Any other code is reported to
        // Unity with status 3 and returns without calling the base method.
        if (requestCode != 1) {
            requestPermissionsCallUnity(requestCode, permissions, grantResults, 3);
            return;
        }
        if (requestCode == 1 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean denied = false;
            // One denied entry is enough to mark the request denied. An empty permissions array
            // counts as granted and is reported with status 0.
            for (int i = 0; i < permissions.length; i++) {
                if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                    denied = true;
                }
            }
            if (!denied) {
                requestPermissionsCallUnity(requestCode, permissions, grantResults, 0);
            } else {
                // Only the first permission's rationale chooses between status 1 (no rationale to
                // show) and status 2. Below API level M, request code 1 sends nothing to Unity.
                if (!shouldShowRequestPermissionRationale(permissions[0])) {
                    requestPermissionsCallUnity(requestCode, permissions, grantResults, 1);
                } else {
                    requestPermissionsCallUnity(requestCode, permissions, grantResults, 2);
                }
            }

        }
        // Reached only for request code 1, whatever the API level.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Keys come back only if the SDK's isKey() allows it, reversing the disable done in
        // onPause.
        gameManager.setKeyEnable(gameManager.isKey(),600L);
        gameLifecycle.onResume(this);
        // Calls onWindowFocusChanged(true) directly so the dispatcher hears about focus on every
        // resume, then test() adds the tap strip again.
        onWindowFocusChanged(true);
        test();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dispatcher gets start and stop after the base class has handled them.
        gameLifecycle.onStart();

    }

    @Override
    public void onStop() {
        super.onStop();
        gameLifecycle.onStop();

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        gameLifecycle.onWindowFocusChanged(hasFocus);
        // Logs on every focus change, including the one onResume triggers itself.
        Logger.e(TAG,HexDecryptUtils.decrypt(new byte[]{}, 148));
    }

    public void openActivityNotice() {
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().openActivityNotice();
            }
        });
    }

    public void openActivityPage() {
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().openActivityPage();
            }
        });
    }

    public void openActivityWeb(final String url, final String title) {
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().openActivityWeb(url, title);
            }
        });
    }

    public void openAd(final String name) {
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().openAd(name);
            }
        });
    }

    public void openAppraise() {
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().openAppraise();
            }
        });
    }

    public void openAuth() {
        AdSdk.getInstance().openAuth();
    }

    public void openAutoPos(String name) {
        AdSdk.getInstance().openAutoPos(name);
    }

    public void openClientCenter(String url, String title, boolean inApp) {
        AdSdk.getInstance().openClientCenter(url, title, inApp);
    }

    public void openDB() {
        AdSdk.getInstance().openDB();
    }

    public int openDeepLink(String link) {
        return AdSdk.getInstance().openDeepLink(link);
    }

    public void openDialogWeb(final String url, final String title) {
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().openDialogWeb(url, title);
            }
        });
    }

    public void openExitGame() {
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().openExitGame();
            }
        });
    }

    public void openFeedback() {
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().openFeedback();
            }
        });
    }

    public void openInnerUrl(final String url) {
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().openInnerUrl(url);
            }
        });
    }

    public void openIntegralActivity() {
        AdSdk.getInstance().openIntegralActivity();
    }

    public void openMarket(final String packageName) {
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().openMarket(packageName);
            }
        });
    }

    public void openMarketPlus(final String packageName, final String marketPackage) {
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().openMarketPlus(packageName, marketPackage);
            }
        });
    }

    public void openMiniProgram(final String userName, final String path) {
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().openMiniProgram(userName, path);
            }
        });
    }

    public void openMoreGame() {
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().openMoreGame();
            }
        });
    }

    public void openNewIntegralActivity(String str) {
        AdSdk.getInstance().openNewIntegralActivity(str);
    }

    public void openNewIntegralActivityV3(String str) {
        AdSdk.getInstance().openNewIntegralActivityV3(str);
    }

    public boolean openNotificationSettings() {
        return AdSdk.getInstance().openNotificationSettings();
    }

    public void openPrivacyPolicy() {
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().openPrivacyPolicy();
            }
        });
    }

    public void openQuestionH5(String str) {
        AdSdk.getInstance().openQuestionH5(str);
    }

    public void openQuestionnaire(String str) {
        AdSdk.getInstance().openQuestionnaire(str);
    }

    public void openRank() {
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().openRank();
            }
        });
    }

    public void openSurveyH5(String str) {
        AdSdk.getInstance().openSurveyH5(str);
    }

    public void openUrl(final String url) {
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().openUrl(url);
            }
        });
    }

    public void openUserAgreement() {
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().openUserAgreement();
            }
        });
    }

    public void openUserAgreementByWeb() {
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().openUserAgreementByWeb();
            }
        });
    }

    public void openUserAgreementNoCompany() {
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().openUserAgreementNoCompany();
            }
        });
    }

    public void openWxCustomer(String wxId, String customerUrl) {
        // Parses the SDK's reply and posts code 22 with two fields; event() passes them to
        // openWxCustomerResultCallUnity.
        AdSdk.getInstance().openWxCustomer(wxId, customerUrl, new AdSdk.ResultCallback() {
            @Override
            public void onResult(boolean success, String wxCustomerMsg) {
                String data = "";
                String entType = "";
                try {
                    JSONObject json = new JSONObject(wxCustomerMsg);
                    // If the reply is not JSON or lacks a field, the stack trace is printed and
                    // empty strings are posted for the missing values. A field read before the
                    // failure keeps its value.
                    data = json.getString(Base64DecryptUtils.decrypt(new byte[]{}, 219));
                    entType = json.getString(Base64DecryptUtils.decrypt(new byte[]{}, 144));
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                EventBus.getDefault().post(new EventMessage(22, data, entType));
            }
        });
    }

    public void openWxCustomerResultCallUnity(String str, String str2) {
        // The message is the first value, a separator, then the second.
        StringBuilder sb = new StringBuilder();
        sb.append(str);
        sb.append(HexDecryptUtils.decrypt(new byte[]{}, 80));
        sb.append(str2);
        Logger.w(Base64DecryptUtils.decrypt(new byte[]{}, 43), Base64DecryptUtils.decrypt(new byte[]{}, 209) + sb.toString());
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 121), Base64DecryptUtils.decrypt(new byte[]{},
                21), sb.toString());
    }

    public void openYsAd(final String name, final int width, final int height, final int x, final int y) {
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().openYsAd(name, width, height, x, y);
            }
        });
    }

    public int openZfbDp() {
        // The deep link is the text content of an asset file read through getAssetsFileData. It is
        // then opened like any openDeepLink call, and the SDK's return value is passed back.
        String zfbUrl = getAssetsFileData(Base64DecryptUtils.decrypt(new byte[]{}, 110));
        return AdSdk.getInstance().openDeepLink(zfbUrl);
    }

    /**
     * Every orderPay overload passes its arguments unchanged to the matching AdSdk.orderPay
     * overload through the UI wrapper. None of them touches payList, which only pay results from
     * event code 11 fill.
     */
    public void orderPay(final int payId) {
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().orderPay(payId);
            }
        });
    }

    public void orderPayWithType(final int payId, final int payType, final int count, final String orderId) {
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().orderPayWithType(payId, payType, count, orderId);
            }
        });
    }

    public void pullLaunchAppList(String packageNames) {
        AdSdk.getInstance().pullLaunchAppList(packageNames);
    }

    public void pvpAdReport(int i) {
        AdSdk.getInstance().pvpAdReport(i);
    }

    public void pvpBindWX(String str, String str2, String str3) {
        AdSdk.getInstance().pvpBindWX(str, str2, str3);
    }

    public void pvpGameStart(String str) {
        AdSdk.getInstance().pvpGameStart(str);
    }

    public void pvpLogin(String str, String str2, String str3) {
        AdSdk.getInstance().pvpLogin(str, str2, str3);
    }

    public void pvpReceiveAward(String str) {
        AdSdk.getInstance().pvpReceiveAward(str);
    }

    public void pvpTicketReport(int i, int i2) {
        AdSdk.getInstance().pvpTicketReport(i, i2);
    }

    public void pvpWithDraw(String str) {
        AdSdk.getInstance().pvpWithDraw(str);
    }

    public void pvpWithDrawList(int i, int i2) {
        AdSdk.getInstance().pvpWithDrawList(i, i2);
    }

    public void questionnaireUnity(boolean z) {
        Logger.i(TAG, HexDecryptUtils.decrypt(new byte[]{}, 233) + z);
        // "" + z turns the flag into the text "true" or "false".
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 60), HexDecryptUtils.decrypt(new byte[]{}, 141), "" + z);
    }

    public boolean redeemEnable() {
        return AdSdk.getInstance().redeemEnable();
    }

    public void replenishmentPayOrder() {
        AdSdk.getInstance().replenishmentPayOrder();
    }

    public void reportAbTestAction(String action) {
        AdSdk.getInstance().reportAbTestAction(action);
    }

    public void reportBalance(int balance, int change) {
        AdSdk.getInstance().reportBalance(balance, change);
    }

    public void reportIntegral(String str) {
        AdSdk.getInstance().reportIntegral(str);
    }

    public void reportUserData(String str) {
        AdSdk.getInstance().reportUserData(str);
    }

    public void reportUserDataCallUnity(String feature, int status, String data) {
        Logger.i(TAG, data);
        String result = "";
        // Status 0 selects one constant result text and any other status the other. The message is
        // feature#result#data; feature "f", status 0 and data "d" give "f#", the first text, then
        // "#d".
        if (status == 0) {
            result = Base64DecryptUtils.decrypt(new byte[]{}, 204);
        } else {
            result = HexDecryptUtils.decrypt(new byte[]{}, 66);
        }

        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 114), HexDecryptUtils.decrypt(new byte[]{}, 165),
                feature + "#" + result + "#" + data);
    }

    public void reportUserGameInfo(String s, String s1, int i, String s2, String s3, String s4, int i1, int i2, String s5) {
        AdSdk.getInstance().reportUserGameInfo(s, s1, i, s2, s3, s4, i1, i2, s5);
    }

    public void requestApkUpdateCallUnity(String str) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 62), Base64DecryptUtils.decrypt(new byte[]{}, 25), str);
    }

    public void requestCDKeyCallUnity(String cdKey, String status, String result) {
        // CD key, status and result are joined with two separators, in that order.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 224), Base64DecryptUtils.decrypt(new byte[]{}, 156),
                cdKey + Base64DecryptUtils.decrypt(new byte[]{}, 60) + status + Base64DecryptUtils.decrypt(new byte[]{}, 235) + result);
    }

    /**
     * Unlike the three-part callbacks, data comes first here, followed by status and then value.
     */
    public void requestCashInfoCallUnity(int status, int value, String data) {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 173), Base64DecryptUtils.decrypt(new byte[]{}, 104),
                data + Base64DecryptUtils.decrypt(new byte[]{}, 177) + status + HexDecryptUtils.decrypt(new byte[]{}, 68) + value);
    }

    public void requestGameParamCallUnity(String key, int value) {
        // Only the value is sent, as decimal text; the key argument is not included.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 62), HexDecryptUtils.decrypt(new byte[]{}, 248), "" + value);
    }

    public void requestGetNodeInfoCallUnity() {
        Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 175), Base64DecryptUtils.decrypt(new byte[]{}, 199));
        // Sends an empty payload; the target method alone tells Unity what is being asked.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 190), HexDecryptUtils.decrypt(new byte[]{},
                228), "");
    }

    public void requestGetSceneNameCallUnity() {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 31), Base64DecryptUtils.decrypt(new byte[]{}, 57), "");
    }

    public void requestHbGroupInfoCallUnity(int status, String feature, String data) {
        // Status, feature and data are joined with two separators in that order. The invite,
        // net-cash and pvp callbacks below use the same three-part layout, each with its own
        // separators and target.
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 6), Base64DecryptUtils.decrypt(new byte[]{}, 115),
                status + HexDecryptUtils.decrypt(new byte[]{}, 63) + feature + Base64DecryptUtils.decrypt(new byte[]{}, 223) + data);
    }

    public void requestIntegralDataCallUnity(String status, String data) {
        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 41), Base64DecryptUtils.decrypt(new byte[]{}, 6),
                status + HexDecryptUtils.decrypt(new byte[]{}, 73) + data);
    }

    public void requestInviteInfoCallUnity(int status, String feature, String data) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 138), HexDecryptUtils.decrypt(new byte[]{}, 142),
                status + Base64DecryptUtils.decrypt(new byte[]{}, 81) + feature + HexDecryptUtils.decrypt(new byte[]{}, 3) + data);
    }

    public void requestNetCashInfoCallUnity(int status, String feature, String data) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 229), Base64DecryptUtils.decrypt(new byte[]{}, 15),
                status + HexDecryptUtils.decrypt(new byte[]{}, 29) + feature + HexDecryptUtils.decrypt(new byte[]{}, 116) + data);

    }

    public void requestPermissions(String permissions) {
        AdSdk.getInstance().requestPermissions(permissions);
    }

    public void requestPushInfoCallUnity(boolean success) {
        String result = "";
        if (success) {
            // One of two constant texts chosen by success, with no other detail, like
            // loginResultCallUnity.
            result = HexDecryptUtils.decrypt(new byte[]{}, 38);
        } else {
            result = Base64DecryptUtils.decrypt(new byte[]{}, 121);
        }

        UnityPlayer.UnitySendMessage(HexDecryptUtils.decrypt(new byte[]{}, 160), HexDecryptUtils.decrypt(new byte[]{}, 200),
                result);
    }

    public void requestPvpInfoCallUnity(int status, String feature, String data) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 102), Base64DecryptUtils.decrypt(new byte[]{}, 82),
                status + HexDecryptUtils.decrypt(new byte[]{}, 148) + feature + Base64DecryptUtils.decrypt(new byte[]{}, 213) + data);
    }

    public void requestQuestionCallUnity(String status, String data) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 182), Base64DecryptUtils.decrypt(new byte[]{}, 147),
                status + Base64DecryptUtils.decrypt(new byte[]{}, 134) + data);
    }

    public void requestSurveyCallUnity(String status, String data) {
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 80), HexDecryptUtils.decrypt(new byte[]{}, 187),
                status + Base64DecryptUtils.decrypt(new byte[]{}, 135) + data);
    }

    public void requestXyxConfig(String key) {
        AdSdk.getInstance().requestXyxConfig(key);
    }

    public void setALiYunUpData(String str) {
        AdSdk.getInstance().setALiYunUpData(str);
    }

    public void setAccountId(String accountId) {
        AdSdk.getInstance().setAccountId(accountId);
    }

    public void setAuthForceClose(boolean forceClose) {
        AdSdk.getInstance().setAuthForceClose(forceClose);
    }

    public void setCommonParameter(String params) {
        AdSdk.getInstance().setCommonParameter(params);
    }

    public void setConsumeOrderSwitch(boolean enabled) {
        AdSdk.getInstance().setConsumeOrderSwitch(enabled);
    }

    public void setDebug(boolean debug) {
        AdSdk.getInstance().setDebug(debug);
    }

    public void setDomainType(int type) {
        AdSdk.getInstance().setDomainType(type);
    }

    public void setGameName(String name) {
        AdSdk.getInstance().setGameName(name);
    }

    public void setGameSystemUrl(String gameServerUrl) {
        // The second URL argument is a constant, so Unity supplies only the server URL.
        AdSdk.getInstance().setGameSystemUrl(gameServerUrl, Base64DecryptUtils.decrypt(new byte[]{}, 71));
    }

    public void setHideAdFlag(int flag) {
        AdSdk.getInstance().setHideAdFlag(flag);
    }

    public void setKeyEnable(final boolean enable) {
        // Passes 0 as the second argument, the same value onPause uses.
        AdSdk.getInstance().setKeyEnable(enable, 0);
    }

    public void setLogFlag(boolean enabled) {
        AdSdk.getInstance().setLogFlag(enabled);
    }

    public void setNodeInfo(String nodeInfo) {
        AdSdk.getInstance().setNodeInfo(nodeInfo);
    }

    public void setPayWxFirst() {
        AdSdk.getInstance().setPayWxFirst();
    }

    public void setPayZfbFirst() {
        AdSdk.getInstance().setPayZfbFirst();
    }

    public void setSceneName(String name) {
        AdSdk.getInstance().setSceneName(name);
    }

    public void setTjParameter(String parameter) {
        AdSdk.getInstance().setTjParameter(parameter);
    }

    public void setTrackArtifact(String artifact) {
        AdSdk.getInstance().setTrackArtifact(artifact);
    }

    public void share(final HashMap<String, String> map) {
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().share(map);
            }
        });
    }

    public void shockPhone() {
        AdSdk.getInstance().shockPhone();
    }

    public void shockPhoneTime(long millis) {
        AdSdk.getInstance().shockPhoneTime(millis);
    }

    public void showMsgAD(String name, String paramsJson) {
        AdSdk.getInstance().showMsgAD(name, paramsJson);
    }

    public void showPayFailDialog() {
        AdSdk.getInstance().showPayFailDialog();
    }

    public void showToast(final String message) {
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().showToast(message);
            }
        });
    }

    public void showYXDebugDialog() {
        DebugManager.getInstance().showDebugDialog();
    }

    public void startLevel(final String level) {
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().startLevel(level);
            }
        });
    }

    public void sumbitRankData(final String str, final int i, final int i2, final int i3, final int i4) {
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().sumbitRankData(str, i, i2, i3, i4);
            }
        });
    }

    public void test() {
        // Adds a transparent strip, 10 dp wide and 60 dp tall, over the content at the top-right
        // corner. Five taps within 2000 ms of the first tap call, by reflection, a public method
        // taking an Activity on a class named in ConfigManager. onResume calls this.
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.setBackgroundColor(getResources().getColor(android.R.color.transparent));
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                long currentTime = System.currentTimeMillis();
                // The window is measured from the first tap of the run, not from the previous tap.
                // Taps at 0, 300, 600, 900 and 1200 ms give counts 1 to 5 and fire; a tap at 2500
                // ms in a run that began at 0 restarts the count at 1.
                if (currentTime - clickStartTime < 2000) {
                    clickTime++;
                    if (clickTime >= 5) {
                        clickTime = 0;
                        clickStartTime = 0;
                        Logger.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 230));
                        String className = ConfigManager.getInstance().getString(Base64DecryptUtils.decrypt(new byte[]{}, 88));
                        Logger.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 60) + className);
                        try {
                            // The class needs a public no-argument constructor for newInstance,
                            // and the method must be public with exactly one Activity parameter.
                            // Any failure, including a null class name, is caught and logged, and
                            // the counters are already reset.
                            Class<?> clazz = Class.forName(className);
                            Object receiver = clazz.newInstance();

                            Class<?>[] parameterTypes = new Class<?>[]{Activity.class};
                            Object[] arguments = new Object[]{MainActivity.this};

                            // The method name comes from config with a default. If the result is
                            // still empty, a second constant name is used.
                            String methodName = ConfigManager.getInstance().getStringOrDefault(HexDecryptUtils.decrypt(new byte[]{}, 172),
                                    HexDecryptUtils.decrypt(new byte[]{}, 202));

                            java.lang.reflect.Method method = clazz.getMethod(TextUtils.isEmpty(methodName) ? HexDecryptUtils.decrypt(new byte[]{}, 47) : methodName, parameterTypes);

                            method.invoke(receiver, arguments);

                        } catch (Exception e) {
                            Logger.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 238) + e.toString());
                        }

                    }
                } else {
                    clickTime = 1;
                    clickStartTime = currentTime;
                }
                Logger.e(TAG, HexDecryptUtils.decrypt(new byte[]{}, 188) + clickTime);

            }
        });

        // Sizes are given in dp and converted to pixels, so the strip has the same physical size
        // at any screen density.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtils.dp2px(this, 10.0F), DensityUtils.dp2px(this, 60.0F));
        layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
        addContentView(frameLayout, layoutParams);
    }

    public void unshippedCallUnity(String status, String data) {
        Logger.i(TAG, HexDecryptUtils.decrypt(new byte[]{}, 112) + status + Base64DecryptUtils.decrypt(new byte[]{}, 32) + data);
        // The message is a constant prefix, the status, a separator, then the data.
        UnityPlayer.UnitySendMessage(Base64DecryptUtils.decrypt(new byte[]{}, 208), HexDecryptUtils.decrypt(new byte[]{},
                197), HexDecryptUtils.decrypt(new byte[]{}, 40) + status + Base64DecryptUtils.decrypt(new byte[]{}, 224) + data);

    }

    public void updateADCfg() {
        AdSdk.getInstance().updateADCfg();
    }

    public void updateOrderState(String str) {
        AdSdk.getInstance().updateOrderState(str);
    }

    public void updateOrderStateV3(String str) {
        AdSdk.getInstance().updateOrderStateV3(str);
    }

    public void useCDKey(String cdKey) {
        AdSdk.getInstance().useCDKey(cdKey);
    }

    public String wordFilter(String input) {
        return AdSdk.getInstance().wordFilter(input);
    }

    public void wordFilterUpdate() {
        AdSdk.getInstance().wordFilterUpdate();
    }

    public void xyxAdClickExposure(boolean z, String str) {
        AdSdk.getInstance().xyxAdClickExposure(z, str);
    }

    public void TJBonus(String orderId, int price, double orderCount, int type) {
        AdSdk.getInstance().bonus(orderId, price, orderCount, type);
    }

    public void TJCustomEvent(String eventId, String paramStr) {
        AdSdk.getInstance().TJCustomEvent(eventId, paramStr);
    }

    @SuppressWarnings("rawtypes")
    public void TJEventValue(String eventId, String paramStr, int value) {
        // Parses paramStr as a flat JSON object into a string map, skipping empty keys. It sends a
        // custom event when value is -1 and a valued event otherwise. An empty paramStr sends
        // nothing, and on a parse error the stack trace is printed and nothing is sent.
        try {
            if (!TextUtils.isEmpty(paramStr)) {
                HashMap<String, String> map = new HashMap<>();
                JSONObject json = new JSONObject(paramStr);
                Iterator iterator = json.keys();
                while (iterator.hasNext()) {
                    String key = iterator.next().toString();
                    // getString turns non-string JSON values into text, so {"lv":3} becomes the
                    // entry lv → "3".
                    String val = json.getString(key);
                    if (!TextUtils.isEmpty(key)) {
                        map.put(key, val);

                    }
                }
                if (value == -1) {
                    AdSdk.getInstance().TJCustomEvent(eventId, map);
                } else {
                    AdSdk.getInstance().TJEventValue(eventId, map, value);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void TJPay(String money, String coin, int source) {
        // Both amounts arrive as text and are parsed with Double.parseDouble. Nothing here catches
        // errors, so a non-numeric or null string throws to the caller; the same holds for
        // TJPayAndBuy below.
        AdSdk.getInstance().TJPay(Double.parseDouble(money), Double.parseDouble(coin), source);
    }

    public void TJPayAndBuy(String money, String goodName, int goodLevel, String amount, int payType) {
        AdSdk.getInstance().TJPayAndBuy(Double.parseDouble(money), goodName, goodLevel, Double.parseDouble(amount), payType);
    }

    public void gameSystemLogin(String account, String platform, String platformId, int serverId, int lon,
                                int lat, int height, HashMap<String, String> map, String accountRegisterNum, String gameName, String adVersion) {
        // This overload takes no code and passes an empty one, like gameSystemRegister.
        AdSdk.getInstance().gameSystemLogin(1001, "", account, platform, platformId, serverId, lon, lat, height, map, accountRegisterNum, gameName, adVersion);
    }

    public void gameSystemQuery(String pheonixCode, String account, String platform, String platformId, int serverId, int lon, int lat,
                                int height, String accountRecorder, String accountRegisterNum, String gameName, String adVersion) {
        AdSdk.getInstance().gameSystemLogin(1002, pheonixCode, account, platform, platformId, serverId, lon, lat, height, accountRecorder, accountRegisterNum, gameName, adVersion);
    }

    public void gameSystemReport(String account, int serverId, int roleLevel, int maxLevel, String roleRegisterNum, String gameName, String adVersion) {
        AdSdk.getInstance().gameSystemReport(2001, account, serverId, roleLevel, maxLevel, roleRegisterNum, gameName, adVersion);
    }

    public void netCashGetRequireWithDraw(String str, String str2, float f) {
        AdSdk.getInstance().netCashGetRequireWithDraw(str, str2, f);
    }

    public void netCashLimitWithdraw(String str, int i, float f) {
        // Unlike the two-argument netCashLimitWithdraw and netCashWithdraw, the first string here
        // comes from the caller.
        AdSdk.getInstance().netCashLimitWithdraw(str, i, f);
    }

    public void netCashWithdraw(String str, int i, float f) {
        AdSdk.getInstance().netCashWithdraw(str, i, f);
    }

    public void openAd(final String name, final int x, final int y, final int w, final int h) {
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The positioned form of openAd; it passes x, y, w and h unchanged to the SDK
                // overload.
                AdSdk.getInstance().openAd(name, x, y, w, h);
            }
        });
    }

    public void openFeedback(final String url) {
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().openFeedback(url);
            }
        });
    }

    public void openYsAd(final String name, final int width, final int height, final int x, final int y, final int limit) {
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().openYsAdLimitSize(name, width, height, x, y, limit);
            }
        });
    }

    public void orderPay(final int code, final int count) {
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().orderPay(code, count);
            }
        });
    }

    public void share(final String paramsJson) {
        // Unlike TJEventValue, every key is kept, including an empty one. The map is built on the
        // calling thread and only the share call goes through runOnUiThread. Invalid JSON prints a
        // stack trace and nothing is shared.
        try {
            JSONObject json = new JSONObject(paramsJson);
            Iterator iterator = json.keys();
            final HashMap<String, String> map = new HashMap<String, String>();
            while (iterator.hasNext()) {
                String key = iterator.next().toString();
                String val = json.getString(key);
                map.put(key, val);
            }
            MainThread.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    AdSdk.getInstance().share(map);
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void TJCustomEvent(String code, HashMap<String, String> param) {
        AdSdk.getInstance().TJCustomEvent(code, param);
    }

    public void gameSystemLogin(String account, String platform, String platformId, int serverId, int lon, int lat, int height, String accountRecorder, String accountRegisterNum, String gameName, String adVersion) {
        AdSdk.getInstance().gameSystemLogin(1001, "", account, platform, platformId, serverId, lon, lat, height, accountRecorder, accountRegisterNum, gameName, adVersion);
    }

    public void gameSystemQuery(String pheonixCode) {
        // Queries by code alone, filling every other field with empty strings or zeros.
        AdSdk.getInstance().gameSystemLogin(1002, pheonixCode, "", "", "", 0, 0, 0, 0, "", "", "", "");
    }

    public void openFeedback(final String url, final String title) {
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().openFeedback(url, title);
            }
        });
    }

    public void orderPay(final int code, final String debugOrderId) {
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().orderPay(code, debugOrderId);
            }
        });
    }

    public void orderPay(final int code, final int type, final String debugOrderId) {
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().orderPay(code, type, debugOrderId);
            }
        });
    }

    public void orderPay(final int code, final int type, final int count, final String debugOrderId) {

        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().orderPay(code, type, count, debugOrderId);
            }
        });
    }

    public void orderPay(final int code, final int type, final String debugOrderId, final String orderInfoMd5, final int count, final String debugPrice
            , final String debugProductId, final String orderInfoMd5V2) {

        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().orderPay(code, type, debugOrderId, orderInfoMd5, count, debugPrice, debugProductId, orderInfoMd5V2);
            }
        });

    }

    public void orderPay(final int code, final int type, final String debugOrderId, final String orderInfoMd5, final int count, final String debugPrice
            , final String debugProductId, final String orderInfoMd5V2, final String debugGoodsCode) {

        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().orderPay(code, type, debugOrderId, orderInfoMd5, count, debugPrice, debugProductId, orderInfoMd5V2, debugGoodsCode);
            }
        });

    }


    public void orderPay(final HashMap<String, String> stringObjectHashMap) {

        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().orderPay(stringObjectHashMap);
            }
        });

    }

    public void orderPay(final int channelId, final HashMap<String, String> stringObjectHashMap) {

        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().orderPay(channelId, stringObjectHashMap);
            }
        });

    }

    public void orderPay(final String jsonStr) {
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                AdSdk.getInstance().orderPay(jsonStr);
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(final String msgEvent) {
        // Handles plain String posts on the main thread. The first of three marker substrings
        // found in the text picks the Unity object and method. The text after the first separator
        // is forwarded, with a constant prefix in the second and third cases.
        String key = "";
        String msg = "";
        if (!TextUtils.isEmpty(msgEvent) && msgEvent.contains(HexDecryptUtils.decrypt(new byte[]{}, 95))) {
            key = HexDecryptUtils.decrypt(new byte[]{}, 16);
            // split takes a regular expression, and [1] needs at least one separator in the text;
            // without one the array has a single element and this line throws. Only the part
            // between the first and second separators is sent.
            msg = msgEvent.split(Base64DecryptUtils.decrypt(new byte[]{}, 40))[1];

            UnityPlayer.UnitySendMessage(key, Base64DecryptUtils.decrypt(new byte[]{}, 78), msg);
        } else if (!TextUtils.isEmpty(msgEvent) && msgEvent.contains(Base64DecryptUtils.decrypt(new byte[]{}, 90))) {
            key = HexDecryptUtils.decrypt(new byte[]{}, 224);
            msg = msgEvent.split(HexDecryptUtils.decrypt(new byte[]{}, 146))[1];

            UnityPlayer.UnitySendMessage(key, HexDecryptUtils.decrypt(new byte[]{}, 155), HexDecryptUtils.decrypt(new byte[]{}, 172) + msg);
        } else if (!TextUtils.isEmpty(msgEvent) && msgEvent.contains(Base64DecryptUtils.decrypt(new byte[]{}, 14))) {
            key = HexDecryptUtils.decrypt(new byte[]{}, 107);
            msg = msgEvent.split(HexDecryptUtils.decrypt(new byte[]{}, 74))[1];

            UnityPlayer.UnitySendMessage(key, HexDecryptUtils.decrypt(new byte[]{}, 84), Base64DecryptUtils.decrypt(new byte[]{}, 224) + msg);
        }

    }

}
