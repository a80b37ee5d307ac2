/*
 * Reports analytics to Umeng: init logs and calls AnalyticsHelper.init, and both pay overloads
 * pass their arguments unchanged to UMGameAgent. Only the map-taking event overload sends
 * anything. It maps a few fixed event ids to labels, copies the data map into an Object map while
 * turning some values into Integers, adds device, channel and user fields, and converts the map
 * with AnalyticsHelper.toEventParams. With a label it sends one or two MobclickAgent events whose
 * names join fixed text, values taken from data and the label; without one it sends the event
 * under eventId. The other event overloads and all lifecycle callbacks do nothing.
 */
package com.talvelia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.device.info.DeviceInfoUtils;
import com.umeng.analytics.MobclickAgent;
import com.umeng.analytics.game.UMGameAgent;

import java.util.HashMap;

import app.analytics.umeng.events.AnalyticsHelper;
import app.cache.asset.loader.Logger;
import app.ads.sdk.AbstractAnalytics;

public class EventTracker extends AbstractAnalytics {
    /**
     * The field is null and is never read in this class.
     */
    private static final String tag = null;

    @Override
    public boolean init(Context ctx) {
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 142), HexDecryptUtils.decrypt(new byte[]{}, 43));
        AnalyticsHelper.init(ctx);
        // The result of AnalyticsHelper.init is not checked, so this always reports success.
        return true;
    }

    @Override
    public void pay(double cash, double coin, int source) {
        UMGameAgent.pay(cash, coin, source);
    }

    @Override
    public void pay(double cash, String item, int amount, double price, int source) {
        UMGameAgent.pay(cash, item, amount, price, source);
    }

    /**
     * Events without a data map are dropped here and in the three-argument overload.
     */
    @Override
    public void event(final Context ctx, final String eventId) {

    }

    @Override
    public void event(final Context ctx, final String eventId, final String label) {

    }

    @Override
    public void event(Context ctx, String eventId, HashMap<String, String> data) {
        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 207), HexDecryptUtils.decrypt(new byte[]{}, 39) + eventId);
        // The label stays "" when eventId matches none of the fixed ids, which later sends the
        // event under the raw eventId.
        String label = "";//事件名

        HashMap<String, Object> info = new HashMap<String, Object>();

        // eventId and data must be non-null: equals on a null eventId and keySet on a null map
        // both throw NullPointerException.
        if (eventId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 144))) {
            label = HexDecryptUtils.decrypt(new byte[]{}, 111);
        } else if (eventId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 230))) {
            label = Base64DecryptUtils.decrypt(new byte[]{}, 231);
        } else if (eventId.equals(HexDecryptUtils.decrypt(new byte[]{}, 126))) {
            label = Base64DecryptUtils.decrypt(new byte[]{}, 241);
        } else if (eventId.equals(HexDecryptUtils.decrypt(new byte[]{}, 234))) {
            label = Base64DecryptUtils.decrypt(new byte[]{}, 95);
        } else if (eventId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 206))) {
            label = Base64DecryptUtils.decrypt(new byte[]{}, 115);
        } else if (eventId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 105))) {
            label = Base64DecryptUtils.decrypt(new byte[]{}, 25);
        }

        // One fixed key is skipped entirely; every other entry is copied, in HashMap's unspecified
        // order.
        for (String key : data.keySet()) {
            if (HexDecryptUtils.decrypt(new byte[]{}, 146).equals(key)) {
                continue;
            }
            String value = data.get(key);
            // For keys containing a fixed substring, a non-empty value is stored as an Integer
            // when it parses: "12" becomes 12, while "1.5" throws NumberFormatException, is
            // caught, and is stored as the string "1.5".
            if (key.contains(Base64DecryptUtils.decrypt(new byte[]{}, 200)) && !TextUtils.isEmpty(value)) {
                try {
                    info.put(key, Integer.valueOf(value));
                } catch (Exception e) {
                    info.put(key, value);
                }
            } else {
                info.put(key, value);
            }
        }
        // These fields are put after the data copy, so they overwrite any same-named key that came
        // from data.
        info.put(HexDecryptUtils.decrypt(new byte[]{}, 30), DeviceInfoUtils.getPlatformId());
        info.put(Base64DecryptUtils.decrypt(new byte[]{}, 139), DeviceInfoUtils.getRawSerialNumber());
        info.put(HexDecryptUtils.decrypt(new byte[]{}, 49), DeviceInfoUtils.getHashedDeviceId());
        // Channel and user id are added only when non-empty, so a missing value leaves its key out
        // instead of storing "".
        if (!TextUtils.isEmpty(DeviceInfoUtils.getStoredChannel())) {
            info.put(Base64DecryptUtils.decrypt(new byte[]{}, 105), DeviceInfoUtils.getStoredChannel());
        }
        if (!TextUtils.isEmpty(DeviceInfoUtils.getStoredUserId())) {
            info.put(HexDecryptUtils.decrypt(new byte[]{}, 34),
                DeviceInfoUtils.getStoredUserId());
        }

        Logger.log(
            HexDecryptUtils.decrypt(new byte[]{}, 16),
            Base64DecryptUtils.decrypt(new byte[]{}, 121) + eventId
                + HexDecryptUtils.decrypt(new byte[]{}, 3) + label
                + Base64DecryptUtils.decrypt(new byte[]{}, 59) + info.toString());

        HashMap<String, Object> hashMap = AnalyticsHelper.toEventParams(info);
        // With a label, one event is always sent, and a second one first only for three specific
        // eventIds.
        if (label.length() > 0) {
            if (eventId.equals(HexDecryptUtils.decrypt(new byte[]{}, 242))
                    || eventId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 86))
                    || eventId.equals(Base64DecryptUtils.decrypt(new byte[]{}, 230))) {
                // A data key that is absent yields the text "null" inside the event name, since
                // string concatenation turns a null value into "null".
                MobclickAgent.onEventObject(ctx, HexDecryptUtils.decrypt(new byte[]{}, 13) +
                    data.get(Base64DecryptUtils.decrypt(new byte[]{}, 57)) + HexDecryptUtils.decrypt(new byte[]{}, 37) + label, hashMap);
            }
            String id = data.get(Base64DecryptUtils.decrypt(new byte[]{}, 140));
            // A label containing a fixed substring makes the name use a fixed id instead of the
            // one taken from data.
            if (label.contains(Base64DecryptUtils.decrypt(new byte[]{}, 218))) {
                id = HexDecryptUtils.decrypt(new byte[]{}, 200);
            }
            MobclickAgent.onEventObject(ctx, Base64DecryptUtils.decrypt(new byte[]{}, 79) +
                data.get(Base64DecryptUtils.decrypt(new byte[]{}, 42)) + HexDecryptUtils.decrypt(new byte[]{}, 177) + id + HexDecryptUtils.decrypt(new byte[]{}, 29) + label, hashMap);
        } else {
            // Unlabelled events keep their original eventId as the Umeng event name.
            MobclickAgent.onEventObject(ctx, eventId, hashMap);
        }
    }

    /**
     * Lifecycle callbacks are left empty, so this tracker does no per-activity work.
     */
    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {

    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onDestroy(Activity activity) {

    }
}
