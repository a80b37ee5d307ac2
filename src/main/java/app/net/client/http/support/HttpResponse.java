/*
 * Carries the outcome of one HTTP exchange from AbstractAnalytics to its callers: status code,
 * message, and either a text or a byte body. Fields start as code 500 with empty strings. A call
 * that fails before a reply is read still returns a non-null message and body. bytes stays null
 * unless postBodyForBytes sets it, and time keeps 0 because no shown code writes it.
 */
package app.net.client.http.support;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

public class HttpResponse {
    public int code = 500;
    public String message = "";
    public String body = "";
    public byte[] bytes;
    public long time = 0;

    @Override
    public String toString() {
        return HexDecryptUtils.decrypt(new byte[]{}, 77) + body + '\'' +
                HexDecryptUtils.decrypt(new byte[]{}, 226) + code +
                HexDecryptUtils.decrypt(new byte[]{}, 76) + time +
                Base64DecryptUtils.decrypt(new byte[]{}, 86) + message + '\'' +
                '}';
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getBody() {
        return body;
    }

    public byte[] getBytes() {
        return bytes;
    }

    public void setBytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }
}
