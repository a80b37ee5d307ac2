/*
 * Decodes the Base64 bytes, hands the raw bytes and key to HexDecryptUtils.decrypt, and returns
 * its string after a non-null check.
 */
package com.android.lib.string.decrypt;

import com.android.lib.string.decrypt.utils.Base64;

import ad.sdk.guard.Guard;

public final class Base64DecryptUtils {
    public static final Base64DecryptUtils INSTANCE = new Base64DecryptUtils();

    private Base64DecryptUtils() {
    }

    /**
     * src must be non-null, because Guard checks it before any decoding.
     */
    public static final String decrypt(byte[] src, int key) {
        Guard.checkParameterIsNotNull(src, "src");

        String decrypt = HexDecryptUtils.decrypt(Base64.decode(src, 0), key);
        Guard.checkExpressionValueIsNotNull(decrypt, "decrypt(b64Decode,k)");
        return decrypt;
    }
}
