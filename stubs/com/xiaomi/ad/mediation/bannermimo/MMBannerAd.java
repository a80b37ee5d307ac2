// Stand-in for the Mi ad mediation SDK's loaded banner (vendor SDK, not served here): show() puts a plain
// orange banner of the configured size into the banner container and reports shown; a click on it reports
// clicked, its close button removes it and reports dismissed.
package com.xiaomi.ad.mediation.bannermimo;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.PlainAdView;

public class MMBannerAd {
    private final Activity activity;
    private final MMAdConfig config;
    private final String adId;

    public interface AdBannerActionListener {
        void onAdRenderFail(int code, String msg);

        void onAdShow();

        void onAdDismissed();

        void onAdClicked();
    }

    MMBannerAd(Activity activity, MMAdConfig config, String adId) {
        this.activity = activity;
        this.config = config;
        this.adId = adId;
    }

    public void show(final AdBannerActionListener listener) {
        ViewGroup container = config.getBannerContainer();
        if (container == null) {
            listener.onAdRenderFail(-400, "no banner container");
            return;
        }
        final PlainAdView view = new PlainAdView(activity, "Mi banner ad " + adId, Color.rgb(255, 140, 0), "x");
        view.body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked();
            }
        });
        view.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                view.remove();
                listener.onAdDismissed();
            }
        });
        container.addView(view, new FrameLayout.LayoutParams(config.viewWidth > 0 ? config.viewWidth : FrameLayout.LayoutParams.MATCH_PARENT,
                config.viewHeight > 0 ? config.viewHeight : FrameLayout.LayoutParams.WRAP_CONTENT));
        listener.onAdShow();
    }
}
