/*
 * Callback interface that receives an AbstractAnalytics result through onResult.
 */
package app.core.analytics;

public interface AdView {

   void onResult(AbstractAnalytics abstractAnalytics);
}
