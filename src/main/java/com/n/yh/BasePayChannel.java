/*
 * Base class for payment channels: subclasses supply initialization, payment, the fee-info file
 * name, pay type and pay attribute, while this class loads the fee item table and handles
 * completed payments. initFeeInfo registers the consume listener with AdView and builds mFeeInfo,
 * which the haveFeeItem checks and getFeeInfoString read afterwards. A subclass calls onInitFinish
 * once setup succeeds and onPayFinish for each completed order. onPayFinish fans the order out to
 * the agent record, zero-amount success handling, AdInfo and the registered listener, in that
 * order. Lifecycle and intent hooks default to no-ops for subclasses to override.
 */
package com.n.yh;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.cache.asset.loader.Logger;
import app.cache.asset.loader.MainThread;
import app.cache.asset.loader.ThreadUtils;
import app.core.task.exec.pool.toast.ToastUtil;
import app.core.ui.dialog.HttpResponse;
import app.dialog.AdConfigHolder;
import app.ads.lifecycle.SdkLifecycleProxy;
import app.sdk.pay.base.AbstractAnalytics;
import app.sdk.pay.base.AdInfo;
import app.sdk.pay.base.AdView;
import app.sdk.pay.common.PayParams;
import app.model.store.ResultListener;
import app.model.data.DeviceInfo;
import app.model.data.ResponseData;

public abstract class BasePayChannel {
    /**
     * Null until initFeeInfo runs; the haveFeeItem checks then report false, but getFeeInfoString
     * dereferences it unchecked, so initFeeInfo must come first.
     */
    public AbstractAnalytics mFeeInfo = null;
    /**
     * Set to true only by onInitFinish in this class, together with mInitFinished; being public, a
     * subclass may also write it directly.
     */
    public boolean mIsInited = false;
    private boolean mInitFinished = false;
    /**
     * Optional; when non-null, onPayFinish records each finished order in it before anything else.
     */
    public HttpResponse mPayAgentRecord = null;
    private OnPayFinishListener onBasePayFinish;

    public static interface OnPayFinishListener {
        void onPayFinish(PayParams payOrder);
    }

    // Hands consumed purchases reported by the pay manager on to AdInfo
    private volatile AdView.AdSdkCallback mLaunchConsumeListener = new AdView.AdSdkCallback() {
        @Override
        public void onConsume(ResponseData responseData, DeviceInfo deviceInfo) {
            AdInfo.getInstance().recordConsume(responseData, deviceInfo);
        }
    };

    public abstract boolean init(Context context);

    public abstract void pay(Activity activity, PayParams order);

    public abstract String getFeeInfoFileName();

    public AbstractAnalytics getFeeInfo() {
        return mFeeInfo;
    }

    public boolean haveFeeItem(int itemId) {
        if (mFeeInfo == null) {
            return false;
        }
        return mFeeInfo.getItem(itemId) != null;
    }

    public boolean haveFeeItem(int itemId, int price) {
        if (mFeeInfo == null) {
            return false;
        }
        return mFeeInfo.getItem(itemId, price) != null;
    }

    public boolean initFeeInfo(Context context) {
        return initFeeInfo(context, getFeeInfoFileName());
    }

    /**
     * Returns false only for a null context; otherwise it replaces any previous table with a
     * freshly loaded and parsed one and returns true whatever the parse produced.
     */
    public boolean initFeeInfo(Context context, String feeInfoFileName) {
        if (context == null) {
            return false;
        }
        AdView.getInstance().registerCallback(mLaunchConsumeListener);
        mFeeInfo = new AbstractAnalytics();
        // Loading must precede parse, which works on the loaded content.
        mFeeInfo.load(context, feeInfoFileName);
        mFeeInfo.parse();
        return true;
    }

    public abstract int getPayType();

    public abstract int getPayAttribute();

    public String getFeeInfoString() {
        return mFeeInfo.toJson();
    }

    public String getMarketPackage() {
        return "";
    }

