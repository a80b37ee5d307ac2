// Stand-in for the loader of the game's native library (the game's native side is not part of this build):
// no native library ships here, so the native config stays unloaded.
package com.app.bridge;

import app.core.common.ads.lifecycle.AdView;

public final class NativeBridge {
    private NativeBridge() {
    }

    public static void start() {
        AdView.getInstance().setLoaded(false);
    }
}
