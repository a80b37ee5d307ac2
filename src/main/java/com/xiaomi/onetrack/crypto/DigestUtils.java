/*
 * Hashing helpers over java.security.MessageDigest that turn strings or bytes into digest bytes or
 * hex text. Three private getters each pick an algorithm by a name from HexDecryptUtils, and each
 * helper builds a new MessageDigest per call, so callers share no digest state. Strings are first
 * encoded with a named charset, and the digests become hex through encodeHex or, in
 * digestHexLower, through BigInteger formatting.
 */
package com.xiaomi.onetrack.crypto;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.io.UnsupportedEncodingException;
import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DigestUtils {
    private static final char[] hexDigitsLower = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
    private static final char[] hexDigitsUpper = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};
    private static final String charsetName = Base64DecryptUtils.decrypt(new byte[]{}, 183);

    private static MessageDigest getDefaultDigest() {
        return getDigest(HexDecryptUtils.decrypt(new byte[]{}, 103));
    }

    private static MessageDigest getSecondaryDigest() {
        return getDigest(HexDecryptUtils.decrypt(new byte[]{}, 226));
    }

    private static MessageDigest getTertiaryDigest() {
        return getDigest(HexDecryptUtils.decrypt(new byte[]{}, 50));
    }

    /**
     * Rethrows as an unchecked RuntimeException carrying only the message, not the original
     * exception as cause.
     */
    public static MessageDigest getDigest(String algorithm) {
        try {
            return MessageDigest.getInstance(algorithm);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public static byte[] digestDefault(byte[] input) {
        return getDefaultDigest().digest(input);
    }

    /**
     * Uses the secondary digest, not the default one; digestStringHexLower hex-encodes this
     * result.
     */
    public static byte[] digestStringDefault(String string) {
        return getSecondaryDigest().digest(getBytesWithCharset(string, Base64DecryptUtils.decrypt(new byte[]{}, 49)));
    }

    public static byte[] digestStringBytes(String string) {
        return digestDefault(getBytesWithCharset(string, HexDecryptUtils.decrypt(new byte[]{}, 146)));
    }

    public static String digestStringHex(String string) {
        return toHexString(digestStringBytes(string), true);
    }

    /**
     * Uses the tertiary digest, as do hexDigestSecondary and hashString.
     */
    public static byte[] digestStringToBytes(String string) {
        return digestTertiary(getBytesWithCharset(string, HexDecryptUtils.decrypt(new byte[]{}, 119)));
    }

    public static byte[] digestTertiary(byte[] input) {
        return getTertiaryDigest().digest(input);
    }

    public static String digestStringHexLower(String string) {
        return toHexString(digestStringDefault(string), true);
    }

    public static String hexDigestBytes(byte[] input) {
        return toHexString(digestDefault(input), true);
    }

    public static String hexDigestSecondary(byte[] input) {
        return toHexString(digestTertiary(input), true);
    }

    public static String hashString(String string) {
        return toHexString(digestStringToBytes(string), true);
    }

    /**
     * Each byte becomes two characters, high nibble first: 0x3C gives "3c" with the lower table
     * and "3C" with the upper.
     */
    public static String toHexString(byte[] input, boolean toLowerCase) {
        return new String(encodeHex(input, toLowerCase ? hexDigitsLower : hexDigitsUpper));
    }

    public static String hashTextIfNotEmpty(String text) {
        if (TextUtils.isEmpty(text)) {
            return "";
        }
        return digestHexLower(text.getBytes());
    }

    /**
     * Signum 1 makes BigInteger read the digest as non-negative, so a set top bit adds no minus
     * sign. Null input or any failure gives "". toLowerCase makes the output lower case whatever
     * the format pattern emits.
     */
    public static String digestHexLower(byte[] bytes) {
        String digestHex;
        if (bytes != null) {
            try {
                MessageDigest digest = MessageDigest.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 46));
                digest.update(bytes);
                BigInteger number = new BigInteger(1, digest.digest());
                digestHex = String.format(HexDecryptUtils.decrypt(new byte[]{}, 244), number);
            } catch (Exception e) {
                Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 154), HexDecryptUtils.decrypt(new byte[]{}, 43) + e);
                digestHex = "";
            }
        } else {
            digestHex = "";
        }
        return digestHex.toLowerCase();
    }

    private static char[] encodeHex(byte[] data, char[] toDigits) {
        int l = data.length;
        char[] out = new char[(l << 1)];
        int i = 0;
        for (int j = 0; i < l; i++) {
            int next = j + 1;
            // & 240 then >>> 4 selects the high nibble, & 15 the low. j moves two places per byte
            // and fills out, whose length is 2*l. Null data throws NullPointerException.
            out[j] = toDigits[(data[i] & 240) >>> 4];
            j = next + 1;
            out[next] = toDigits[data[i] & 15];
        }
        return out;
    }

    /**
     * Returns null for a null string or an unsupported charset instead of throwing.
     */
    private static byte[] getBytesWithCharset(String string, String charset) {
        if (string == null) {
            return null;
        }
        try {
            return string.getBytes(charset);
        } catch (UnsupportedEncodingException e) {
            return null;
        }
    }
}
