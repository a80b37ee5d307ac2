/*
 * Ad view variant that aliases the click list as viewList and defers view building to initViews.
 * It tags itself with getAdType and lets bindData supply the applyLayout result, which is true by
 * default.
 */
package app.ads.nativead.view.base;

import android.content.Context;
import android.view.View;

import java.util.List;

import app.ads.nativead.view.AdViewHolder;
import app.ads.nativead.view.NativeAdView;

public abstract class BaseNativeAdView extends AnalyticsBase {
    public List<View> viewList;
    public AdViewHolder.ViewBinder holder;

    public BaseNativeAdView(Context context, NativeAdView adView) {
        super(context, adView);
    }

    @Override
    public void setupView() {
        // Assigned before initViews, so the subclass can add click targets through viewList.
        viewList = clickViews;
        initViews();
    }

    public abstract void initViews();

    public abstract String getAdType();

    @Override
    public String getViewTag() {
        return getAdType();
    }

    @Override
    public boolean applyLayout() {
        return bindData();
    }

    public boolean bindData() {
        return true;
    }
}
