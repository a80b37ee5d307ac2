/*
 * Static helpers that pass payment and event reports straight to the shared SdkAgent, fetching it
 * through getInstance on every call and adding no logic of their own.
 */
package com.midavio;

import java.util.HashMap;

import app.ads.sdk.SdkAgent;

public final class Analytics {
    /**
     * The private constructor keeps the class from being instantiated, so it is only used through
     * its static methods.
     */
    private Analytics() {

    }

    public static void payAmount(double cash, double coin, int source) {
        SdkAgent.getInstance().pay(cash, coin, source);
    }

    public static void trackEvent(String event, HashMap<String, String> values) {
        SdkAgent.getInstance().event(event, values);
    }

    public static native void fqrQlVSSsxqWOmkSE();

    public static void trackEvent(String eventId, String label) {
        SdkAgent.getInstance().event(eventId, label);
    }

    public static void payWithChannel(double currency, String itemId, int number, double price, int source) {
        SdkAgent.getInstance().pay(currency, itemId, number, price, source);
    }
}
