/*
 * Runnable that inspects a NativeAdView after binding, expecting the ad's WebView as the first
 * child of the container's first child. With a container present it reports test-mode slots,
 * passes gates on EventSender's sender and adapter, hands any WebView to the adapter's track, then
 * records the outcome via onFailedState. Without a container it reports an error on the model and
 * posts a ViewRetryTask to the UI thread.
 */
package app.ad.feed;

import android.view.ViewGroup;
import android.webkit.WebView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import ad.agent.base.AdDataModel;
import app.ads.nativead.view.NativeAdView;
import app.core.sdk.runtime.event.EventSender;
import app.core.sdk.runtime.event.report.ServiceKey;
import app.cache.asset.loader.Logger;
import app.cache.asset.loader.MainThread;

/**
 * 广告位绑定检测
 */
public class ViewCheckTask implements Runnable {
    public final AdDataModel dataModel;
    public final NativeAdView nativeAdView;

    public ViewCheckTask(NativeAdView nativeAdView, AdDataModel dataModel) {
        this.nativeAdView = nativeAdView;
        this.dataModel = dataModel;
    }

    @Override
    public void run() {
        ViewGroup container = (ViewGroup)this.nativeAdView.getContainerView();
        if (container != null) {
            Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 107), HexDecryptUtils.decrypt(new byte[]{}, 49) + container.getHeight());
            try {
                // Casts assume container, wrapper, WebView nesting; a wrong child type throws
                // ClassCastException, and an empty container gives a null wrapper and
                // NullPointerException, both ending in onFailedState(false).
                ViewGroup wrapper = (ViewGroup)container.getChildAt(0);
                WebView webView = (WebView)wrapper.getChildAt(0);// 广告View
                if (this.dataModel.isTestMode()) {
                    ServiceKey sender = EventSender.sender;
                    if (sender != null) {
                        sender.report(this.dataModel.getSlotId(), this.dataModel.getAppId(), this.dataModel.getPlacement());
                    }
                }
                // Without an adapter nothing can track, so the model is marked false.
                if (EventSender.adapter == null) {
                    this.dataModel.onFailedState(false);
                    return;
                }
                // A non-zero sender check or a false adapter check returns without calling
                // onFailedState.
                if (EventSender.sender != null && EventSender.sender.check(this.dataModel.getAppId()) != 0) {
                    return;
                }
                if (!EventSender.adapter.check(this.dataModel.getAppId(), this.dataModel.getPlacement(), this.dataModel.isTestMode(), false, false)) {
                    return;
                }
                if (webView == null) {
                    Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 58), HexDecryptUtils.decrypt(new byte[]{}, 94));
                } else {
                    Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 104), Base64DecryptUtils.decrypt(new byte[]{}, 127) + webView);
                    EventSender.adapter.track(webView, this.dataModel.getSlotId(), this.dataModel.getAppId(), this.dataModel.getPlacement());
                }
                // Reached with true even when the WebView was null and nothing was tracked.
                this.dataModel.onFailedState(true);
            } catch (Throwable e) {
                e.printStackTrace();
                Logger.w(HexDecryptUtils.decrypt(new byte[]{}, 119), Base64DecryptUtils.decrypt(new byte[]{}, 46) + e);
                this.dataModel.onFailedState(false);
            }
        } else {
            this.dataModel.showError(HexDecryptUtils.decrypt(new byte[]{}, 156), HexDecryptUtils.decrypt(new byte[]{}, 241)
                    , "", "");
            MainThread.runOnUiThread(new ViewRetryTask(this));
        }
    }
}
