package ads.core;

import java.io.IOException;

import app.core.bridge.ScriptBridge;
import ads.core.model.AdInfo;
import ads.core.model.AdSdk;
import ads.core.model.AdState;
import ads.core.model.DialogConfig;
import ads.core.model.EventTracker;
import ads.core.util.AbstractAnalytics;
import ads.core.util.AdView;
import app.core.boot.util.MainThreadRunner;
import ads.core.util.thread.ThreadRunner;

/**
 * The {@code RewardedAds} class tracks the state of rewarded ads and reports their events.
 * It provides methods to dispatch events, track ad state, and report ad metrics.
 */
public class RewardedAds {
    /**
     * All state is static, so only one rewarded ad is tracked at a time. adView is the single
     * shared instance that getAdView and setState modify.
     */
    public static String placementId;
    public static DialogConfig dialog;
    public static String sessionId;
    public static String appId;
    public static ScriptBridge listener;
    public static AdInfo adView = new AdInfo();

    /**
     * Reports that an ad has been completed by the user.
     * Sets the state to {@code AdNoneStateType}, dispatches a completion event,
     * sends a completion event to the tracker and requests the completion URL.
     */
    public static void reportComplete() {
        // The state change is tracked before the finish event. dialog must be set first, or
        // reading completeUrl throws after the tracker events have already been sent.
        setState(AdState.AdNoneStateType);
        dispatchEvent(PromoAdsEvent.onSayPromoAdsFinish);
        sendEvent("sdk_complete", placementId, 0, 0, 0);
        downloadAsset(dialog.completeUrl);
    }

    /**
     * Returns the placement ID associated with the current ad.
     *
     * @return The placement ID.
     */
    public static String getPlacementId() {
        return placementId;
    }

    /**
     * Downloads an asset from the provided URL.
     *
     * @param url The URL of the asset to download.
     */
    public static void downloadAsset(final String url) {
        // Caching runs later on the main thread, so this method returns before the asset is
        // fetched.
        MainThreadRunner.getInstance().post(new Runnable() {
            @Override
            public void run() {
                // Skips null and empty URLs, and any URL containing the text "null", such as one
                // ending in /null because it was built from a null part.
                if (url != null && !url.equals("") && !url.contains("null")) {
                    try {
                        // A failed fetch is only printed. It is not retried, and the caller is not
                        // told.
                        AdView.cacheAsset(url, AdSdk.domainWhitelist);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Dispatches an event to the registered listener.
     *
     * @param event The event to dispatch.
     */
    public static void dispatchEvent(final PromoAdsEvent event) {
        // Check if the listener is not null before proceeding.
        if (listener != null) {
            // Hand the runnable to the thread runner.
            ThreadRunner.execute(new Runnable() {
                @Override
                public void run() {
                    // Check if the listener is not null before proceeding.
                    ScriptBridge listener = getListener();
                    if (listener != null) {
                        // The listener and placement ID are read when the runnable runs, so values
                        // changed after dispatching are the ones used. The listener is re-checked
                        // because it may have been cleared in between.
                        switch (event) {
                            // Handle the case where the ads are ready.
                            case onSayPromoAdsReady:
                                // Call the appropriate method on the listener.
                                listener.handleMessage(getPlacementId());
                                break;
                            // Handle the case where ads start.
                            case onSayPromoAdsStart:
                                // Call the appropriate method on the listener.
                                listener.logMessage(getPlacementId());
                                break;
                            // Handle the case where an ad is clicked.
                            case onSayPromoAdsClick:
                                // Call the appropriate method on the listener.
                                listener.onScriptMessage(getPlacementId());
                                break;
                            // Handle the case where the ads finish.
                            case onSayPromoAdsFinish:
                                // Call the appropriate method on the listener.
                                listener.sendMessage(getPlacementId(), AdResult.COMPLETED);
                                // A finish always reports COMPLETED; ERROR and SKIPPED are never
                                // sent from here.
                                break;
                        }
                    }
                }
            });
        }
    }

    /**
     * Sends an event to the tracker if an app ID is set.
     *
     * @param name The name of the event.
     * @param value The value associated with the event.
     * @param code First numeric value sent with the event.
     * @param offset Second numeric value sent with the event.
     * @param duration Third numeric value sent with the event.
     */
    public static void sendEvent(String name, String value, long code, long offset, long duration) {
        // Without an app ID the event is dropped silently. A null sessionId or placementId is
        // passed on as is.
        if (appId != null && !appId.isEmpty()) {
            EventTracker.instance.track(appId,
                    sessionId,
                    placementId, name, value, code, offset, duration);
        }
    }

    /**
     * Returns the current ad view with updated video and HTML URLs.
     *
     * @return The {@code AdInfo} object representing the current ad view.
     */
    public static AdInfo getAdView() {
        adView.videoUrl = AbstractAnalytics.getInstance().getAsset("RewardedVideo");
        adView.htmlUrl = "file://" + AbstractAnalytics.getInstance().getAsset("RewardedWeb.html");
        return adView;
    }

    /**
     * Sets the state of the ad view and sends an event to the tracker.
     *
     * @param state The new state of the ad.
     */
    public static void setState(AdState state) {
        adView.state = state;
        // The state code goes in the first numeric slot; the other two are always 0.
        sendEvent("state_changed", state.getStateName(), state.getCode(),0,0);
    }

    /**
     * Reports that the ad has been clicked by the user.
     * Dispatches a click event, sends a click event to the tracker and requests the click URL.
     */
    public static void reportClick() {
        dispatchEvent(PromoAdsEvent.onSayPromoAdsClick);
        // Unlike completion, the click event carries an empty value rather than the placement ID.
        sendEvent("sdk_click", "", 0, 0, 0);
        // dialog must be set before a click is reported, or reading clickUrl throws after the
        // events above were sent.
        downloadAsset(dialog.clickUrl);
    }

    /**
     * Returns the registered listener.
     *
     * @return The {@code ScriptBridge} listener.
     */
    public static ScriptBridge getListener() {
        return listener;
    }
}
