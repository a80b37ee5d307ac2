// Stand-in for the Mi ad mediation SDK's loaded reward video (vendor SDK, not served here): showAd() covers
// the activity with a plain green "video" and reports shown; the video plays VIDEO_MILLIS, then reports
// complete and the reward; a click on it reports clicked; its close button removes it (reporting skipped
// when the video has not finished) and reports closed.
package com.xiaomi.ad.mediation.rewardvideoad;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.PlainAdView;

public class MMRewardVideoAd {
    public static final long VIDEO_MILLIS = 15000;

    private final String adId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private RewardVideoAdInteractionListener listener;
    private PlainAdView view;
    private boolean complete;

    public interface RewardVideoAdInteractionListener {
        void onAdShown(MMRewardVideoAd ad);

        void onAdError(MMRewardVideoAd ad, MMAdError error);

        void onAdVideoSkipped(MMRewardVideoAd ad);

        void onAdVideoComplete(MMRewardVideoAd ad);

        void onAdClicked(MMRewardVideoAd ad);

        void onAdClosed(MMRewardVideoAd ad);

        void onAdReward(MMRewardVideoAd ad, MMAdReward reward);
    }

    MMRewardVideoAd(String adId) {
        this.adId = adId;
    }

    public void setInteractionListener(RewardVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showAd(Activity activity) {
        if (view != null) {
            listener.onAdError(this, new MMAdError(-500, "ad already shown"));
            return;
        }
        view = new PlainAdView(activity, "Mi reward video " + adId, Color.rgb(0, 110, 60), "close");
        view.body.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAdClicked(MMRewardVideoAd.this);
            }
        });
        view.close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        activity.addContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdShown(this);
        // Completion and the reward come only from this fixed VIDEO_MILLIS timer, since nothing
        // plays here; the real SDK ties them to the playback of an actual ad video, so timings
        // seen with this stub say nothing about real ads.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (view != null && !complete) {
                    complete = true;
                    listener.onAdVideoComplete(MMRewardVideoAd.this);
                    listener.onAdReward(MMRewardVideoAd.this, new MMAdReward());
                }
            }
        }, VIDEO_MILLIS);
    }

    private void close() {
        if (view == null) {
            return;
        }
        view.remove();
        view = null;
        if (!complete) {
            listener.onAdVideoSkipped(this);
        }
        listener.onAdClosed(this);
    }

    public void destroy() {
        handler.removeCallbacksAndMessages(null);
        if (view != null) {
            view.remove();
            view = null;
        }
    }
}
