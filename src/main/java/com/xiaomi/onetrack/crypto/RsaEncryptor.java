/*
 * Encrypts bytes with an RSA public key, either the built-in key string parsed by
 * parsePublicKeyString or X.509 bytes supplied by the caller and parsed by parsePublicKey. Both
 * public methods catch every exception, log it and return null, so callers must check the result
 * for null. The class keeps no state.
 */
package com.xiaomi.onetrack.crypto;

import android.os.Build;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

/**
 * Stateless RSA encryption helpers.
 */
public class RsaEncryptor {

    public static final String PUBLIC_KEY = null;
    private static final String KEY_ALGORITHM = null;
    private static final String CIPHER_TRANSFORMATION = null;
    private static final String TAG = null;
    private static final String PROVIDER = null;

    /**
     * Encrypts {@code plainData} using the built-in RSA public key.
     *
     * @return encrypted bytes, or {@code null} on error
     */
    public static byte[] encryptWithBuiltinKey(byte[] plainData) throws Exception {
        // Although the method declares throws Exception, the catch block turns every failure into
        // a logged null return.
        try {
            RSAPublicKey publicKey = parsePublicKeyString(Base64DecryptUtils.decrypt(new byte[]{}, 95));
            // The two-argument getInstance asks a named provider for the transformation rather
            // than relying on the platform's default provider order.
            Cipher cipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 103), HexDecryptUtils.decrypt(new byte[]{}, 152));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(plainData);
        } catch (Exception exception) {
            Logger.logException(Logger.buildTag(HexDecryptUtils.decrypt(new byte[]{}, 249)), Base64DecryptUtils.decrypt(new byte[]{}, 110), exception);
            return null;
        }
    }

    /**
     * Builds an RSA public key from X.509-encoded bytes.
     */
    private static RSAPublicKey parsePublicKey(byte[] publicKeyBytes) throws Exception {
        X509EncodedKeySpec spec = new X509EncodedKeySpec(publicKeyBytes);
        // X509EncodedKeySpec expects DER-encoded SubjectPublicKeyInfo bytes; malformed input makes
        // generatePublic throw, and encryptWithKey catches it.
        KeyFactory keyFactory = KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 226));
        return (RSAPublicKey) keyFactory.generatePublic(spec);
    }

    /**
     * Encrypts {@code plainData} with the given X.509-encoded RSA public key.
     *
     * @return encrypted bytes, or {@code null} on error
     */
    public static byte[] encryptWithKey(byte[] rawPublicKey, byte[] plainData) {
        try {
            RSAPublicKey publicKey = parsePublicKey(rawPublicKey);
            // No provider is named here, so the first installed provider that supports the
            // transformation is used.
            Cipher cipher = Cipher.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 139));
            cipher.init(Cipher.ENCRYPT_MODE, publicKey);
            return cipher.doFinal(plainData);
        } catch (Exception exception) {
            Logger.logException(Base64DecryptUtils.decrypt(new byte[]{}, 189), Base64DecryptUtils.decrypt(new byte[]{}, 8), exception);
            return null;
        }
    }

    private static RSAPublicKey parsePublicKeyString(String encodedKey) throws Exception {
        X509EncodedKeySpec spec = new X509EncodedKeySpec(Codec.decode(encodedKey));
        KeyFactory keyFactory;
        // On Android 9 (API 28) and later, the key factory is looked up without a provider;
        // earlier versions name one explicitly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            keyFactory = KeyFactory.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 183));
        } else {
            keyFactory = KeyFactory.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 134), Base64DecryptUtils.decrypt(new byte[]{}, 99));
        }
        // A key that is not RSA makes this cast throw ClassCastException, which
        // encryptWithBuiltinKey catches and turns into null.
        return (RSAPublicKey) keyFactory.generatePublic(spec);
    }


}
