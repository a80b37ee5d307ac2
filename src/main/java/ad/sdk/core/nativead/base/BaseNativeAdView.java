/*
 * Base for native ad views with an AnimatorSet. setupView copies the inherited view and model into
 * fields and then calls initViews. Layout goes through applyFullSizeParams (true by default), the
 * delay through getTimeoutOrDefault, and release closes the view through the base close.
 */
package ad.sdk.core.nativead.base;

import android.animation.AnimatorSet;
import android.content.Context;

import ad.agent.base.AdDataModel;
import app.ads.nativead.view.AdViewBinder;
import app.ads.nativead.view.NativeAdView;
import app.ads.nativead.view.base.AnalyticsBase;

public abstract class BaseNativeAdView extends AnalyticsBase {
    public NativeAdView adView;
    public AdDataModel adModel;
    public AdViewBinder viewBinder;
    public AnimatorSet animatorSet;

    public BaseNativeAdView(Context context, NativeAdView adView) {
        super(context, adView);
    }

    @Override
    public void setupView() {
        adView = provider;
        adModel = adData;
        initViews();
    }

    public abstract void initViews();

    @Override
    public boolean applyLayout() {
        return applyFullSizeParams();
    }

    public boolean applyFullSizeParams() {
        return true;
    }

    public int computeDelay(AdDataModel adModel) {
        return getTimeoutOrDefault(adModel);
    }

    @Override
    public void release() {
        close();
    }
}
