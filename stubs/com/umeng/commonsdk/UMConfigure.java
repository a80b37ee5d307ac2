// Stand-in for Umeng's UMConfigure (com.umeng.umsdk:common is served, but its classes carry no stack-map frames
// and fail verification on this host's JVM): it records each call by printing one line
// `UMConfigure <method> <arguments>`.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    private static void record(String method, Object... args) {
        StringBuilder line = new StringBuilder("UMConfigure ").append(method);
        for (Object arg : args) {
            line.append(' ').append(arg);
        }
        System.out.println(line);
    }

    public static void preInit(Context context, String appkey, String channel) {
        record("preInit", appkey, channel);
    }

    public static void init(Context context, int deviceType, String pushSecret) {
        record("init", deviceType, pushSecret);
    }
}
