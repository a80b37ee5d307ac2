/*
 * Groups every native ad that the loader holds for one type into a single AdViewContract. Each ad
 * is wrapped in an AdConfigHolder, and each contract call is forwarded to all of them in list
 * order.
 */
package app.sdk.ad.nativead.view;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import ad.agent.base.ActivityProvider;
import ad.agent.base.AdDataModel;
import ad.agent.base.AdLoader;
import ad.banner.nativeview.render.template.AdConfigHolder;
import app.ads.nativead.view.NativeAdView;
import app.ads.nativead.view.base.AdViewContract;
import app.ads.nativead.view.base.OnCloseListener;

// The two ads of one type, shown together
public class AdInfo implements AdViewContract {
    /**
     * Holds one entry per ad the loader returned for the type, in that order. With no ads, every
     * forwarded call does nothing.
     */
    public final List<AdViewContract> views = new ArrayList<>();

    public AdInfo(Context context, String type) {
        for (AdDataModel ad : AdLoader.getInstance().getAdsByType(type)) {
            // The binder the loader creates must be a NativeAdView, or the cast throws
            // ClassCastException and construction fails.
            views.add(new AdConfigHolder(context, (NativeAdView) AdLoader.getInstance().createBinder(ad)));
        }
    }

    @Override
    public void setOnCloseListener(OnCloseListener listener) {
        for (AdViewContract view : views) {
            view.setOnCloseListener(listener);
        }
    }

    @Override
    public void attach(ActivityProvider provider) {
        for (AdViewContract view : views) {
            view.attach(provider);
        }
    }

    @Override
    public void close() {
        for (AdViewContract view : views) {
            view.close();
        }
    }

    @Override
    public void onClick() {
        for (AdViewContract view : views) {
            view.onClick();
        }
    }
}
