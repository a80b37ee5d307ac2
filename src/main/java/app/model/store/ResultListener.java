/*
 * Callback that receives a ResponseData together with its DeviceInfo.
 */
package app.model.store;

import app.model.data.DeviceInfo;
import app.model.data.ResponseData;

public interface ResultListener {
    void onResult(ResponseData data, DeviceInfo info);
}
