/*
 * Signs request parameters: buildQuery turns a map into a sorted key=value string, and sign
 * computes an HMAC-SHA1 over that string with the secret. The signature therefore depends on the
 * map's content, not its iteration order.
 */
package app.sdk.pay;

import java.util.Map;
import java.util.TreeMap;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class SignUtils {

    // key=value pairs in key order, joined by '&'
    public static String buildQuery(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        // The TreeMap copy sorts keys in String order, with upper case before lower case. For
        // example, {b=2, a=1} gives a=1&b=2, an empty map gives an empty string, and values are
        // not URL-encoded.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(entry.getKey()).append('=').append(entry.getValue());
        }
        return query.toString();
    }

    // HmacSHA1 of the query with the app secret, as lower-case hex
    public static String sign(Map<String, String> params, String secret) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA1");
        mac.init(new SecretKeySpec(secret.getBytes("UTF-8"), "HmacSHA1"));
        byte[] digest = mac.doFinal(buildQuery(params).getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // Each of the 20 digest bytes becomes two hex digits, negative bytes included, giving
            // 40 characters.
            hex.append(String.format("%02x", b));
        }
        return hex.toString();
    }
}
