/*
 * Loads and shows reward video ads through the mediation SDK, keeping each loaded ad in a map
 * keyed by its AdDataModel id. loadAd builds an MMAdConfig sized for the configured orientation
 * and, on success, stores the ad and marks the model loaded. showAd finds the ad by the same id,
 * attaches an interaction listener and shows it on the current activity. The rewarded flag is
 * shared between the listener and closeAd: showAd clears it, completion or reward callbacks set
 * it, and closeAd reads it to either mark the model rewarded or report a close without reward.
 */
package app.ad.feed;

import android.app.Activity;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.ad.mediation.MMAdConfig;
import com.xiaomi.ad.mediation.MMAdError;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdReward;
import com.xiaomi.ad.mediation.rewardvideoad.MMAdRewardVideo;
import com.xiaomi.ad.mediation.rewardvideoad.MMRewardVideoAd;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import ad.agent.base.AdDataModel;
import ad.agent.sdk.impl.BaseRewardVideoAgent;
import app.core.ad.model.AdSession;
import app.ad.report.AdTracker;
import app.config.remote.ConfigProvider;
import app.ads.lifecycle.SdkLifecycleProxy;
import app.cache.asset.loader.Logger;

public class AdConfigHolder extends BaseRewardVideoAgent {
    public String tag = Base64DecryptUtils.decrypt(new byte[]{}, 148);

    /**
     * Entries are added only in the load callback. closeAd removes the entry for a model, while
     * destroyAd keeps the key but maps it to null, which showAd handles the same way as a missing
     * entry.
     */
    public HashMap<Integer, MMRewardVideoAd> ads = new HashMap<>();

    /**
     * One flag serves the whole instance, not each ad. It only means something between a showAd
     * call and the closeAd that follows it.
     */
    public boolean rewarded; // 是否已激励



    /**
     * Returns true for any arguments, including none.
     */
    public boolean isValid(String... params){
        return true;
    }

