/*
 * Ad view base that copies the inherited holder, model and click list into its own fields and then
 * asks the subclass to build its views. The title text becomes the view tag, and isAdVisible
 * supplies the applyLayout result.
 */
package app.ads.nativead.view.base;

import android.content.Context;
import android.view.View;

import java.util.List;

import ad.agent.base.ActivityProvider;
import ad.agent.base.AdDataModel;
import app.ads.nativead.view.AdViewHolder;
import app.ads.nativead.view.NativeAdView;

public abstract class BaseAdView extends AnalyticsBase {
    public NativeAdView adInfo;
    public AdViewHolder.ViewBinder viewHolder;
    public List<View> viewList;
    public AdDataModel dataModel;

    public BaseAdView(Context context, NativeAdView adView) {
        super(context, adView);
    }

    @Override
    public void setupView() {
        // These fields refer to the same objects as the inherited ones, so adding to viewList adds
        // to clickViews.
        adInfo = provider;
        dataModel = adData;
        viewList = clickViews;
        // initViews runs last, so it sees adInfo, dataModel and viewList already set.
        initViews();
    }

    public abstract void initViews();

    public abstract String getTitleText();

    @Override
    public String getViewTag() {
        return getTitleText();
    }

    @Override
    public boolean applyLayout() {
        return isAdVisible();
    }

    public boolean isAdVisible() {
        return true;
    }

    /**
     * loadAd and onDestroy are aliases for attach and close.
     */
    public void loadAd(ActivityProvider provider) {
        attach(provider);
    }

    public void onDestroy() {
        close();
    }
}
