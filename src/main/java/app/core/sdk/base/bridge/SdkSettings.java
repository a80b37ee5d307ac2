/*
 * Process-wide int mode kept in a static field; before any setMode call it reads 0.
 */
package app.core.sdk.base.bridge;

public final class SdkSettings {
    private static int mode;

    private SdkSettings() {
    }

    public static void setMode(int value) {
        mode = value;
    }

    public static int getMode() {
        return mode;
    }
}
