/*
 * Holds one ad position's configuration as string pairs and tracks its lifecycle from load through
 * open, show and close, posting outcome records on EventBus. The typed getters parse the map on
 * each call, so an absent key reads as "" and a non-numeric one as -1 or 0. onOpen must come
 * first: postResult only fires while the state is STATE_ACTIVE and only once per open, so a show,
 * error or close after that sends at most one success-or-fail record. Most one-line methods are
 * aliases that delegate to these core handlers.
 */
package ad.agent.base;

import android.text.TextUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.Map;

import app.cache.asset.loader.Logger;
import app.cache.asset.loader.ThreadUtils;
import app.core.crash.AdInfo2;
import app.core.crash.EventMessage;

public class AdDataModel {
    public static final int STATE_READY = 1;
    public static final int STATE_ACTIVE = 2;
    public static final int EVENT_IMAGE = 1;

    /**
     * Delay in milliseconds before startTimer's callback closes the ad: 5000 ms is 5 s.
     */
    private static final long SHOW_TIME = 5000;

    public enum Event {
        errorEvent, showEvent, closeEvent, clickEvent, loadFailEvent
    }

    public static class AdViewHolder {
        public static final int TYPE_DEFAULT = 0;
        public static final int TYPE_SHOW = 1;
    }

    /**
     * Filled from the constructor's map and merged by update, so the caller's map is not kept.
     */
    private final HashMap<String, String> params = new HashMap<>();
    /**
     * 0 means idle, STATE_READY means loaded and STATE_ACTIVE means opened; errors and closes set
     * it back to 0.
     */
    private int state = 0;
    /**
     * Set by onAdShow and cleared by onOpen; onAdClose uses it to choose between success and
     * failure.
     */
    private boolean shown;
    /**
     * Guards postResult so each open gives at most one result; cleared by onOpen and clearError.
     */
    private boolean resulted;
    private boolean closed;
    /**
     * Pending auto-close callback on the main thread, or null when none is scheduled.
     */
    private Runnable timer;
    /**
     * Set on each load; isExpired measures the model's age from it.
     */
    private long loadTime;

    public AdDataModel(Map<String, String> map) {
        params.putAll(map);
    }

