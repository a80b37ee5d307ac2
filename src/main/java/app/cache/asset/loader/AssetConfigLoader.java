/*
 * Builds a request URL from a host, a service path and a request path, where the service path
 * comes from an encrypted asset chosen by the app's default host. buildUrl stores the Context in
 * the shared static field, and loadConfig, readAsset, assetExists and getDefaultHost all read that
 * field, so buildUrl (directly or through setHostAndBuildUrl) has to run first. loadConfig names
 * the asset by hashing the default host, then reads it, Base64-decodes it, parses it as JSON and
 * AES-decrypts one field with a key derived from another. When no service path results, buildUrl
 * uses the static serverHost instead, and a non-empty overrideHost replaces serverHost and skips
 * loading the asset.
 */
package app.cache.asset.loader;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.IOException;
import java.io.InputStream;

import org.json.JSONObject;

public class AssetConfigLoader {
    /**
     * Fallback path segment that buildUrl uses when loadConfig yields nothing; setHostAndBuildUrl
     * and overrideHost both overwrite it.
     */
    public static String serverHost = Base64DecryptUtils.decrypt(new byte[]{}, 0xb);
    /**
     * When non-empty, buildUrl copies this into serverHost and never calls loadConfig.
     */
    public static String overrideHost = "";
    /**
     * Set only by buildUrl; every other static method here reads it, so it must be assigned before
     * any of them is called.
     */
    public static Context context;

    // Decrypted once at class load; the results are not kept.
    static {
        HexDecryptUtils.decrypt(new byte[]{}, 0x6c);
        HexDecryptUtils.decrypt(new byte[]{}, 0x4d);
        HexDecryptUtils.decrypt(new byte[]{}, 0xd5);
    }

