/*
 * Symmetric encryption helpers over javax.crypto Cipher, with algorithm and transformation names
 * produced at run time by HexDecryptUtils and Base64DecryptUtils. A shared KeyGenerator, set up
 * once in the static block, makes raw 128-bit keys. The String wrappers turn text and keys into
 * default-charset bytes and carry ciphertext as hex or URL-safe Base64. Cipher failures are logged
 * and returned as null. sortedDigest rearranges characters and hashes them through DigestUtils.
 */
package com.xiaomi.onetrack.crypto;

import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.HexUtil;
import com.xiaomi.onetrack.util.Logger;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.spec.SecretKeySpec;

public class CipherUtils {
    private static KeyGenerator keyGenerator;
    private static final String reservedText;
    private static final String reservedLabel;
    private static final String reservedValue;

    static {
        try {
            // Runs once at class load; if this throws, the error is logged and keyGenerator stays
            // null, so generateKey would then throw NullPointerException.
            keyGenerator = KeyGenerator.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 74));
            keyGenerator.init(128);
        } catch (Exception e) {
            Logger.error(Logger.tag(Base64DecryptUtils.decrypt(new byte[]{}, 168)), Base64DecryptUtils.decrypt(new byte[]{}, 174), e);
        }
        reservedText = HexDecryptUtils.decrypt(new byte[]{}, 244);
        reservedLabel = Base64DecryptUtils.decrypt(new byte[]{}, 148);
        reservedValue = HexDecryptUtils.decrypt(new byte[]{}, 102);
    }

    /**
     * Each call returns new 16-byte (128-bit) key material from the shared generator.
     */
    public static byte[] generateKey() {
        return keyGenerator.generateKey().getEncoded();
    }

    /**
     * Key bytes are used as given; a rejected key or cipher error is logged and gives null, which
     * callers must check.
     */
    public static byte[] encryptAes(byte[] data, byte[] key) {
        byte[] bfinal = null;
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key, HexDecryptUtils.decrypt(new byte[]{}, 246));
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 85));
            cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
            bfinal = cipher.doFinal(data);
        } catch (Exception e) {
            Logger.error(Logger.tag(HexDecryptUtils.decrypt(new byte[]{}, 39)), HexDecryptUtils.decrypt(new byte[]{}, 90), e);
        }
        return bfinal;
    }

    public static byte[] decryptAes(byte[] data, byte[] key) {
        byte[] bfinal = null;
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(key, Base64DecryptUtils.decrypt(new byte[]{}, 198));
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 56));
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            bfinal = cipher.doFinal(data);
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 136), Base64DecryptUtils.decrypt(new byte[]{}, 206), e);
            // Adds the data and key lengths to the log next to the error.
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 230), Base64DecryptUtils.decrypt(new byte[]{}, 60) + data.length + Base64DecryptUtils.decrypt(new byte[]{}, 120) + key.length);
        }
        return bfinal;
    }

    /**
     * Two hex digits make one byte, high digit times 16 plus low: "1f" gives 1*16+15 = 31. A
     * trailing odd digit is dropped, and null or empty input gives null. A non-hex character makes
     * parseInt throw NumberFormatException, which nothing here catches.
     */
    private static byte[] hexToBytes(String hex) {
        if (hex == null || hex.length() < 1) {
            return null;
        }
        byte[] result = new byte[(hex.length() / 2)];
        for (int i = 0; i < hex.length() / 2; i++) {
            result[i] = (byte) ((Integer.parseInt(hex.substring(i * 2, (i * 2) + 1), 16) * 16) + Integer.parseInt(hex.substring((i * 2) + 1, (i * 2) + 2), 16));
        }
        return result;
    }

    private static byte[] stringToBytes(String val) {
        return val != null ? val.getBytes() : null;
    }

    /**
     * A null val or key throws NullPointerException here, outside encryptAes's catch.
     */
    private static byte[] encrypt(String val, String key) {
        return encryptAes(val.getBytes(), key.getBytes());
    }

    public static String encryptToHex(String val, String key) {
        return HexUtil.encode(encrypt(val, key));
    }

    /**
     * URL_SAFE uses '-' and '_' in place of '+' and '/', and NO_WRAP omits line breaks;
     * decryptBase64ToString decodes with the same flags.
     */
    public static String encryptToBase64(String val, String key) {
        return Base64.encodeToString(encrypt(val, key), Base64.URL_SAFE | Base64.NO_WRAP);
    }

    public static String decryptHexToString(String val, String key) {
        byte[] decrypted = decrypt(hexToBytes(val), key);
        return decrypted == null ? null : new String(decrypted);
    }

    public static String decryptBase64ToString(String val, String key) {
        // Malformed Base64 makes decode throw IllegalArgumentException, which is not caught.
        byte[] decrypted = decrypt(Base64.decode(val, Base64.URL_SAFE | Base64.NO_WRAP), key);
        return decrypted == null ? null : new String(decrypted);
    }

    /**
     * Unlike decryptAes, the key arrives as a String; a null key gives a null byte array,
     * SecretKeySpec rejects it, and the catch returns null.
     */
    private static byte[] decrypt(byte[] val, String key) {
        try {
            SecretKeySpec skeySpec = new SecretKeySpec(stringToBytes(key), HexDecryptUtils.decrypt(new byte[]{}, 13));
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 80));
            cipher.init(Cipher.DECRYPT_MODE, skeySpec);
            return cipher.doFinal(val);
        } catch (Exception e) {
            Logger.error(Logger.tag(HexDecryptUtils.decrypt(new byte[]{}, 35)), HexDecryptUtils.decrypt(new byte[]{}, 104), e);
            return null;
        }
    }

    /**
     * Null text joins as the letters "null" through string concatenation. Any exception gives "".
     */
    public static String sortedDigest(String text) {
        char[] chars;
        StringBuilder sb = new StringBuilder();
        try {
            String key = text + KeyStoreHelper.defaultValue;
            chars = sb.append(key).toString().toCharArray();
            // Reorders the characters of the combined text before hashing it
            for (int i = 0; i < chars.length; i++) {
                // For "ba": i=1, j=0 swaps, giving "ab".
                for (int j = 0; j < chars.length - 1; j++) {
                    if (chars[i] < chars[j]) {
                        char temp = chars[i];
                        chars[i] = chars[j];
                        chars[j] = temp;
                    }
                }
            }
            // An empty combined text yields "" rather than a digest.
            return DigestUtils.hashTextIfNotEmpty(new String(chars));
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 90), "" + Base64DecryptUtils.decrypt(new byte[]{}, 177));
            return "";
        }
    }
}
