/*
 * Singleton whose loadPatch writes one info log line under the tag Tinker.PatchLoader and loads
 * nothing.
 */
package app.sdk.patch.tinker;

import app.cache.asset.loader.Logger;

public class PatchLoader {
    private static final PatchLoader INSTANCE = new PatchLoader();

    public static PatchLoader getInstance() {
        return INSTANCE;
    }

    public void loadPatch() {
        Logger.logInfo("Tinker.PatchLoader", "no patch to load");
    }
}