    public void onStart(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onRestart(Activity ctx) {
    }

    public void onPause(Activity ctx) {
    }

    public void onDestroy(Activity activity) {
    }

    public void onPayFinish(PayParams payOrder) {
        if (mPayAgentRecord != null) {
            mPayAgentRecord.recordAmount(payOrder);
        }
        // The order's description serves as its order id for the success handling below.
        String orderId = payOrder.getDescription();
        int payType = payOrder.getPayType();
        Logger.print(Base64DecryptUtils.decrypt(new byte[]{}, 255), Base64DecryptUtils.decrypt(new byte[]{}, 131) + payType);
        // Only orders whose amount is exactly 0 go through processPaySuccess; AdInfo and the
        // listener are notified for every order regardless.
        if (payOrder.getAmount() == 0) {
            processPaySuccess(orderId, payType);
        }
        AdInfo.getInstance().onPaid(payOrder);
        if (onBasePayFinish != null) {
            onBasePayFinish.onPayFinish(payOrder);
        }
    }

    public void reportUserGameInfo(String userId, String userName, int userLevel, String server,
                                   String creatRoleTime, String roleName, int roleLevel,
                                   int diamonds, String createRoleTime) {
    }

    /**
     * The toast is posted to the UI thread, so showText can be called from any thread, and it uses
     * the lifecycle proxy's context rather than an Activity.
     */
    public void showText(final String msg) {
        MainThread.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(SdkLifecycleProxy.getInstance().getContext(), msg);
            }
        });
    }

    /**
     * A subclass calls this once its own setup completes; it flips both flags before AdInfo is
     * notified, so AdInfo sees the channel as initialized.
     */
    public void onInitFinish() {
        mIsInited = true;
        mInitFinished = true;
        AdInfo.getInstance().notifyInit(this);
    }

    public void onNewIntent(Intent intent) {
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    public boolean isInitFinished() {
        return mInitFinished;
    }

    public boolean isInited() {
        return mIsInited;
    }

    /**
     * Returns at once while AdView is busy; otherwise types 10/11 and 104/106/107 are saved under
     * two separate keys, an order already known is marked paid directly, and any other order is
     * queried after a delay if config allows.
     */
    private void processPaySuccess(String orderId, int type) {
        if (AdView.getInstance().isBusy()) {
            return;
        }
        if (type == 10 || type == 11) {
            AdView.getInstance().saveOrder(Base64DecryptUtils.decrypt(new byte[]{}, 237), orderId);
        }
        if (type == 104 || type == 106 || type == 107) {
            AdView.getInstance().saveOrder(Base64DecryptUtils.decrypt(new byte[]{}, 120), orderId);
        }
        // E.g. type 10 saves the order first, so this lookup can find it and finish here without
        // the delayed query.
        if (AdView.getInstance().hasOrder(Base64DecryptUtils.decrypt(new byte[]{}, 28), orderId)) {
            AdView.getInstance().markPaid(HexDecryptUtils.decrypt(new byte[]{}, 168), orderId);
            return;
        }
        if (!AdConfigHolder.isConfigAllowed()) {
            return;
        }
        // The query runs on the main thread 2000 ms later.
        ThreadUtils.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                AdView.getInstance().queryOrder(orderId, new ResultListener() {
                    @Override
                    public void onResult(final ResponseData data, final DeviceInfo errorMessage) {
                        // A null or not-loaded response leaves the order neither marked paid nor
                        // confirmed.
                        if (data == null || !data.isLoaded()) {
                            return;
                        }
                        AdView.getInstance().markPaid(Base64DecryptUtils.decrypt(new byte[]{}, 110), orderId);
                        AdView.getInstance().confirmOrder(data.getPath(), orderId);
                    }
                });
            }
        }, 2000L);
    }

    public boolean isSupportLogin() {
        return false;
    }

    /**
     * Holds a single listener; a new call replaces the previous one and null disables the
     * callback.
     */
    public void setOnBasePayFinish(OnPayFinishListener onBasePayFinish) {
        this.onBasePayFinish = onBasePayFinish;
    }

    public OnPayFinishListener getOnBasePayFinish() {
        return onBasePayFinish;
    }
}
