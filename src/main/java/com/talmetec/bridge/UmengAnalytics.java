/*
 * Adapts the app's analytics interface to Umeng, with most calls passed straight to MobclickAgent
 * or UMGameAgent. applicationOnCreate pre-initializes Umeng with a key read from manifest metadata
 * and the channel reported by AdSdk. init runs AnalyticsHelper.init and sets the inited flag, and
 * that flag gates the forwarding of onResume, onPause and onDestroy. Custom events are normalized
 * by AnalyticsHelper before they are sent, and for one particular event a string count parameter
 * is re-keyed as an integer. Pay sources go through convertPayType, which remaps them into Umeng's
 * range.
 */
package com.talmetec.bridge;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.commonsdk.statistics.common.DeviceConfig;

import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import app.sdk.analytics.AnalyticsBase;
import app.analytics.umeng.events.AnalyticsHelper;
import app.cache.asset.loader.NetworkUtils;
import app.core.crash.AdSdk;
import app.cache.asset.loader.Logger;

public class UmengAnalytics extends AnalyticsBase {
    public static final String TAG = null;
    /**
     * Returns a two-element array holding the device id and then the MAC address. An element stays
     * null if the context is null or if its lookup throws, because the exception is swallowed.
     */
    public static String[] getTestDeviceInfo(Context context) {
        String[] deviceInfo = new String[2];
        if (context != null) {
            try {
                deviceInfo[0] = DeviceConfig.getDeviceIdForGeneral(context);
                deviceInfo[1] = DeviceConfig.getMac(context);
            } catch (Exception e) {
            }
        }
        return deviceInfo;
    }

    // Maps the caller's pay source to Umeng's range; anything out of range falls back to 1.
    private static int convertPayType(int payType) {
        int umengType = 1;
        if (payType >= 1 && payType <= 29) {
            // Sources 1 to 29 become 21 to 49. For example, 5 becomes 25.
            umengType = payType + 20;
        } else if (payType >= 100 && payType < 150) {
            // Sources 100 to 149 become 50 to 99. For example, 120 becomes 70. Inputs such as 0,
            // 50 or 150 keep the default of 1.
            umengType = (payType + 50) - 100;
        }
        if (umengType <= 0 || umengType >= 100) {
            return 1;
        }
        return umengType;
    }

    @Override
    public void applicationOnCreate(Application application) {
        // The metadata name comes from a decrypted constant. The key read under that name and the
        // AdSdk channel are handed to UMConfigure.preInit.
        String umengKey = NetworkUtils.getMetaDataString(application, HexDecryptUtils.decrypt(new byte[]{}, 23));
        UMConfigure.preInit(application, umengKey, AdSdk.getInstance().getChannel());
    }

    @Override
    public void applicationAttachBaseContext(Application application) {

    }

    @Override
    public void setOpenGLContext(GL10 gl) {

    }

    @Override
    public void setDebugMode(boolean debugMode) {
        //不需要做任何改变
    }

    /**
     * Set by init and never cleared. Until it is set, the activity lifecycle forwards do nothing.
     */
    private boolean inited = false;

    @Override
    public boolean init(Context context) {
        // AnalyticsHelper.init runs only on the first call. Every call reports success.
        if (!inited) {
            AnalyticsHelper.init(context);
        }
        inited = true;
        return true;
    }

    @Override
    public void bonus(double coinAmount, int source) {
        UMGameAgent.bonus(coinAmount, source);
    }

    @Override
    public void bonus(String item, int amount, double price, int source) {
        UMGameAgent.bonus(item, amount, price, source);
    }

    @Override
    public void buy(String item, int amount, double price) {
        UMGameAgent.buy(item, amount, price);
    }

    @Override
    public void event(Context context, String eventId) {
        // Passes a null map on to the three-argument overload, so how null is handled is left to
        // AnalyticsHelper.normalizeParams.
        event(context, eventId, (HashMap<String, String>) null);
    }

    @Override
    public void event(Context context, String key, String value) {
        // Builds a one-entry map whose key is also used as the event id.
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        event(context, key, map);
    }

