/*
 * Base for tracker listeners that gives the crash upload, real-time upload, account id and both
 * parameter callbacks empty bodies. Those five do nothing unless a subclass overrides them, while
 * setDebugMode is left to each subclass.
 */
package app.sdk.analytics;

import java.util.HashMap;
import java.util.Map;

import sdk.core.tracker.TrackerListener;

public abstract class AnalyticsBase implements TrackerListener {
    public abstract void setDebugMode(boolean debugMode);

    @Override
    public void crashUpload(String params, HashMap<String, Object> map) {
    }

    @Override
    public void realTimeUpload(String params, HashMap<String, Object> map) {
    }

    @Override
    public void setAccountId(String accountId) {
    }

    @Override
    public void trackCommonParameter(Map<String, Object> map) {
    }

    @Override
    public void trackCustomParameter(String params) {
    }
}
