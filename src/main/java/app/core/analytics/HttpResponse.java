/*
 * Callback interface delivering a string result through its onWxConfig method.
 */
package app.core.analytics;

public interface HttpResponse {

   void onWxConfig(String result);
}
