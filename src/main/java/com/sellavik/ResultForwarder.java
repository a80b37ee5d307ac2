package com.sellavik;

import java.util.HashMap;

import app.core.callback.AbstractAnalytics;
import app.core.callback.AdView;
import app.core.sdk.AdSdk;

public class ResultForwarder implements AdView {
    public final AdSdk.ResultCallback callBack;

    public ResultForwarder(AdSdk.ResultCallback callBack) {
        this.callBack = callBack;
    }

    @Override
    public void onResult(AbstractAnalytics result) {
        AdSdk.ResultCallback resultCallback = callBack;
        if (resultCallback != null) {
            if (result != null) {
                result.setParams(new HashMap<>());
                throw null;
            }
            resultCallback.onResult(false, "");
        }
    }
}
