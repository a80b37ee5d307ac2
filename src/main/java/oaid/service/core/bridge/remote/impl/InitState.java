/*
 * Static flags written by AnalyticsBase.init and read by its other methods; both start false.
 */
package oaid.service.core.bridge.remote.impl;

public class InitState {

    public static boolean serviceAvailable;

    public static boolean initialized;
}
