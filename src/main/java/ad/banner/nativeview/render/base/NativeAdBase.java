/*
 * Base for native ad renderers. setupView copies the inherited model and view into public fields
 * and then calls render, so render can rely on them. The inherited hooks delegate to subclass
 * methods: the view tag comes from getLabel, layout from applyLayoutParams (true by default), and
 * close and visibility pass to the base class.
 */
package ad.banner.nativeview.render.base;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;

import ad.agent.base.AdDataModel;
import app.ads.nativead.view.AdViewHolder;
import app.ads.nativead.view.NativeAdView;
import app.ads.nativead.view.base.AnalyticsBase;

public abstract class NativeAdBase extends AnalyticsBase {
    public AdDataModel dataModel;
    public NativeAdView adView;
    public Animator activeAnimator;
    public AdViewHolder.ViewBinder builder;
    public Bitmap currentBitmap;

    public NativeAdBase(Context context, NativeAdView adView) {
        super(context, adView);
    }

    @Override
    public void setupView() {
        // Set only here, before render; code that reads dataModel or adView before setupView sees
        // null.
        dataModel = adData;
        adView = provider;
        render();
    }

    public abstract void render();

    public abstract String getLabel();

    @Override
    public String getViewTag() {
        return getLabel();
    }

    @Override
    public boolean applyLayout() {
        return applyLayoutParams();
    }

    public boolean applyLayoutParams() {
        return true;
    }

    public int getShowDelay(AdDataModel dataModel) {
        return getTimeoutOrDefault(dataModel);
    }

    public void onVisibilityChanged(int visibility) {
        setVisibility(visibility);
    }

    public void onAdClosed() {
        close();
    }
}
