// Stand-in for the Mi game-center SDK's billing callback (vendor SDK, not served here).
package com.xiaomi.gamecenter.sdk;

public interface OnPayProcessListener {
    void finishPayProcess(int code);
}
