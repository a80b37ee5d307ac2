/*
 * Template-based ad view base. setupView aliases the holder and the click list, then runs
 * buildView and initView in that order, both empty by default. The template name becomes the view
 * tag, applyFullLayout supplies applyLayout, and bindAd is routed through bindView, which falls
 * back to the parent's binding, so a subclass can override bindView to change it.
 */
package app.ads.nativead.view.base;

import android.content.Context;
import android.view.View;

import java.util.List;

import ad.agent.base.ActivityProvider;
import app.ads.nativead.view.AdViewHolder;

public abstract class NativeAdView extends AnalyticsBase {
    /**
     * Written fully qualified because this class has the same simple name, NativeAdView.
     */
    public app.ads.nativead.view.NativeAdView adInfo;
    public AdViewHolder.ViewBinder holder;
    public AdViewHolder.ViewBinder adInfoBinder;
    public List<View> clickableViews;
    public List<View> viewList;
    public boolean loading;

    public NativeAdView(Context context, app.ads.nativead.view.NativeAdView adView) {
        super(context, adView);
    }

    @Override
    public void setupView() {
        adInfo = provider;
        // clickableViews and viewList both refer to the inherited click list, so adding through
        // either one changes it.
        clickableViews = clickViews;
        viewList = clickViews;
        buildView();
        initView();
    }

    public void buildView() {
    }

    public void initView() {
    }

    public abstract String getTemplateName();

    @Override
    public String getViewTag() {
        return getTemplateName();
    }

    @Override
    public boolean applyLayout() {
        return applyFullLayout();
    }

    public boolean applyFullLayout() {
        return true;
    }

    @Override
    public void bindAd(ActivityProvider provider, String extra) {
        bindView(provider, extra);
    }

    /**
     * Calls super.bindAd rather than bindAd, so it does not recurse back into this class's
     * override.
     */
    public void bindView(ActivityProvider provider, String extra) {
        super.bindAd(provider, extra);
    }

    public void closeAd() {
        close();
    }
}