    @Override
    public void event(Context context, String eventId, HashMap<String, String> map) {
        // The map is held as a raw HashMap so that the integer count put below can sit beside the
        // string values.
        HashMap normalized = AnalyticsHelper.normalizeParams(map);
        Logger.logDebug(Base64DecryptUtils.decrypt(new byte[]{}, 239), HexDecryptUtils.decrypt(new byte[]{}, 12) + eventId + HexDecryptUtils.decrypt(new byte[]{}, 29) + normalized);
        // Only for one specific event id that carries a specific key, the count string is parsed
        // to an int and stored under a new key. If parsing throws, the stack trace is printed and
        // the event is still sent with whatever the map holds at that point.
        if (TextUtils.equals(eventId, Base64DecryptUtils.decrypt(new byte[]{}, 138)) && normalized.containsKey(HexDecryptUtils.decrypt(new byte[]{}, 245))) {
            try {
                String cnt = (String) normalized.get(Base64DecryptUtils.decrypt(new byte[]{}, 56));
                normalized.remove(Base64DecryptUtils.decrypt(new byte[]{}, 12));
                normalized.put(HexDecryptUtils.decrypt(new byte[]{}, 190), Integer.parseInt(cnt));
            } catch (Throwable th) {
                th.printStackTrace();
            }
        }
        // An empty parameter map is sent as null attributes rather than as an empty map.
        if (normalized.size() == 0) {
            MobclickAgent.onEventObject(context, eventId, null);
        } else {
            MobclickAgent.onEventObject(context, eventId, normalized);
        }
    }

    @Override
    public void eventValue(Context context, String eventId, HashMap<String, String> attributes, int duration) {
        // Unlike event, this overload sends the attributes without normalizing them.
        MobclickAgent.onEventValue(context, eventId, attributes, duration);
    }

    @Override
    public void failLevel(String level, String startEventId) {
        // The startEventId argument is ignored here and in finishLevel, and only the level name
        // reaches Umeng.
        UMGameAgent.failLevel(level);
    }

    @Override
    public void finishLevel(String level, String startEventId) {
        UMGameAgent.finishLevel(level);
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {
        // Before init, lifecycle calls are dropped, so Umeng never sees a pause, resume or kill
        // for an SDK that was not initialized.
        if (!inited) {
            return;
        }
        MobclickAgent.onKillProcess(activity);
    }

    @Override
    public void onPageEnd(String pageId) {
        MobclickAgent.onPageEnd(pageId);
    }

    @Override
    public void onPageStart(String pageId) {
        MobclickAgent.onPageStart(pageId);
    }

    @Override
    public void onPause(Activity activity) {
        if (!inited) {
            return;
        }
        MobclickAgent.onPause(activity);
    }

    @Override
    public void onResume(Activity activity) {
        if (!inited) {
            return;
        }
        MobclickAgent.onResume(activity);
    }

    @Override
    public void pay(double cashAmount, double coinAmount, int source) {
        // The source is remapped by convertPayType here and in the other pay overload, while the
        // bonus overloads pass their source through unchanged.
        UMGameAgent.pay(cashAmount, coinAmount, convertPayType(source));
    }

    @Override
    public void pay(double cashAmount, String item, int amount, double price, int source) {
        UMGameAgent.pay(cashAmount, item, amount, price, convertPayType(source));
    }

    @Override
    public void profileSignIn(String userId) {
        MobclickAgent.onProfileSignIn(userId);
    }

    @Override
    public void profileSignIn(String provider, String userId) {
        MobclickAgent.onProfileSignIn(provider, userId);
    }

    @Override
    public void profileSignOff() {
        MobclickAgent.onProfileSignOff();
    }

    @Override
    public void setFirstLaunchEvent(Context context, List<String> whitelist) {
        // The whitelist of event ids is passed to Umeng unchanged.
        MobclickAgent.setFirstLaunchEvent(context, whitelist);
    }

    @Override
    public void setPlayerLevel(int level) {
        UMGameAgent.setPlayerLevel(level);
    }

    @Override
    public void startLevel(String level) {
        UMGameAgent.startLevel(level);
    }

    @Override
    public void use(String item, int amount, double price) {
        UMGameAgent.use(item, amount, price);
    }

}
