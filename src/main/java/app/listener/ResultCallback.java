/*
 * Reports an outcome: success, plain failure, or an error with message, code and exception.
 */
package app.listener;

/**
 * 结果回调接口（带 String 参数）
 */
public interface ResultCallback {
    void onSuccess();
    void onFailure();
    void onError(String errorMessage, int code, Exception e);
}
