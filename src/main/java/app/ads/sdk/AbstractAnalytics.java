/*
 * Declares what an analytics backend must provide: an init step taking a Context, Activity
 * lifecycle callbacks, event reporting in three forms (ID only, ID with a label, ID with a string
 * map), and two overloads for recording payments.
 */
package app.ads.sdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;

/**
 * 数据采集抽象类
 */
public abstract class AbstractAnalytics {

    /**
     * 初始化
     */
    public abstract boolean init(Context context);

    public abstract void onResume(Activity activity);

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public abstract void onCreate(Activity activity);
    public abstract void onPause(Activity activity);
    public abstract void onDestroy(Activity activity);


    public abstract void event(Context context, String eventID);
    public abstract void event(Context context, String eventID, String label);
    public abstract void event(Context context, String eventID, HashMap<String, String> map);

    /**
     * Unlike the other event methods this one is not abstract and its body is empty, so a subclass
     * that does not override it records nothing here.
     */
    public void trackEvent(Context context, String key, HashMap<String, String> map) {
    }

    /**
     * 支付统计
     */
    public abstract void pay(double cash, double coin, int source);

    /**
     * 支付统计
     */
    public abstract void pay(double cash, String item, int amount, double price, int source);
}
