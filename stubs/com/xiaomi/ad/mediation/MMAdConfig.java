// Stand-in for the Mi ad mediation SDK's ad request config (vendor SDK, not served here): holds what the
// project sets; the stand-in ads read their size, containers and activities from it.
package com.xiaomi.ad.mediation;

import android.app.Activity;
import android.view.ViewGroup;

public class MMAdConfig {
    public enum Orientation {
        ORIENTATION_HORIZONTAL, ORIENTATION_VERTICAL
    }

    public int imageWidth;
    public int imageHeight;
    public int viewWidth;
    public int viewHeight;
    public boolean supportDeeplink;
    public int splashAdTimeOut;
    public int sloganColor;
    public int rewardCount;
    public String rewardName;
    public String userId;
    public Orientation videoOrientation;

    private Activity bannerActivity;
    private ViewGroup bannerContainer;
    private Activity splashActivity;
    private ViewGroup splashContainer;
    private Activity rewardVideoActivity;

    public void setBannerActivity(Activity activity) {
        bannerActivity = activity;
    }

    public Activity getBannerActivity() {
        return bannerActivity;
    }

    public void setBannerContainer(ViewGroup container) {
        bannerContainer = container;
    }

    public ViewGroup getBannerContainer() {
        return bannerContainer;
    }

    public void setSplashActivity(Activity activity) {
        splashActivity = activity;
    }

    public Activity getSplashActivity() {
        return splashActivity;
    }

    public void setSplashContainer(ViewGroup container) {
        splashContainer = container;
    }

    public ViewGroup getSplashContainer() {
        return splashContainer;
    }

    public void setRewardVideoActivity(Activity activity) {
        rewardVideoActivity = activity;
    }

    public Activity getRewardVideoActivity() {
        return rewardVideoActivity;
    }
}
