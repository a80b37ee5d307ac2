/*
 * Base for native ad views that take their model and view from the inherited setupView and then
 * call initView. The inherited hooks are renamed: the tag comes from getStyleName, layout from
 * applyLayoutSize, delays from getTimeoutOrDefault, and images from the base loaders. Binding goes
 * through show, so subclasses can wrap it.
 */
package ad.sdk.view.nativead.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import ad.agent.base.ActivityProvider;
import ad.agent.base.AdDataModel;
import ad.sdk.view.nativead.ViewBinder;
import app.ads.nativead.view.NativeAdView;
import app.ads.nativead.view.base.AnalyticsBase;
import app.image.cache.ImageCache;

public abstract class AdViewBase extends AnalyticsBase {
    public AdDataModel adDataModel;
    public NativeAdView adView;
    public ViewBinder.Builder viewBinder;
    public Bitmap iconBitmap;
    public boolean sizeValid = true;

    public AdViewBase(Context context, NativeAdView adView) {
        super(context, adView);
    }

    @Override
    public void setupView() {
        // The fields are set before initView so that it can read them.
        adDataModel = adData;
        adView = provider;
        initView();
    }

    public abstract void initView();

    public abstract String getStyleName();

    @Override
    public String getViewTag() {
        return getStyleName();
    }

    @Override
    public boolean applyLayout() {
        return applyLayoutSize();
    }

    public boolean applyLayoutSize() {
        return true;
    }

    /**
     * Routes through show, which calls the base bindAd; a subclass that overrides show must not
     * call bindAd on itself, or it loops back into show.
     */
    @Override
    public void bindAd(ActivityProvider provider, String extra) {
        show(provider, extra);
    }

    public void show(ActivityProvider provider, String extra) {
        super.bindAd(provider, extra);
    }

    public int getCloseDelay(AdDataModel adDataModel) {
        return getTimeoutOrDefault(adDataModel);
    }

    public void loadBitmap(String url, ImageCache.LoadListener listener) {
        loadImage(url, listener);
    }

    public ImageView createBackgroundView(Context context, Bitmap bitmap) {
        return createImageView(context, bitmap);
    }
}
