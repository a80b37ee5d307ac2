/*
 * Turns a byte array into a string.
 */
package com.android.lib.string.decrypt;

import java.nio.charset.StandardCharsets;

public final class HexDecryptUtils {
    private HexDecryptUtils() {
    }

    /**
     * The key is ignored, and the bytes are read as UTF-8 as they stand.
     */
    public static String decrypt(byte[] src, int key) {
        return new String(src, StandardCharsets.UTF_8);
    }
}
