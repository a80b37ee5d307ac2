/*
 * Shows a full-screen native ad for the slot index passed in the launching intent and lets the
 * user close it only after a 15-second countdown. onCreate reads the index, fetches that slot's ad
 * data from AdConfigFactory and hands it to an AdSdk loader. The loader's callback puts the ad
 * view and a bottom view into two containers. startCountdown runs right after loadAd returns: it
 * shows the timer, schedules the close button, and wires the close click to destroy the loader,
 * report onClose to the AdManager callback for the same index, and finish.
 */
package com.daldavel;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.widget.CountdownView;
import com.fy.qxds.net.mi.R;

import app.cache.asset.loader.ThreadUtils;
import app.cache.asset.loader.Logger;
import ad.agent.base.ActivityProvider;
import ad.agent.base.AdConfigFactory;
import adsdk.core.ad.manager.AdManager;
import app.ads.nativead.view.banner.AdSdk;
import app.ads.nativead.view.NativeAdView;

public class SplashActivity extends Activity {
    public static final String TAG = SplashActivity.class.getSimpleName();

    public CountdownView timerView;
    public ImageView closeButton;
    public LinearLayout fallbackContainer;
    public LinearLayout adContainer;
    public int position;
    public AdSdk bannerLoader;

    public NativeAdView adItem;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.log(TAG, HexDecryptUtils.decrypt(new byte[]{}, 146));
        setContentView(R.layout.activity_splash);

        // A missing extra gives -1, which counts as no slot, so the activity finishes before any
        // view lookup or ad load.
        position = getIntent().getIntExtra(HexDecryptUtils.decrypt(new byte[]{}, 237), -1);
        if (position == -1) {
            Logger.log(TAG, HexDecryptUtils.decrypt(new byte[]{}, 244));
            finish();
            return;
        }
        // The cast requires the object stored at this index to be a NativeAdView; any other type
        // throws ClassCastException here.
        adItem = (NativeAdView) AdConfigFactory.getInstance().getData(position);
        bannerLoader = new AdSdk(this, adItem);

        adContainer = findViewById(R.id.ad_container);
        fallbackContainer = findViewById(R.id.fallback_container);

        timerView = findViewById(R.id.timer_view);
        closeButton = findViewById(R.id.close_button);

        // The containers, timer and close button are looked up before loadAd, so the callback
        // finds them even if it runs during this call.
        bannerLoader.loadAd(new ActivityProvider() {
            @Override
            public Activity getActivity() {
                return SplashActivity.this;
            }

            @Override
            public void onAdViewReady(View adView, String realReason) {
                ViewGroup.LayoutParams params = adView.getLayoutParams();
                // The ad view keeps its own layout params if it has any; otherwise it fills its
                // parent.
                adView.setLayoutParams(params == null ? new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT) : params);

                // Clearing before adding keeps each container at a single child if the callback
                // fires more than once.
                getAdContainer(SplashActivity.this).removeAllViews();
                getAdContainer(SplashActivity.this).addView(adView);

                getFallbackContainer(SplashActivity.this).removeAllViews();
                getFallbackContainer(SplashActivity.this).addView(getBannerLoader(SplashActivity.this).getBottomView());
            }
        });
        startCountdown();
    }

    public final void startCountdown() {
        // The close button only appears once the 15 second countdown is over
        ThreadUtils.postToMainThreadDelayed(new Runnable() {
            @Override
            public void run() {
                getCloseButton(SplashActivity.this).setVisibility(View.VISIBLE);
                getTimerView(SplashActivity.this).setVisibility(View.GONE);
            }
        }, 15 * 1000);

        timerView.setVisibility(View.VISIBLE);

        // The setup is queued on the view's message queue instead of running inside onCreate;
        // setTimeLength gets 15000 while startCountdown gets 15.
        timerView.post(new Runnable() {
            @Override
            public void run() {
                getTimerView(SplashActivity.this).setTimeLength(15 * 1000);
                getTimerView(SplashActivity.this).startCountdown(15);
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Nulling the loader after teardown turns later clicks into no-ops, so
                    // onDestroy and onClose run at most once.
                    if (getBannerLoader(SplashActivity.this) != null) {
                        getBannerLoader(SplashActivity.this).onDestroy();
                        // The close callback is looked up by the same position that was read from
                        // the intent.
                        AdManager.getInstance().getCallback(getPosition(SplashActivity.this)).onClose();
                        setBannerLoader(SplashActivity.this, null);
                        SplashActivity.this.finish();
                    }
                } catch (Exception e) {
                    // An exception during teardown is only printed, and the activity then stays
                    // open.
                    e.printStackTrace();
                }
            }
        });
    }

    // Back is disabled while the ad is shown
    @Override
    public void onBackPressed() {

    }


    /**
     * The anonymous callbacks above reach the activity's fields through these static accessors,
     * which take the activity as an explicit argument.
     */
    public static LinearLayout getFallbackContainer(SplashActivity splashActivity) {
        return splashActivity.fallbackContainer;
    }

    /**
     * Returns the value it has just stored.
     */
    public static AdSdk setBannerLoader(SplashActivity splashActivity, AdSdk bannerLoader) {
        splashActivity.bannerLoader = bannerLoader;
        return splashActivity.bannerLoader;
    }

    public static ImageView getCloseButton(SplashActivity splashActivity) {
        return splashActivity.closeButton;
    }

    public static CountdownView getTimerView(SplashActivity splashActivity) {
        return splashActivity.timerView;
    }

    public static AdSdk getBannerLoader(SplashActivity splashActivity) {
        return splashActivity.bannerLoader;
    }

    public static int getPosition(SplashActivity splashActivity) {
        return splashActivity.position;
    }

    public static LinearLayout getAdContainer(SplashActivity splashActivity) {
        return splashActivity.adContainer;
    }
}
