/*
 * Encrypts and decrypts short strings with an asymmetric key pair held in a
 * java.security.KeyStore. Both public methods load the store and call ensureKeyPair, which creates
 * the pair when its alias is missing. They then encrypt with the certificate's public key or
 * decrypt with the private key, exchanging ciphertext as default Base64. Key creation depends on
 * the API level: KeyPairGeneratorSpec on 18 to 22, a reflective builder from 23, nothing below 18.
 * Both public methods are static synchronized, so they serialize on the class.
 */
package com.xiaomi.onetrack.crypto;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.security.KeyPairGeneratorSpec;
import android.util.Base64;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.util.Logger;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.math.BigInteger;
import java.security.InvalidAlgorithmParameterException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PrivateKey;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.crypto.Cipher;
import javax.security.auth.x500.X500Principal;

public class KeyStoreHelper {
    /**
     * Read by CipherUtils.sortedDigest; built from a zero-length byte array by createEmptyString.
     */
    public static final String defaultValue = createEmptyString();
    private static final String keyAliasName = HexDecryptUtils.decrypt(new byte[]{}, 247);
    private static final String aliasName = HexDecryptUtils.decrypt(new byte[]{}, 155);
    private static final String providerName = HexDecryptUtils.decrypt(new byte[]{}, 64);
    private static final String transformName = Base64DecryptUtils.decrypt(new byte[]{}, 122);

