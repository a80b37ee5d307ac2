/*
 * Only holds Listener, which receives each HttpResponse through onResult.
 */
package app.net.client.http.support;

public class HttpCallback {

    public interface Listener {
        void onResult(HttpResponse result);
    }
}
