/*
 * Holds the connect, read and write timeouts, in seconds, that AbstractAnalytics passes to its
 * OkHttpClient, plus an insertion-ordered string map. toString joins all four fields into one
 * text.
 */
package app.net.client.http.support;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.LinkedHashMap;
import java.util.Map;

public class AdView {
    public int connectTimeout = 60;
    public Map<String, String> params = new LinkedHashMap<>();
    public int readTimeout = 60;
    public int writeTimeout = 60;

    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 55) + connectTimeout +
                Base64DecryptUtils.decrypt(new byte[]{}, 180) + params +
                HexDecryptUtils.decrypt(new byte[]{}, 77) + readTimeout +
                HexDecryptUtils.decrypt(new byte[]{}, 67) + writeTimeout +
                '}';
    }
}
