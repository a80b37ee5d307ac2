/*
 * Empty type passed as the result argument of AdSdk's open-result callback.
 */
package ad.config.agent.base;

public class AbstractAnalytics {
}
