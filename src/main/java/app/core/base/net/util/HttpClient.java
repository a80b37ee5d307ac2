/*
 * Sends asynchronous GET and POST requests through one shared OkHttp client and reports each
 * outcome to an HttpCallback. Both request methods enqueue a call, and OkHttp's response callback
 * hands the response through handleResponse to parseResponse. parseResponse either reports an
 * error itself and returns true, or returns the body bytes so the caller can call onSuccess.
 * Because of that split, a finished call reaches onError or onSuccess, never both. A request with
 * no callback, or a POST with an empty body, is never sent and gets no callback.
 */
package app.core.base.net.util;

import android.util.Pair;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.Proxy;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class HttpClient {
    public static HttpClient instance;
    /**
     * One client serves every request from this instance; each phase times out after 60 seconds,
     * and Proxy.NO_PROXY makes requests ignore any system proxy setting.
     */
    public OkHttpClient client = new OkHttpClient.Builder().connectTimeout(60L, TimeUnit.SECONDS).readTimeout(60L, TimeUnit.SECONDS).writeTimeout(60L, TimeUnit.SECONDS).proxy(Proxy.NO_PROXY).build();

    public HttpClient() {
    }

    /**
     * Lazily creates the shared instance; the second null check inside the lock stops two threads
     * that both saw null from each creating one.
     */
    public static HttpClient getInstance() {
        if (instance == null) {
            synchronized(HttpClient.class) {
                if (instance == null) {
                    instance = new HttpClient();
                }
            }
        }

        return instance;
    }

    /**
     * Static bridge that lets the anonymous Callback classes reach parseResponse on the enclosing
     * HttpClient.
     */
    public static Pair<Boolean, byte[]> handleResponse(HttpClient client, Call call, Response response, HttpCallback callback) throws IOException {
        return client.parseResponse(call, response, callback);
    }

    public void get(String url, final HttpCallback callback) {
        // With no callback the request is never built or sent.
        if (callback == null) {
        } else {
            Request request = (new Request.Builder()).url(url).get().build();
            this.client.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // Transport failures such as a timeout or refused connection are reported with
                    // code 2002.
                    callback.onError(call, 2002, e);
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    Pair<Boolean, byte[]> pair = HttpClient.handleResponse(HttpClient.this, call, response, callback);
                    // True means parseResponse has already called onError, so onSuccess must be
                    // skipped here.
                    if (pair.first) {
                    } else {
                        callback.onSuccess(call, pair.second);
                    }
                }
            });
        }
    }

    // The Boolean is true when the callback has already been told about an error
    public final Pair<Boolean, byte[]> parseResponse(Call call, Response response, HttpCallback callback) throws IOException {
        if (response != null && response.isSuccessful()) {
            // isSuccessful accepts any 2xx code, so this catches e.g. 204 and reports it as 2003;
            // only exactly 200 goes on to read the body.
            if (response.code() != HttpURLConnection.HTTP_OK) {
                response.close();
                callback.onError(call, 2003, new Exception(HexDecryptUtils.decrypt(new byte[]{}, 228)));
                return new Pair<>(true, null);
            } else {
                // OkHttp's bytes() reads the whole body into memory and closes it, so this path
                // needs no explicit close.
                byte[] bytes = response.body().bytes();
                if (bytes != null && bytes.length != 0) {
                    return new Pair<>(false, bytes);
                } else {
                    // A 200 response with an empty body is reported as code 2002, the same code as
                    // a transport failure.
                    callback.onError(call, 2002, new IOException(Base64DecryptUtils.decrypt(new byte[]{}, 166)));
                    return new Pair<>(true, null);
                }
            }
        } else {
            // A null response or a non-2xx code ends up here as code 2001, closing the response
            // first when there is one.
            if (response != null) {
                response.close();
            }
            callback.onError(call, 2001, new Exception(HexDecryptUtils.decrypt(new byte[]{}, 2)));
            return new Pair<>(true, null);
        }
    }

    public void postString(String url, String body, HttpCallback callback) {
        // body must be non-null; it is encoded with the platform default charset before delegating
        // to post.
        this.post(url, body.getBytes(), callback);
    }

    public void post(String url, byte[] body, final HttpCallback callback) {
        // A null or empty body, like a null callback, means nothing is sent and the callback is
        // never called.
        if (body != null && body.length != 0) {
            if (callback == null) {
            } else {
                // The media type comes from the string returned by HexDecryptUtils.decrypt and is
                // attached to the request body.
                MediaType mediaType = MediaType.parse(HexDecryptUtils.decrypt(new byte[]{}, 160));
                RequestBody requestBody = RequestBody.create(mediaType, body);
                Request request = (new Request.Builder()).url(url).post(requestBody).build();
                this.client.newCall(request).enqueue(new Callback() {
                    @Override
                    public void onFailure(Call call, IOException e) {
                        callback.onError(call, 2002, e);
                    }

                    @Override
                    public void onResponse(Call call, Response response) throws IOException {
                        Pair<Boolean, byte[]> pair = HttpClient.handleResponse(HttpClient.this, call, response, callback);
                        if (pair.first) {
                        } else {
                            callback.onSuccess(call, pair.second);
                        }
                    }
                });
            }
        }
    }

    /**
     * onSuccess receives only a non-empty body from a 200 response; onError receives 2001, 2002 or
     * 2003 as set in parseResponse and the failure callbacks.
     */
    public interface HttpCallback {
        void onSuccess(Call call, byte[] body);

        void onError(Call call, int code, Exception e);
    }
}
