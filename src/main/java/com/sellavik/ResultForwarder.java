/*
 * Adapts an AdView result to an AdSdk.ResultCallback by turning the result into a success flag and
 * a JSON string built from the map it fills.
 */
package com.sellavik;

import java.util.HashMap;

import org.json.JSONObject;

import app.core.analytics.AbstractAnalytics;
import app.core.analytics.AdView;
import app.core.crash.AdSdk;

public class ResultForwarder implements AdView {
    public final AdSdk.ResultCallback callBack;

    public ResultForwarder(AdSdk.ResultCallback callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onResult(AbstractAnalytics result) {
        AdSdk.ResultCallback resultCallback = callBack;
        // With a null callback the result is dropped, and a null result is reported as failure
        // with an empty string.
        if (resultCallback != null) {
            if (result != null) {
                HashMap<String, String> params = new HashMap<>();
                // setResult fills params, and type 0 counts as success; for example, type 0 with
                // {k=v} calls onResult(true, "{\"k\":\"v\"}").
                result.setResult(params);
                resultCallback.onResult(result.getType() == 0, new JSONObject(params).toString());
                return;
            }
            resultCallback.onResult(false, "");
        }
    }
}
