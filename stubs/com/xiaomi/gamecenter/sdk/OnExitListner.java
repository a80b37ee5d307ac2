// Stand-in for the Mi game-center SDK's exit callback (vendor SDK, not served here; the name is the SDK's).
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}
