/*
 * Decrypts Base64 text with AES in ECB mode with PKCS5 padding, using a key given as hex, and
 * returns the plaintext as UTF-8.
 */
package app.cache.asset.loader;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public final class AesUtils {
    private AesUtils() {
    }

    public static String decryptFromBase64(String data, String keyHex) throws Exception {
        // Two hex characters make one key byte, so 32 characters give a 16-byte key; an odd
        // trailing character is dropped by the integer division.
        byte[] key = new byte[keyHex.length() / 2];
        for (int i = 0; i < key.length; i++) {
            key[i] = (byte) Integer.parseInt(keyHex.substring(i * 2, i * 2 + 2), 16);
        }
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key, "AES"));
        return new String(cipher.doFinal(Base64.decode(data, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
