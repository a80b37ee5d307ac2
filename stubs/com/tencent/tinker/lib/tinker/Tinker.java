// Stand-in for Tinker's Tinker (hot patching, not served here): one instance per process; no patch is loaded.
package com.tencent.tinker.lib.tinker;

import android.content.Context;

public class Tinker {
    private static Tinker instance;
    private final Context context;

    private Tinker(Context context) {
        this.context = context;
    }

    public static synchronized Tinker with(Context context) {
        if (instance == null) {
            instance = new Tinker(context.getApplicationContext() != null ? context.getApplicationContext() : context);
        }
        return instance;
    }

    public boolean isTinkerLoaded() {
        return false;
    }
}
