/*
 * Wraps one shared OkHttpClient in a lazily created singleton and offers GET and POST calls, each
 * either blocking or enqueued with a listener. Timeouts come from a settings object read once in
 * the constructor. Every call writes its outcome into a fresh HttpResponse: the HTTP code and
 * message, plus either the body text or the raw bytes. Asynchronous calls report a failure before
 * any HTTP reply with failureCode, while blocking calls keep the response's defaults when an
 * exception occurs. GET query strings are appended by buildUrl before the request is built.
 */
package app.net.client.http.support;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.IOException;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.ReentrantLock;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import app.cache.asset.loader.Logger;

public class AbstractAnalytics {
    /**
     * Log tag passed to Logger by the request methods, either directly or through getTag().
     */
    public static String TAG = "HttpClientManager";

    /**
     * Set once by getInstance(); the public constructor can still build separate instances, each
     * with its own client.
     */
    public static AbstractAnalytics instance = null;
    /**
     * Code the asynchronous callbacks store when the request fails before any HTTP reply, so a
     * listener can tell it apart from a real status.
     */
    public static int failureCode = -1;

    public OkHttpClient httpClient;
    /**
     * Guards the creation of instance inside getInstance().
     */
    public static ReentrantLock lock = new ReentrantLock();
    public AdView settings;

    /**
     * The outer check skips locking once the instance exists. The inner check, made under the
     * lock, stops two threads that both saw null from each building a client.
     */
    public static AbstractAnalytics getInstance() {
        if (instance == null) {
            lock.lock();
            if (instance == null) {
                instance = new AbstractAnalytics();
            }
            lock.unlock();
        }
        return instance;
    }

    /**
     * Reads the three timeouts, in seconds, from a new AdView and sets no proxy, so requests
     * connect directly. If anything here throws, the exception is dropped and httpClient stays
     * null.
     */
    public AbstractAnalytics() {
        try {
            settings = new AdView();
            // 初始化 OkHttpClient
            httpClient = new OkHttpClient.Builder()
                    .connectTimeout(settings.connectTimeout, TimeUnit.SECONDS)
                    .readTimeout(settings.readTimeout, TimeUnit.SECONDS)
                    .writeTimeout(settings.writeTimeout, TimeUnit.SECONDS)
                    .proxy(Proxy.NO_PROXY)
                    .build();
        } catch (Exception e) {
        }
    }

