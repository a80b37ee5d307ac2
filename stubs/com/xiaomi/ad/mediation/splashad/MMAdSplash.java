// Stand-in for the Mi ad mediation SDK's splash ad (vendor SDK, not served here): a load fills the splash
// container with a plain purple splash for the ad id and reports shown, or reports an error when the SDK is
// not initialised, the ad id is empty or no container is set; a click reports clicked, its skip button
// removes it and reports skipped, and after SHOW_MILLIS it removes itself and reports dismissed.
package com.xiaomi.ad.mediation.splashad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlainAdView;

public class MMAdSplash {
    public static final long SHOW_MILLIS = 5000;

    private final Activity activity;
    private final String adId;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public interface SplashAdInteractionListener {
        void onAdShow();

        void onAdDismissed();

        void onAdClicked();

        void onAdSkip();

        void onError(MMAdError error);
    }

    public MMAdSplash(Activity activity, String adId) {
        this.activity = activity;
        this.adId = adId;
    }

    public void load(final MMAdConfig config, final SplashAdInteractionListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                MMAdError error = MMAdError.check(adId);
                ViewGroup container = config.getSplashContainer();
                if (error == null && container == null) {
                    error = new MMAdError(-400, "no splash container");
                }
                if (error != null) {
                    listener.onError(error);
                    return;
                }
                final PlainAdView view = new PlainAdView(activity, "Mi splash ad " + adId, Color.rgb(110, 40, 160), "skip");
                view.body.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.onAdClicked();
                    }
                });
                view.close.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handler.removeCallbacksAndMessages(null);
                        view.remove();
                        listener.onAdSkip();
                    }
                });
                container.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                listener.onAdShow();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.remove();
                        listener.onAdDismissed();
                    }
                }, SHOW_MILLIS);
            }
        });
    }
}
