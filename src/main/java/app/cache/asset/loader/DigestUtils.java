/*
 * Provides an MD5 digest written as lowercase hex, and a repeating-key XOR over the UTF-8 bytes of
 * a string.
 */
package app.cache.asset.loader;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class DigestUtils {
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    private DigestUtils() {
    }

    public static String hashString(String string) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(string.getBytes(StandardCharsets.UTF_8));
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // Each digest byte becomes two hex characters, high nibble first, so MD5's 16
                // bytes give 32 characters; the mask drops the sign bits a negative byte brings
                // into the shift, e.g. byte 0xA3 gives 'a' then '3'.
                out[i * 2] = HEX_DIGITS[(digest[i] >> 4) & 0x0f];
                out[i * 2 + 1] = HEX_DIGITS[digest[i] & 0x0f];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // The checked exception is rethrown unchecked, so callers need no try block.
            throw new RuntimeException(e.getMessage());
        }
    }

    // XOR with the key's bytes, repeated; the same call turns the result back
    public static String encryptBytes(String text, String key) {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        // An empty key fails the loop condition at once, so the text comes back unchanged and no
        // modulo by zero happens.
        for (int i = 0; keyBytes.length > 0 && i < data.length; i++) {
            data[i] ^= keyBytes[i % keyBytes.length];
        }
        return new String(data, StandardCharsets.UTF_8);
    }
}
