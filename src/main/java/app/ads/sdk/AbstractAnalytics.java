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

    public void trackEvent(Context context, String key, HashMap<String, String> map) {
    }

    /**
     * 支付统计
     */
    public abstract void pay(double totalGoldCoin, double account, int payType);

    /**
     * 支付统计
     */
    public abstract void pay(double currencyAmount, String currencyType, int virtualAmount, double price, int iapId);
}
