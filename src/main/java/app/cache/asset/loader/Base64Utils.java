/*
 * Encodes bytes to single-line Base64 with no line breaks, and decodes Base64 text back into a
 * UTF-8 string.
 */
package app.cache.asset.loader;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

public final class Base64Utils {
    private Base64Utils() {
    }

    public static String encode(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static String decode(String data) {
        return new String(Base64.decode(data, Base64.DEFAULT), StandardCharsets.UTF_8);
    }
}
