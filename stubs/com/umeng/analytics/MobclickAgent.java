// Stand-in for Umeng's MobclickAgent (com.umeng.umsdk:common is served, but its classes carry no stack-map
// frames and fail verification on this host's JVM): it records each call by printing one line
// `MobclickAgent <method> <arguments>`.
package com.umeng.analytics;

import android.content.Context;

import java.util.List;
import java.util.Map;

public class MobclickAgent {
    private static void record(String method, Object... args) {
        StringBuilder line = new StringBuilder("MobclickAgent ").append(method);
        for (Object arg : args) {
            line.append(' ').append(arg);
        }
        System.out.println(line);
    }

    public static void onEventObject(Context context, String eventId, Map<String, Object> map) {
        record("onEventObject", eventId, map);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int du) {
        record("onEventValue", eventId, map, du);
    }

    public static void onKillProcess(Context context) {
        record("onKillProcess");
    }

    public static void onPageStart(String viewName) {
        record("onPageStart", viewName);
    }

    public static void onPageEnd(String viewName) {
        record("onPageEnd", viewName);
    }

    public static void onPause(Context context) {
        record("onPause", context.getClass().getName());
    }

    public static void onResume(Context context) {
        record("onResume", context.getClass().getName());
    }

    public static void onProfileSignIn(String puid) {
        record("onProfileSignIn", puid);
    }

    public static void onProfileSignIn(String provider, String puid) {
        record("onProfileSignIn", provider, puid);
    }

    public static void onProfileSignOff() {
        record("onProfileSignOff");
    }

    public static void setFirstLaunchEvent(Context context, List<String> list) {
        record("setFirstLaunchEvent", list);
    }
}