    /**
     * Returns the decrypted service path, or "" when the asset is missing, decodes to nothing, or
     * parsing or decryption throws; buildUrl treats "" as "use serverHost".
     */
    public static String loadConfig() {
        String internalData = "";
        String internalKey = "";
        // Hashing the default host plus a constant gives each host its own asset name, so
        // switching host meta-data switches which config file is read.
        String fileName = DigestUtils.hashString(getDefaultHost() + HexDecryptUtils.decrypt(new byte[]{}, 0xe6));
        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 0x50),
                Base64DecryptUtils.decrypt(new byte[]{}, 0x50) + getDefaultHost());
        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 0x71),
                HexDecryptUtils.decrypt(new byte[]{}, 0x63) + fileName);
        if (!assetExists(fileName)) {
            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 0x8b),
                    HexDecryptUtils.decrypt(new byte[]{},
                            0xad));
            return "";
        }
        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 0xf7),
                HexDecryptUtils.decrypt(new byte[]{}, 0x56));
        String raw = readAsset(fileName);
        String decoded = Base64Utils.decode(raw);
        if (TextUtils.isEmpty(decoded)) {
            Log.d(HexDecryptUtils.decrypt(new byte[]{}, 0x81),
                    Base64DecryptUtils.decrypt(new byte[]{}, 0xc1));
            return "";
        }
        try {
            JSONObject jsonObject = new JSONObject(decoded);
            internalData = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 0x38), "");
            internalKey = jsonObject.optString(HexDecryptUtils.decrypt(new byte[]{}, 0xc5), "");
            // The AES key depends on both the stored key field and the default host, so an asset
            // only decrypts under the host whose hash named it.
            String keyHex = DigestUtils.hashString(internalKey + HexDecryptUtils.decrypt(new byte[]{}, 0x53) + getDefaultHost());
            return AesUtils.decryptFromBase64(internalData, keyHex);
        } catch (Exception e) {
            Log.d(HexDecryptUtils.decrypt(new byte[]{}, 0x54),
                    Base64DecryptUtils.decrypt(new byte[]{}, 0x56));
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Chooses serverHost by the release flag before building; note that defaultHost becomes
     * buildUrl's host and requestUri its url.
     */
    public static String setHostAndBuildUrl(Context context, boolean isRelease, String requestUri, String defaultHost) {
        if (isRelease) {
            serverHost = Base64DecryptUtils.decrypt(new byte[]{}, 0x7f);
        } else {
            serverHost = Base64DecryptUtils.decrypt(new byte[]{}, 0x57);
        }
        return buildUrl(context, defaultHost, requestUri);
    }

    /**
     * Reads the whole asset into a buffer sized from available() with a single read, decoding it
     * with a decrypted charset name; any exception leaves the result "".
     */
    public static String readAsset(String name) {
        String value = "";
        try {
            InputStream in = context.getAssets().open(name);
            int length = in.available();
            byte[] buffer = new byte[length];
            in.read(buffer);
            value = (new String(buffer, HexDecryptUtils.decrypt(new byte[]{}, 0xa4)));
            in.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Tries one meta-data key, then a second key built from xorDecode output plus a suffix, then
     * falls back to a constant host, so the result is never empty.
     */
    public static String getDefaultHost() {
        String host = NetworkUtils.getMetaDataString(context, HexDecryptUtils.decrypt(new byte[]{}, 0xb1));
        if (TextUtils.isEmpty(host)) {
            byte env[] = {};
            xorDecode(env, 0x70);
            host = NetworkUtils.getMetaDataString(context, new String(env) + HexDecryptUtils.decrypt(new byte[]{}, 0xe1));
        }
        return TextUtils.isEmpty(host) ? Base64DecryptUtils.decrypt(new byte[]{}, 0xa3) : host;
    }

    /**
     * Concatenates a scheme-like prefix, the host, the service path (or serverHost) and the
     * normalized url, choosing one of three forms by whether and how the service path ends.
     */
    public static String buildUrl(Context context, String host, String url) {
        AssetConfigLoader.context = context;
        // An empty host returns "" before any config is loaded.
        if (TextUtils.isEmpty(host)) {
            Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 0xc5),
                    HexDecryptUtils.decrypt(new byte[]{}, 0x23));
            return "";
        }

        String serviceHost = "";
        // In this branch serviceHost stays "", so the first case below uses the overridden
        // serverHost.
        if (!TextUtils.isEmpty(overrideHost)) {
            serverHost = overrideHost;
        } else {
            serviceHost = loadConfig();
        }
        Log.d(HexDecryptUtils.decrypt(new byte[]{}, 0x2b),
                Base64DecryptUtils.decrypt(new byte[]{}, 0x31) + serviceHost);
        // Non-empty urls are forced to begin with a fixed prefix, and host to end with a fixed
        // suffix, so the pieces join without gaps.
        if (!TextUtils.isEmpty(url) && !url.startsWith(Base64DecryptUtils.decrypt(new byte[]{}, 0x95))) {
            url = HexDecryptUtils.decrypt(new byte[]{}, 0xac) + url;
        }
        if (!host.endsWith(HexDecryptUtils.decrypt(new byte[]{}, 0xce))) {
            host += Base64DecryptUtils.decrypt(new byte[]{}, 0xef);
        }
        String finalUrl;
        if (TextUtils.isEmpty(serviceHost)) {
            finalUrl = HexDecryptUtils.decrypt(new byte[]{}
                    , 0x29) + host + serverHost + url;
        } else if (serviceHost.endsWith(Base64DecryptUtils.decrypt(new byte[]{}, 0xf0))) {
            finalUrl = HexDecryptUtils.decrypt(new byte[]{},
                    0x76) + host + serviceHost + url.substring(1, url.length());
        } else {
            finalUrl = Base64DecryptUtils.decrypt(new byte[]{}, 0xb7)
                    + host + serviceHost + url;
        }
        Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 0xad),
                HexDecryptUtils.decrypt(new byte[]{}, 0x5f) + finalUrl);
        return finalUrl;
    }

    /**
     * Lists only the root of the asset directory and compares each entry against the trimmed name;
     * any exception while listing leaves the result false.
     */
    public static boolean assetExists(String filename) {
        AssetManager manager = context.getAssets();
        boolean result = false;
        try {
            String[] fileNames = manager.list("");
            for (int i = 0; i < fileNames.length; i++) {
                if (fileNames[i].equals(filename.trim())) {
                    result = true;
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {

        }
        return result;
    }

    // Undoes chained XOR in place: each byte is XORed with its predecessor, the first with the key.
    public static byte[] xorDecode(byte[] data, Integer key) {
        // Walks from the end so each byte is XORed with a predecessor that is still encoded; e.g.
        // data {1,3}, key 5: data[1]=3^1=2, then data[0]=1^5=4, giving {4,2}.
        int i = data.length - 1;
        while (i > 0) {
            data[i] = (byte) (data[i] ^ data[i - 1]);
            i--;
        }
        data[0] = (byte) (data[0] ^ key);
        return data;
    }
}
