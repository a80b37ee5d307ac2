/*
 * Empty type passed as the payload argument of AdSdk's open-result callback.
 */
package ad.agent.base;

public class ReportPayload {
}