    /**
     * Returns null without throwing when no certificate is found, as when ensureKeyPair could not
     * create the pair or the API level is below 18. Other failures, such as an unknown cipher or
     * key store type, reach the caller.
     */
    public static synchronized String encryptWithKeyStore(Context c, String val) throws Exception {
        String encryption = null;
        Cipher inCipher = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 149));
        KeyStore keyStore = KeyStore.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 233));
        // A KeyStore must be loaded before containsAlias, getCertificate or getKey, or those calls
        // throw KeyStoreException; load(null) does this without an input stream.
        keyStore.load(null);
        ensureKeyPair(c, keyStore);
        Certificate cert = keyStore.getCertificate(HexDecryptUtils.decrypt(new byte[]{}, 253));
        if (cert != null) {
            inCipher.init(Cipher.ENCRYPT_MODE, cert.getPublicKey());
            // Base64.DEFAULT output may contain line breaks; decryptWithKeyStore decodes with the
            // same flag.
            encryption = Base64.encodeToString(inCipher.doFinal(val.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 118))), Base64.DEFAULT);
        }
        return encryption;
    }

    /**
     * Unlike encryptWithKeyStore, it never returns null on failure; a missing key or bad
     * ciphertext surfaces as an exception to the caller.
     */
    public static synchronized String decryptWithKeyStore(Context c, String encryption) throws Exception {
        Cipher output = Cipher.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 162));
        KeyStore keyStore = KeyStore.getInstance(HexDecryptUtils.decrypt(new byte[]{}, 45));
        keyStore.load(null);
        ensureKeyPair(c, keyStore);
        output.init(Cipher.DECRYPT_MODE, (PrivateKey) keyStore.getKey(HexDecryptUtils.decrypt(new byte[]{}, 62), null));
        // The plaintext bytes are read with a named charset, which must match the encrypt side for
        // text to round-trip.
        return new String(output.doFinal(Base64.decode(encryption, Base64.DEFAULT)), Base64DecryptUtils.decrypt(new byte[]{}, 176));
    }

    private static String createEmptyString() {
        try {
            return new String(new byte[0], HexDecryptUtils.decrypt(new byte[]{}, 140));
        } catch (Exception e) {
            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 52), e.getMessage());
            return "";
        }
    }

    // Creates the key pair only when the key store does not hold the alias yet
    private static void ensureKeyPair(Context c, KeyStore keyStore) {
        try {
            if (!keyStore.containsAlias(Base64DecryptUtils.decrypt(new byte[]{}, 65))) {
                // Below API 18 neither branch runs, so no pair is created and later lookups find
                // nothing.
                int api = Build.VERSION.SDK_INT;
                if (api >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    if (api < Build.VERSION_CODES.M) {
                        createKeyPairApi18(c);
                    } else {
                        createKeyPairReflective();
                    }
                }
            }
        } catch (Throwable e) {
            // Every Throwable, including LinkageError from the reflective path, is logged and
            // swallowed, so callers carry on and fail or return null later.
            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 54), Base64DecryptUtils.decrypt(new byte[]{}, 162), e);
        }
    }

    @TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
    private static void createKeyPairApi18(Context c) throws KeyStoreException, NoSuchProviderException, NoSuchAlgorithmException, InvalidAlgorithmParameterException {
        // Certificate validity runs from now to one year later, with a fixed serial number.
        Calendar start = new GregorianCalendar();
        Calendar end = new GregorianCalendar();
        end.add(Calendar.YEAR, 1);
        KeyPairGeneratorSpec spec = new KeyPairGeneratorSpec.Builder(c).setAlias(HexDecryptUtils.decrypt(new byte[]{}, 139)).setSubject(new X500Principal(HexDecryptUtils.decrypt(new byte[]{}, 213))).setSerialNumber(BigInteger.valueOf(1337L)).setStartDate(start.getTime()).setEndDate(end.getTime()).build();
        KeyPairGenerator kpg = KeyPairGenerator.getInstance(Base64DecryptUtils.decrypt(new byte[]{}, 34), HexDecryptUtils.decrypt(new byte[]{}, 63));
        kpg.initialize(spec);
        // The returned pair is discarded; later code reaches the keys only through the key store.
        kpg.generateKeyPair();
    }

    // Builds the key pair parameters through reflection on API 23 and above
    private static void createKeyPairReflective() throws ClassNotFoundException, NoSuchFieldException, IllegalAccessException, InvocationTargetException, InstantiationException, NoSuchMethodException, InvalidAlgorithmParameterException, NoSuchProviderException, NoSuchAlgorithmException, LinkageError {
        Class<?> builderClass = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 42));
        if (builderClass != null) {
            Constructor<?> builderCtor = builderClass.getConstructor(String.class, Integer.TYPE);
            Class<?> parameterClass = Class.forName(HexDecryptUtils.decrypt(new byte[]{}, 190));
            // Two static int fields are combined with bitwise OR so the builder gets both flags in
            // one value.
            int purposes = parameterClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 54)).getInt(null) | parameterClass.getDeclaredField(HexDecryptUtils.decrypt(new byte[]{}, 11)).getInt(null);
            Object keyGenParameterSpecBuilder = builderCtor.newInstance(HexDecryptUtils.decrypt(new byte[]{}, 41), Integer.valueOf(purposes));
            // The String[] is wrapped in an Object[] so invoke passes it as one argument rather
            // than spreading its elements as varargs. This call passes two static String fields,
            // the next call one.
            builderClass.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 218), String[].class).invoke(keyGenParameterSpecBuilder, new Object[]{new String[]{(String) parameterClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 185)).get(null), (String) parameterClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 7)).get(null)}});
            builderClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 141), String[].class).invoke(keyGenParameterSpecBuilder, new Object[]{new String[]{(String) parameterClass.getDeclaredField(Base64DecryptUtils.decrypt(new byte[]{}, 102)).get(null)}});
            Object spec = builderClass.getMethod(Base64DecryptUtils.decrypt(new byte[]{}, 0)).invoke(keyGenParameterSpecBuilder);
            Class<?> kpgClazz = Class.forName(Base64DecryptUtils.decrypt(new byte[]{}, 183));
            if (kpgClazz != null) {
                // The static factory is invoked with a null target and its result cast to
                // KeyPairGenerator. Any reflective failure propagates to ensureKeyPair, which logs
                // it.
                KeyPairGenerator generator = (KeyPairGenerator) kpgClazz.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 199), String.class, String.class).invoke(null, Base64DecryptUtils.decrypt(new byte[]{}, 182), Base64DecryptUtils.decrypt(new byte[]{}, 64));
                kpgClazz.getMethod(HexDecryptUtils.decrypt(new byte[]{}, 17), AlgorithmParameterSpec.class).invoke(generator, spec);
                generator.generateKeyPair();
            }
        }
    }
}