    /**
     * An absent or non-numeric "id" throws while parsing and gives -1, so -1 means there is no
     * usable id.
     */
    public int getId() {
        try {
            return Integer.parseInt(getParam("id"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public String getName() {
        return getParam("name");
    }

    public String getType() {
        return getParam("type");
    }

    public String getOpenType() {
        return getParam("openType");
    }

    public int getAdType() {
        try {
            return Integer.parseInt(getParam("adType"));
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public String getAdSource() {
        return getParam("agent");
    }

    public String getChannel() {
        return getAdSource();
    }

    public String getAdUnitId() {
        return getParam("code");
    }

    public String getSlotId() {
        return getAdUnitId();
    }

    public String getAdId() {
        return getAdUnitId();
    }

    public String getSlot() {
        return getName();
    }

    public String getTags() {
        return getParam("tags");
    }

    public String getAdFormat() {
        return getParam("format");
    }

    public int getTemplateType() {
        return getIntValue("templateType");
    }

    public int getStyle() {
        return getIntValue("style");
    }

    public int getLayoutType() {
        return getIntValue("layoutType");
    }

    public int getTimeout() {
        return getIntValue("timeout");
    }

    /**
     * "expire" is in seconds and is compared in milliseconds. For example, expire 30 with a load
     * 31 000 ms ago gives 31 000 > 30 000, so the ad is expired. A missing or non-positive value
     * never expires. A model that was never loaded has loadTime 0, so any positive expire counts
     * as expired.
     */
    public boolean isExpired() {
        int expire = getIntValue("expire");
        return expire > 0 && System.currentTimeMillis() - loadTime > expire * 1000L;
    }

    /**
     * Absent keys read as "", so none of the string getters return null.
     */
    public String getParam(String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    public String getString(String key) {
        return getParam(key);
    }

    public String getConfig(String key) {
        return getParam(key);
    }

    public String getErrorText(String key) {
        return getParam(key);
    }

    public String getMediaUrl(String key) {
        return getParam(key);
    }

    /**
     * Unlike getId and getAdType, a failure here gives 0: "12" gives 12, while "" or "1.5" gives
     * 0.
     */
    public int getIntValue(String key) {
        try {
            return Integer.parseInt(getParam(key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    public void putParam(String key, String value) {
        params.put(key, value);
    }

    public void addParam(String key, String value) {
        putParam(key, value);
    }

    /**
     * Values from ad overwrite keys of the same name; keys found only in this model stay.
     */
    public void update(AdDataModel ad) {
        params.putAll(ad.params);
    }

    public int getState() {
        return state;
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * Starts a new open: the state becomes active and the shown, resulted and closed flags reset,
     * so the next outcome can be posted.
     */
    public void onOpen() {
        state = STATE_ACTIVE;
        shown = false;
        resulted = false;
        closed = false;
    }

    /**
     * Records the load time; an ad that is already open stays STATE_ACTIVE instead of dropping
     * back to STATE_READY.
     */
    public void onAdLoaded() {
        loadTime = System.currentTimeMillis();
        if (state != STATE_ACTIVE) {
            state = STATE_READY;
        }
    }

    public void markLoaded() {
        onAdLoaded();
    }

    /**
     * Clears only the closed flag and leaves the state and the result guard as they are.
     */
    public void finishLoad() {
        closed = false;
    }

    /**
     * Marks the ad shown and posts an EventMessage with this position's name whatever the state,
     * so a later close reports success.
     */
    public void onAdShow() {
        shown = true;
        EventBus.getDefault().post(new EventMessage(20, true, getName()));
    }

    public void markShown() {
        onAdShow();
    }

    public void reportDefault() {
        onAdShow();
    }

    /**
     * Posts success once per open; a later close then finds resulted set and posts nothing more.
     */
    public void onShowComplete() {
        postResult(true, "");
    }

    public void markRewarded() {
        postResult(true, "");
    }

    /**
     * Posts a click record with the id and type. Clicks bypass postResult, so one is sent on every
     * call regardless of state.
     */
    public void onAdClick() {
        AdInfo2 info = new AdInfo2(0, getName(), "click", 0);
        info.setId(String.valueOf(getId()));
        info.setType(getType());
        EventBus.getDefault().post(info);
    }

    public void markClicked() {
        onAdClick();
    }

    public void reportStatus() {
        onAdClick();
    }

    /**
     * Step, reason and code are not used. The message goes into a fail record, which is posted
     * only while open and unresolved. The state then returns to 0, so a later close posts nothing.
     */
    public void onAdError(String step, String reason, String code, String message) {
        postResult(false, message);
        state = 0;
    }

    public void reportError(String step, String reason, String code, String message) {
        onAdError(step, reason, code, message);
    }

    public void report(String step, String reason, String code, String message) {
        onAdError(step, reason, code, message);
    }

    public void reportFailure(String step, String reason, String code, String message) {
        onAdError(step, reason, code, message);
    }

    public void reportError(String code, String message) {
        onAdError("", "", code, message);
    }

    public void setError(String code, String message) {
        onAdError("", "", code, message);
    }

    public void reportEvent(String step, String reason) {
        onAdError(step, reason, "", "");
    }

    /**
     * Re-arms postResult for the current open without changing the state.
     */
    public void clearError() {
        resulted = false;
    }

    public void log(String tag, String msg) {
        Logger.log(tag, msg);
    }

    public void logFailure(String tag, String msg) {
        Logger.logError(tag, msg);
    }

    /**
     * Cancels the auto-close timer first. While open, it reports success if the ad was shown and
     * failure otherwise; for example, an open followed by a close with no show posts fail. It
     * always ends idle and closed.
     */
    public void onAdClose() {
        cancelTimer();
        if (state == STATE_ACTIVE) {
            postResult(shown, "");
        }
        state = 0;
        closed = true;
    }

    public void release() {
        onAdClose();
    }

    public void unregister() {
        onAdClose();
    }

    /**
     * Replaces any pending timer so only one auto-close is scheduled; after SHOW_TIME the callback
     * calls unregister, which runs onAdClose.
     */
    public void startTimer() {
        cancelTimer();
        timer = new Runnable() {
            @Override
            public void run() {
                // Cleared before unregister so the cancelTimer inside onAdClose finds nothing to
                // remove.
                timer = null;
                unregister();
            }
        };
        ThreadUtils.postToMainThreadDelayed(timer, SHOW_TIME);
    }

    public void cancelTimer() {
        if (timer != null) {
            ThreadUtils.getMainHandler().removeCallbacks(timer);
            timer = null;
        }
    }

    public void clearTimeout() {
        cancelTimer();
    }

    /**
     * Routes an SDK event to the model whose unit code equals adId and ignores unknown codes.
     * errorEvent and loadFailEvent fall to the default case and become onAdError, with key as the
     * step and the event name as the message.
     */
    public static void reportEvent(String key, Event event, String adId) {
        AdDataModel ad = AdLoader.getInstance().getAdByCode(adId);
        if (ad == null) {
            return;
        }
        switch (event) {
            case showEvent:
                ad.onAdShow();
                break;
            case clickEvent:
                ad.onAdClick();
                break;
            case closeEvent:
                ad.onAdClose();
                break;
            default:
                ad.onAdError(key, "", "", event.name());
                break;
        }
    }

    /**
     * Only logs the text together with "type:timeout": type 2 and timeout 30 give "2:30". No model
     * changes.
     */
    public static void reportFailure(String text, int type, int timeout) {
        Logger.logEvent(text, type + ":" + timeout);
    }

    /**
     * Both guards must pass: the state is STATE_ACTIVE and no result has been posted since onOpen.
     * Success builds a record with "success" and 0, failure with "fail" and 1, plus the id,
     * message, source and type.
     */
    private void postResult(boolean success, String message) {
        if (state != STATE_ACTIVE || resulted) {
            return;
        }
        resulted = true;
        AdInfo2 info = new AdInfo2(3, getName(), success ? "success" : "fail", success ? 0 : 1);
        info.setId(String.valueOf(getId()));
        info.setMessage(message);
        info.setAuthor(getAdSource());
        info.setType(getType());
        EventBus.getDefault().post(info);
    }
}
