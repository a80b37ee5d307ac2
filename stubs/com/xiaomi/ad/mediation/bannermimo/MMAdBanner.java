// Stand-in for the Mi ad mediation SDK's banner loader (vendor SDK, not served here): a load answers on the
// main thread with one plain banner for the ad id, or with an error when the SDK is not initialised or the
// ad id is empty.
package com.xiaomi.ad.mediation.bannermimo;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class MMAdBanner {
    private final Activity activity;
    private final String adId;

    public interface BannerAdListener {
        void onBannerAdLoadError(MMAdError error);

        void onBannerAdLoaded(List<MMBannerAd> list);
    }

    public MMAdBanner(Activity activity, String adId) {
        this.activity = activity;
        this.adId = adId;
    }

    public void onCreate() {
    }

    public void load(final MMAdConfig config, final BannerAdListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                MMAdError error = MMAdError.check(adId);
                if (error != null) {
                    listener.onBannerAdLoadError(error);
                } else {
                    listener.onBannerAdLoaded(Collections.singletonList(new MMBannerAd(activity, config, adId)));
                }
            }
        });
    }

    public String generateTriggerId() {
        return UUID.randomUUID().toString();
    }
}