    public void loadAd(AdDataModel dataModel){
        // Loading uses getActivity, while showAd uses getCurrentActivity. With no activity, the
        // failure is reported and no SDK object is created.
        Activity activity = SdkLifecycleProxy.getInstance().getActivity();
        if(activity == null){
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 20), tag + HexDecryptUtils.decrypt(new byte[]{}, 128));
            dataModel.report(HexDecryptUtils.decrypt(new byte[]{}, 124), HexDecryptUtils.decrypt(new byte[]{}, 189), "", "");
            return;
        }

        // The SDK object is given the application rather than the activity, along with the model's
        // slot id.
        MMAdRewardVideo rewardVideo = new MMAdRewardVideo(activity.getApplication(), dataModel.getSlotId());
        Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 168), tag + HexDecryptUtils.decrypt(new byte[]{}, 107));
        MMAdConfig adConfig = new MMAdConfig();
        // These portrait sizes and the reward settings are defaults. The orientation branch below
        // overwrites every image and view size.
        adConfig.imageWidth = 1080;
        adConfig.imageHeight = 1920;
        adConfig.rewardCount = 5;
        adConfig.rewardName = HexDecryptUtils.decrypt(new byte[]{}, 136);
        adConfig.userId = HexDecryptUtils.decrypt(new byte[]{}, 122);
        // orientation 0 means landscape
        boolean isHorizontal = ConfigProvider.getInstance().getOrientation() == 0;
        // Example: getOrientation() returning 0 gives a horizontal video with a 1920 wide by 1080
        // high image and view. Any other value gives the 1080 by 1920 portrait layout.
        if(isHorizontal){
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_HORIZONTAL;
            adConfig.imageHeight = 1080;
            adConfig.imageWidth = 1920;
            adConfig.viewWidth = 1920;
            adConfig.viewHeight = 1080;
        }else{
            adConfig.videoOrientation = MMAdConfig.Orientation.ORIENTATION_VERTICAL;
            adConfig.imageHeight = 1920;
            adConfig.imageWidth = 1080;
            adConfig.viewWidth = 1080;
            adConfig.viewHeight = 1920;
        }
        adConfig.setRewardVideoActivity(activity);

        rewardVideo.load(adConfig, new MMAdRewardVideo.RewardVideoAdListener() {
            @Override
            public void onRewardVideoAdLoaded(MMRewardVideoAd mmRewardVideoAd) {
                Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 60), tag + Base64DecryptUtils.decrypt(new byte[]{}, 55));
                // The ad is stored before the model is marked loaded and finished, so the map
                // already holds it by the time finishLoad runs.
                ads.put(dataModel.getId(), mmRewardVideoAd);
                dataModel.markLoaded();
                dataModel.finishLoad();
            }

            @Override
            public void onRewardVideoAdLoadError(MMAdError error) {
                Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 110), tag + Base64DecryptUtils.decrypt(new byte[]{}, 5) + error.errorCode + HexDecryptUtils.decrypt(new byte[]{}, 109) + error.externalErrorCode + HexDecryptUtils.decrypt(new byte[]{}, 255) + error.errorMessage);
                // The SDK error code is sent as a string, with the external code and message
                // joined into the last argument.
                dataModel.reportError(HexDecryptUtils.decrypt(new byte[]{}, 229), "", "" + error.errorCode, Base64DecryptUtils.decrypt(new byte[]{}, 59) + error.externalErrorCode
                        + Base64DecryptUtils.decrypt(new byte[]{}, 20) + error.errorMessage);
            }
        });
    }

    public void showAd(AdDataModel dataModel, AdSession session){
        // The lookup happens before the activity check, but the ad is only used once an activity
        // exists.
        MMRewardVideoAd rewardVideoAd = ads.get(dataModel.getId());
        Activity activity =
                SdkLifecycleProxy.getInstance().getCurrentActivity();
        if(activity == null){
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 128), tag + HexDecryptUtils.decrypt(new byte[]{}, 41));
            dataModel.report(Base64DecryptUtils.decrypt(new byte[]{}, 117), HexDecryptUtils.decrypt(new byte[]{}, 132), "", "");
            return;

        }
        if(rewardVideoAd != null) {
            // Cleared before the listener is attached, so a reward from an earlier show cannot
            // carry over into this one.
            rewarded = false;
            rewardVideoAd.setInteractionListener(new MMRewardVideoAd.RewardVideoAdInteractionListener() {
                @Override
                public void onAdShown(MMRewardVideoAd mmRewardVideoAd) {
                    Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 251), tag + HexDecryptUtils.decrypt(new byte[]{}, 149));
                    dataModel.markShown();
                    AdTracker.trackShown();
                    AdTracker.trackImpression(dataModel);
                }

                @Override
                public void onAdError(MMRewardVideoAd mmRewardVideoAd, MMAdError error) {
                    Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 190), tag + HexDecryptUtils.decrypt(new byte[]{}, 39) + error.errorCode + Base64DecryptUtils.decrypt(new byte[]{}, 230) + error.externalErrorCode + Base64DecryptUtils.decrypt(new byte[]{}, 111) + error.errorMessage);
                    dataModel.report(HexDecryptUtils.decrypt(new byte[]{}, 9), "", "" + error.errorCode, Base64DecryptUtils.decrypt(new byte[]{}, 160) + error.externalErrorCode
                            + HexDecryptUtils.decrypt(new byte[]{}, 0) + error.errorMessage);
                }

                @Override
                public void onAdVideoSkipped(MMRewardVideoAd mmRewardVideoAd) {
                    Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 47), tag + Base64DecryptUtils.decrypt(new byte[]{}, 223));
                }

                @Override
                public void onAdVideoComplete(MMRewardVideoAd mmRewardVideoAd) {
                    Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 1), tag + Base64DecryptUtils.decrypt(new byte[]{}, 76));
                    // Reaching video completion counts as rewarded even if the reward callback
                    // never fires. A skip alone never sets the flag.
                    rewarded = true;
                }

                @Override
                public void onAdClicked(MMRewardVideoAd mmRewardVideoAd) {
                    Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 89), tag + Base64DecryptUtils.decrypt(new byte[]{}, 146));
                    dataModel.markClicked();
                }

                @Override
                public void onAdClosed(MMRewardVideoAd mmRewardVideoAd) {
                    Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 97), tag + HexDecryptUtils.decrypt(new byte[]{}, 59));
                    // Closing is the only path from the listener into closeAd, where the reward
                    // decision is made.
                    closeAd(dataModel);
                }

                @Override
                public void onAdReward(MMRewardVideoAd mmRewardVideoAd, MMAdReward mmAdReward) {
                    Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 235), tag + HexDecryptUtils.decrypt(new byte[]{}, 29));
                    rewarded = true;
                }
            });
            // The listener is set first so that the shown and error callbacks for this show are
            // not missed.
            rewardVideoAd.showAd(activity); // 展示激励视频广告
        }else{
            // No ad is held for this id: it was never loaded, was already closed, or was
            // destroyed.
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 178), tag + Base64DecryptUtils.decrypt(new byte[]{}, 28));
            dataModel.report(Base64DecryptUtils.decrypt(new byte[]{}, 8), Base64DecryptUtils.decrypt(new byte[]{}, 89), "", "");
        }
    }

    /**
     * A null model does nothing. Otherwise the model is marked rewarded or reported as closed
     * without reward, then released, and its map entry is dropped so the same id needs a fresh
     * load before it can be shown again.
     */
    public void closeAd(AdDataModel dataModel){
        if(dataModel != null){
            if(rewarded){
                dataModel.markRewarded();
            }else{
                dataModel.report(HexDecryptUtils.decrypt(new byte[]{}, 87), Base64DecryptUtils.decrypt(new byte[]{}, 229), "", "");
            }
            Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 42), tag + Base64DecryptUtils.decrypt(new byte[]{}, 2) + rewarded);
            dataModel.release();
            if(ads != null && ads.size() > 0){
                // Removal goes through the iterator, which lets entries be deleted while the map
                // is being walked.
                for (Iterator<Map.Entry<Integer, MMRewardVideoAd>> it = ads.entrySet().iterator(); it.hasNext(); ) {
                    Map.Entry<Integer, MMRewardVideoAd> item = it.next();
                    if (item.getKey() == dataModel.getId()) {
                        it.remove();
                    }
                }
            }
        }
    }

    /**
     * Any exception, including one from a null model, is swallowed. The entry is set to null
     * before destroy(), so a later showAd reports a missing ad instead of using a destroyed one.
     */
    public void destroyAd(AdDataModel dataModel){
        try {
            int key = dataModel.getId();
            MMRewardVideoAd rewardVideoAd = ads.get(key);
            if(rewardVideoAd != null){
                ads.put(key, null);
                rewardVideoAd.destroy();
            }
        }catch (Exception e){

        }
    }

}