    /**
     * 获取日志TAG
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * 异步GET请求
     */
    public void getAsync(String url, Map<String, String> params, final HttpCallback.Listener listener, String tag) {
        // Any exception while building the URL or the request, or while enqueuing, is printed, and
        // the listener is never called in that case.
        try {
            // 构建请求URL
            String finalUrl = buildUrl(url, params);
            // 创建请求
            Request request = new Request.Builder()
                    .url(finalUrl)
                    .tag(tag)
                    .get()
                    .build();
            // One result object per call, filled by whichever callback OkHttp runs on its own
            // worker thread.
            final HttpResponse result = new HttpResponse();
            // 异步执行请求
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    Logger.log(getTag(), HexDecryptUtils.decrypt(new byte[]{}, 43) + e.toString());
                    // With no listener the outcome is only logged and nothing is stored.
                    if (listener != null) {
                        result.setCode(failureCode);
                        result.setMessage(e.getMessage());
                        listener.onResult(result);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Logger.log(getTag(), Base64DecryptUtils.decrypt(new byte[]{}, 84) + response.toString());
                    if (listener != null) {
                        result.setCode(response.code());
                        result.setMessage(response.message());
                        // string() reads the whole body into memory, and only when a listener
                        // exists; without one the body is left unread.
                        result.setBody(response.body().string());
                        listener.onResult(result);
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 同步GET请求
     */
    public HttpResponse getSync(String url) {
        // Passing null params makes buildUrl return url unchanged.
        return getSyncWithParams(url, null);
    }

    /**
     * 同步GET请求（带参数）
     */
    public HttpResponse getSyncWithParams(String url, Map<String, String> params) {
        // 构建请求URL
        String finalUrl = buildUrl(url, params);
        // 创建请求
        Request request = new Request.Builder()
                .url(finalUrl)
                .get()
                .build();

        // If execute throws, the exception is printed and the result keeps its defaults: code 500
        // with an empty message and body.
        HttpResponse result = new HttpResponse();
        try {
            // 同步执行请求
            Response response = httpClient.newCall(request).execute();
            result.setCode(response.code());
            result.setMessage(response.message());
            result.setBody(response.body().string());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 当参数为null时返回原url，否则将参数拼接到url之后
     */
    public final String buildUrl(String url, Map<String, String> params) {
        // Null params return the url as given. An empty map also returns it unchanged, because the
        // loop never runs.
        if (params == null) {
            return url;
        }
        StringBuilder builder = new StringBuilder(url);
        boolean isFirstParam = true;
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The marker test applies only to the first entry. For a map of three entries and a
            // url that lacks the marker, this branch runs once and the else branch twice. A url
            // that already contains the marker sends all three entries through the else branch.
            if (isFirstParam && !url.contains(HexDecryptUtils.decrypt(new byte[]{}, 172))) {
                builder.append(HexDecryptUtils.decrypt(new byte[]{}, 78));
                builder.append(entry.getKey());
                builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 98));
                builder.append(entry.getValue());
                isFirstParam = false;
            } else {
                builder.append(HexDecryptUtils.decrypt(new byte[]{}, 104));
                builder.append(entry.getKey());
                builder.append(Base64DecryptUtils.decrypt(new byte[]{}, 109));
                builder.append(entry.getValue());
            }
        }
        return builder.toString();
    }

    /**
     * 异步POST请求
     */
    public final void postAsync(String url, RequestBody body, final HttpCallback.Listener listener, String tag) {
        // Logs the target url and the body's toString before the request is built.
        Logger.log(TAG, HexDecryptUtils.decrypt(new byte[]{}, 29) + url +
                Base64DecryptUtils.decrypt(new byte[]{}, 29) + body.toString());
        // Exceptions while building or enqueuing the request are swallowed without logging, and
        // the listener is not called.
        try {
            // 创建请求
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .tag(tag)
                    .build();
            final HttpResponse result = new HttpResponse();
            // 异步执行请求
            httpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // As in getAsync, a failure before any reply is stored as failureCode with the
                    // exception's message.
                    Logger.log(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 219) + e.toString());
                    if (listener != null) {
                        result.setCode(failureCode);
                        result.setMessage(e.getMessage());
                        listener.onResult(result);
                    }
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Logger.log(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 130) + response.toString());
                    if (listener != null) {
                        result.setCode(response.code());
                        result.setMessage(response.message());
                        result.setBody(response.body().string());
                        listener.onResult(result);
                    }
                }
            });
        } catch (Exception e) {

        }
    }

    /**
     * POST请求
     *
     * @param url      地址
     * @param body     传参
     * @param listener 网络请求回调通知
     */
    public void postAsyncText(String url, String body, final HttpCallback.Listener listener, String tag) {
        // Wraps the text in a RequestBody whose media type is decoded at run time, then hands it
        // to postAsync.
        postAsync(url, RequestBody.create(MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{}, 108)), body), listener, tag);
    }

    /**
     * 同步POST请求
     */
    public HttpResponse postSyncText(String url, String body) {
        // Builds a text RequestBody with a decoded media type and runs it through the blocking
        // postSync.
        return postSync(url, RequestBody.create(MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{}, 17)), body));
    }

    /**
     * 同步POST请求
     */
    public HttpResponse postSyncBytes(String url, byte[] body) {
        // Same as postSyncText, but the body is sent as the given byte array.
        return postSync(url, RequestBody.create(MediaType.parse(Base64DecryptUtils.decrypt(new byte[]{}, 78)), body));
    }

    /**
     * 同步的一般的POST请求
     */
    public HttpResponse postSync(String uploadUrl, RequestBody body) {
        // Logs the url and the body before the blocking call.
        Logger.log(TAG, HexDecryptUtils.decrypt(new byte[]{}, 233) + uploadUrl +
                HexDecryptUtils.decrypt(new byte[]{}, 219) + body.toString());
        Request request = new Request.Builder()
                .url(uploadUrl)
                .post(body)
                .build();
        HttpResponse result = new HttpResponse();
        // Errors are logged through Logger.error rather than printed. If execute throws, the
        // result keeps code 500 and empty strings.
        try {
            Response response = httpClient.newCall(request).execute();
            result.setCode(response.code());
            result.setMessage(response.message());
            result.setBody(response.body().string());
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
        return result;
    }

    public HttpResponse postBytes(String url, byte[] body) {
        // Byte body with a decoded media type; the reply is read as bytes by postBodyForBytes.
        return postBodyForBytes(url, RequestBody.create(MediaType.parse(HexDecryptUtils.decrypt(new byte[]{}, 31)), body));
    }

    /**
     * Same flow as postSync, except that the reply is stored as raw bytes and body stays empty.
     */
    public HttpResponse postBodyForBytes(String uploadUrl, RequestBody body) {
        Logger.log(TAG, HexDecryptUtils.decrypt(new byte[]{}, 165) + uploadUrl +
                HexDecryptUtils.decrypt(new byte[]{}, 184) + body.toString());
        Request request = new Request.Builder()
                .url(uploadUrl)
                .post(body)
                .build();
        HttpResponse result = new HttpResponse();
        try {
            Response response = httpClient.newCall(request).execute();
            result.setCode(response.code());
            result.setMessage(response.message());
            // bytes() loads the whole reply into memory. On failure, bytes stays null.
            result.setBytes(response.body().bytes());
        } catch (Exception e) {
            Logger.error(TAG, e.getMessage());
        }
        return result;
    }
}
