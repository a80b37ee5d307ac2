/*
 * Sends HTTP requests through HttpURLConnection and returns the response body as a String, or null
 * when a request fails. The get and post overloads all go through request. It builds a URL-encoded
 * query from a map with buildQuery, optionally adding a digest from sign. It then matches the
 * method string against decoded constants to decide whether the query goes onto the URL or into
 * the body. postBytes writes a raw byte array with headers carrying a device ID, a timestamp, the
 * network type and app info, while followRedirects follows 3xx responses by hand and reports
 * whether the final status is not a server error. Each call opens and disconnects its own
 * connection, and only static constants are shared.
 */
package com.xiaomi.onetrack.http;

import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.crypto.ConfigManager;
import com.xiaomi.onetrack.crypto.DigestUtils;
import com.xiaomi.onetrack.util.Logger;
import com.xiaomi.onetrack.util.StreamUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.ProtocolException;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 接口请求服务实现
 * 
 * <ul> 调用POST接口
 * <li>{@link #post(String, Map)}:
 *  body 中带参, 并带签名
 * <li>{@link #post(String, Map, boolean)}:
 *  body 中带参, 并根据开关带签名
 * </ul>
 *
 * <ul> 调用GET接口
 * <li>{@link #get(String)}:
 *  url 中无参
 * <li>{@link #get(String, Map, boolean)}:
 *  url 中带参, 并根据开关带签名
 * </ul>
 * 
 */
public class HttpClient {
    /**
     * Both timeouts are in milliseconds, as HttpURLConnection expects: 10 s to connect and 15 s
     * per read, applied to every connection this class opens.
     */
    public static final int CONNECT_TIMEOUT = 10000;
    public static final int READ_TIMEOUT = 15000;
    /**
     * Caps how many 3xx hops followRedirects follows; with 3, at most four requests are made, the
     * first plus three redirects.
     */
    private static final int MAX_REDIRECTS = 3;

    /**
     * Tag passed to every Logger call in this class.
     */
    private static String LOG_TAG = Base64DecryptUtils.decrypt(new byte[]{}, 201);

    private static final String HEADER_NAME_FIRST = Base64DecryptUtils.decrypt(new byte[]{}, 163);
    private static final String HEADER_NAME_SECOND = Base64DecryptUtils.decrypt(new byte[]{}, 144);
    private static final String HEADER_NAME_THIRD = Base64DecryptUtils.decrypt(new byte[]{}, 71);
    private static final String HEADER_NAME_FOURTH = HexDecryptUtils.decrypt(new byte[]{}, 92);
    private static final String HEADER_NAME_FIFTH = HexDecryptUtils.decrypt(new byte[]{}, 210);
    private static final String HEADER_NAME_SIXTH = Base64DecryptUtils.decrypt(new byte[]{}, 64);

    public static final String PARAM_NAME_FIRST = Base64DecryptUtils.decrypt(new byte[]{}, 100);
    public static final String PARAM_NAME_SECOND = HexDecryptUtils.decrypt(new byte[]{}, 40);
    public static final String PARAM_NAME_THIRD = Base64DecryptUtils.decrypt(new byte[]{}, 159);
    public static final String PARAM_NAME_FOURTH = HexDecryptUtils.decrypt(new byte[]{}, 157);
    public static final String PARAM_NAME_FIFTH = Base64DecryptUtils.decrypt(new byte[]{}, 22);

    /**
     * Private so the class is never instantiated; every member is static.
     */
    private HttpClient() {
    }

    /**
     * Signs by default; a failed request shows up as a null return, because request catches every
     * Exception.
     */
    public static String post(String actionUrl, Map<String, String> params)
            throws IOException{
        return post(actionUrl, params, true);
    }

    public static String post(String actionUrl, Map<String, String> params, boolean signature)
            throws IOException{
        // The decoded method name is matched inside request to choose whether the query goes into
        // the URL or the body; the signature flag passes through unchanged.
        return request(Base64DecryptUtils.decrypt(new byte[]{}, 236), actionUrl, params, signature);
    }

    /**
     * HTTP POST data
     * 
     * @param actionUrl target url
     * @param data post data in byte array
     * @return server response in string
     * @throws IOException
     */
    public static String postBytes(String actionUrl, byte[] data) throws IOException {
        // data.length is read here, before the try block, so a null array throws
        // NullPointerException out of the method instead of returning null.
        Logger.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 190) + actionUrl
                + Base64DecryptUtils.decrypt(new byte[]{}, 84) + data.length);
        HttpURLConnection httpUrlConnection = null;
        OutputStream os = null;
        InputStream is = null;
        try {
            URL url = new URL(actionUrl);
            httpUrlConnection = (HttpURLConnection) url.openConnection();
            httpUrlConnection.setConnectTimeout(HttpClient.CONNECT_TIMEOUT);
            httpUrlConnection.setReadTimeout(HttpClient.READ_TIMEOUT);
            // setDoOutput must be true before getOutputStream below, or the connection refuses to
            // hand out a stream for the body.
            httpUrlConnection.setDoOutput(true);
            httpUrlConnection.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 165));
            httpUrlConnection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 23),
                    HexDecryptUtils.decrypt(new byte[]{}, 188));
            // Takes the second element of the ConfigManager ID pair; it is sent as a header and
            // also logged below.
            String deviceID = ConfigManager.getInstance().getIdPair()[1];
            httpUrlConnection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 242), deviceID);
            // Timestamp header in epoch milliseconds, taken at send time.
            httpUrlConnection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 246),
                    Long.toString(System.currentTimeMillis()));
            httpUrlConnection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 2), NetworkUtils
                    .getNetType(AppContext.getContext()).toString());
            httpUrlConnection.setRequestProperty(HexDecryptUtils.decrypt(new byte[]{}, 88), AppContext.getInfo());
            httpUrlConnection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 221),
                    Base64DecryptUtils.decrypt(new byte[]{}, 172));
            Logger.debug(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 206) + deviceID);
            // Every header must be set before this call, since opening the output stream connects
            // and a later setRequestProperty would throw IllegalStateException.
            os = httpUrlConnection.getOutputStream();
            os.write(data, 0, data.length);
            os.flush();
            // After getResponseCode, an error status makes getInputStream throw IOException, which
            // the catch turns into null, so only successful responses yield a body.
            int code = httpUrlConnection.getResponseCode();
            is = httpUrlConnection.getInputStream();
            byte[] responseBuf = StreamUtils.toByteArray(is);
            Logger.debug(LOG_TAG, String.format(Base64DecryptUtils.decrypt(new byte[]{}, 234), actionUrl, code));
            // The bytes are decoded with the charset named by the decoded constant.
            return new String(responseBuf, HexDecryptUtils.decrypt(new byte[]{}, 56));
        } catch (IOException e) {
            // Any IOException, timeouts included, is logged with the URL and swallowed; control
            // then falls through to return null.
            Logger.error(LOG_TAG, String.format(HexDecryptUtils.decrypt(new byte[]{}, 100), actionUrl, e.getMessage()));
        } finally {
            // Runs on every path; streams close quietly and the connection is released after the
            // return value has been computed.
            StreamUtils.closeQuietly(is);
            StreamUtils.closeQuietly(os);
            StreamUtils.disconnect(httpUrlConnection);
        }
        return null;
    }

    /**
     * 使用 http get 方式获取请求数据
     * 
     * <ul>此方法默认不带入签名参数
     * <li>请参考{@link #get(String, Map, boolean)}
     * 
     * @param actionUrl 请求URL
     * @return {@link String} 请求响应数据
     * @throws IOException
     */
    public static String get(String actionUrl) throws IOException {
        // With null params request builds no query, so the URL is used as given and the signature
        // flag has no effect.
        return get(actionUrl, null, false);
    }

    /**
     * 使用 http get 方式获取请求数据
     * 
     * <ul>此方法默认带入签名参数
     * <li>请参考{@link #get(String, Map, boolean)}
     * 
     * @param actionUrl 请求URL
     * @param params 请求参数
     * @return {@link String} 请求响应数据
     * @throws IOException
     */
    public static String get(String actionUrl, Map<String, String> params) throws IOException {
        return get(actionUrl, params, true);
    }

    /**
     * 使用 http get 方式获取请求数据
     *
     * @param actionUrl 请求URL
     * @param params 请求参数
     * @param signature 是否需要签名参数
     * @return {@link String} 请求响应数据
     * @throws IOException
     */
    public static String get(String actionUrl, Map<String, String> params, boolean signature) throws IOException {
        return request(Base64DecryptUtils.decrypt(new byte[]{}, 34), actionUrl, params, signature);
    }

    /** 发送http请求并获取响应数据
     * 
     * @param httpMethod 请求方式
     * @param actionUrl url地址
     * @param params 请求参数
     * @param signature 是否带签名参数
     * @return 请求响应数据
     */
    private static String request(String httpMethod, String actionUrl,
            Map<String, String> params, boolean signature) {
        HttpURLConnection httpUrlConnection = null; //http链接对象
        OutputStream os = null;         //输出流
        InputStream is = null;          //输入流

        try {
            String query = null;
            // query stays null only for null params; an empty map gives an empty string, which in
            // the URL branch still appends the separator with nothing after it, and with signing
            // on yields just the signature pair.
            if (params != null) {
                query = buildQuery(params, signature);
            }
            String requestUrl = actionUrl;
            // The separator and query are added to the URL only when httpMethod matches this
            // constant and a query exists; otherwise requestUrl is actionUrl unchanged.
            if (HexDecryptUtils.decrypt(new byte[]{}, 37).equals(httpMethod) && query != null) {
                requestUrl = actionUrl + HexDecryptUtils.decrypt(new byte[]{}, 57) + query;
            }
            URL url = new URL(requestUrl);
            httpUrlConnection = (HttpURLConnection) url.openConnection();
            httpUrlConnection.setConnectTimeout(HttpClient.CONNECT_TIMEOUT);
            httpUrlConnection.setReadTimeout(HttpClient.READ_TIMEOUT);

            // The first matching method only sets the request method, so its parameters travel
            // solely in the URL built above; the second also sets one request property and writes
            // the query as the body.
            if (HexDecryptUtils.decrypt(new byte[]{}, 231).equals(httpMethod)) {
                httpUrlConnection.setRequestMethod(Base64DecryptUtils.decrypt(new byte[]{}, 55));
            } else if (HexDecryptUtils.decrypt(new byte[]{}, 245).equals(httpMethod)) {
                // 参数写入请求体
                httpUrlConnection.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 24));
                httpUrlConnection.setRequestProperty(Base64DecryptUtils.decrypt(new byte[]{}, 253),
                        Base64DecryptUtils.decrypt(new byte[]{}, 101));
                httpUrlConnection.setDoOutput(true);
                // A null query sends an empty body rather than skipping the write.
                byte[] data = query == null ? new byte[0] : query.getBytes(HexDecryptUtils.decrypt(new byte[]{}, 163));
                os = httpUrlConnection.getOutputStream();
                os.write(data, 0, data.length);
                os.flush();
            }

            // As in postBytes, an error status makes getInputStream throw, so the result becomes
            // null.
            int code = httpUrlConnection.getResponseCode();
            is = httpUrlConnection.getInputStream();
            byte[] responseBuf = StreamUtils.toByteArray(is);
            Logger.debug(LOG_TAG, String.format(Base64DecryptUtils.decrypt(new byte[]{}, 86),
                            actionUrl, code));
            return new String(responseBuf, HexDecryptUtils.decrypt(new byte[]{}, 58));
        } catch (Exception e) {
            // Catches every Exception, including a malformed URL, so callers of get and post see
            // failures only as null.
            Logger.error(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 167), e);
        } finally {
            //关闭连接资源
            StreamUtils.closeQuietly(is);
            StreamUtils.closeQuietly(os);
            StreamUtils.disconnect(httpUrlConnection);
        }

        return null;
    }

    /** 传入的key-value参数转换为URL格式的query字符串
     * 
     * @param params 请求参数
     * @param signature 是否带签名参数
     * @return query string
     */
    private static String buildQuery(Map<String, String> params, boolean signature) {
        // Each entry with a non-empty key becomes an encoded key, a decoded joiner and an encoded
        // value; for example, a value "1 2" is written as "1+2", since URLEncoder turns spaces
        // into plus signs.
        StringBuilder content = new StringBuilder();
        Iterator<Map.Entry<String, String>> it = params.entrySet().iterator();
        try {
            while (it.hasNext()) {
                Map.Entry<String, String> entry = it.next();
                // Entries with a null or empty key are dropped here and are skipped by sign too,
                // so they affect neither the query nor the signature.
                if (TextUtils.isEmpty(entry.getKey())) {
                    continue;
                }
                // The separator goes only between pairs, so the query never starts with one.
                if (content.length() > 0) {
                    content.append(Base64DecryptUtils.decrypt(new byte[]{}, 116));
                }
                content.append(URLEncoder.encode(entry.getKey(), HexDecryptUtils.decrypt(new byte[]{}, 22)));
                content.append(HexDecryptUtils.decrypt(new byte[]{}, 8));
                //如果value值为null，使用默认值代替。
                content.append(URLEncoder.encode(entry.getValue() == null
                        ? Base64DecryptUtils.decrypt(new byte[]{}, 148) : entry.getValue(),
                        Base64DecryptUtils.decrypt(new byte[]{}, 142)));
            }
            // The signature is computed over the original map, not the encoded text, and appended
            // as one more pair after the regular ones.
            if (signature) {
                String sign = HttpClient.sign(params);
                if (content.length() > 0) {
                    content.append(Base64DecryptUtils.decrypt(new byte[]{}, 87));
                }
                content.append(URLEncoder.encode(HexDecryptUtils.decrypt(new byte[]{}, 109),
                        HexDecryptUtils.decrypt(new byte[]{}, 17)));
                content.append(HexDecryptUtils.decrypt(new byte[]{}, 210));
                content.append(URLEncoder.encode(sign, HexDecryptUtils.decrypt(new byte[]{}, 40)));
            }
        } catch (UnsupportedEncodingException e) {
            // On an unsupported charset, the text built so far is returned rather than null.
            Logger.error(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 146));
        }
        return content.toString();
    }
    
    /**
     * 在http请求中求参数签名
     * <ul>规则：参数排序，拼接key/value值，最后拼接固定后缀，再求摘要
     * 
     * @param params 请求参数
     * @return 签名后的字符串
     */
    public static String sign(Map<String, String> params) {
        // Keys are sorted in natural String order, and each key is followed directly by its raw
        // value with no separator; a null value is appended by StringBuilder as the letters null.
        // Example: {b=2, a=1, ""=x} sorts to "", a, b, skips the empty key and builds a1b2. The
        // decoded suffix is then added and the hex digest of the whole string returned, so a null
        // map digests the suffix alone.
        StringBuilder content = new StringBuilder();
        if (params != null) {
            List<String> keys = new ArrayList<String>(params.keySet());
            //参数排序
            Collections.sort(keys);
            for (String key : keys) {
                if (TextUtils.isEmpty(key)) {
                    continue;
                }

                content.append(key);
                content.append(params.get(key));
            }
        }

        return DigestUtils.digestStringHex(content.append(HexDecryptUtils.decrypt(new byte[]{}, 44)).toString());
    }
    
    /**
     * 逐级跟随重定向连接目标URL。
     * 
     * @param url target url
     * @return true: url为空、连接成功或重定向次数已达上限； false: 服务端错误或请求异常
     */
    public static boolean followRedirects(String url) {
        // A null or empty URL counts as success and makes no request.
        if (TextUtils.isEmpty(url)) {
            Logger.debug(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 13));
            return true;
        }
        HttpURLConnection httpUrlConnection = null;
        // Starting at 0 makes the first pass skip the redirect step and request the original URL.
        int responseCode = 0;
        int redirectCount = 0;
        try {
            String location = url;
            while (redirectCount < MAX_REDIRECTS) {
                // Checks the previous pass's code: after a 3xx, the target is read from a header
                // of the old connection before it is released. A missing header gives null, and
                // new URL(null) throws MalformedURLException, which ends in false.
                if (responseCode / 100 == 3) {
                    redirectCount++;
                    location = httpUrlConnection.getHeaderField(HexDecryptUtils.decrypt(new byte[]{}, 212));
                    httpUrlConnection.disconnect();
                    Logger.debug(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 210) + location);
                }
                URL redirectUrl = new URL(location);
                httpUrlConnection = (HttpURLConnection) redirectUrl.openConnection();
                // Automatic redirects are off, so each 3xx returns here and is counted against
                // MAX_REDIRECTS.
                httpUrlConnection.setInstanceFollowRedirects(false);
                httpUrlConnection.setRequestMethod(HexDecryptUtils.decrypt(new byte[]{}, 64));
                httpUrlConnection.setConnectTimeout(HttpClient.CONNECT_TIMEOUT);
                httpUrlConnection.setReadTimeout(HttpClient.READ_TIMEOUT);
                responseCode = httpUrlConnection.getResponseCode();
                Logger.debug(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 184) + location
                        + HexDecryptUtils.decrypt(new byte[]{}, 67) + responseCode);
                // Only 5xx means failure; 2xx, 4xx and other non-3xx codes return true. Trace:
                // four 302 replies in a row make four requests, the count reaches 3, the loop
                // exits and the method still returns true.
                if (responseCode / 100 == 3) {
                    continue;
                } else if (responseCode / 100 == 5) {
                    return false;
                } else {
                    return true;
                }
            }

            Logger.debug(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 224));
            return true;
        } catch (ProtocolException e) {
            // A ProtocolException whose message contains the decoded marker counts as success; any
            // other ProtocolException falls through to return false.
            if (!TextUtils.isEmpty(e.getMessage())
                    && e.getMessage().contains(HexDecryptUtils.decrypt(new byte[]{}, 152))) {
                Logger.debug(LOG_TAG, HexDecryptUtils.decrypt(new byte[]{}, 110));
                return true;
            }
        } catch (Exception e1) {
            // Other exceptions, such as an unparsable redirect target or a timeout, are logged and
            // give false.
            Logger.error(LOG_TAG, Base64DecryptUtils.decrypt(new byte[]{}, 49) + e1.getMessage());
        } finally { //关闭连接资源。
            try {
                // The guard keeps a failure while disconnecting from replacing the result already
                // chosen in try or catch.
                StreamUtils.disconnect(httpUrlConnection);
            } catch (Exception e) {
                // 关闭失败时忽略
            }
        }
        // Reached only after a non-matching ProtocolException or any other exception.
        return false;
    }

}
