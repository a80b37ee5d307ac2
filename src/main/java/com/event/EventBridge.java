/*
 * Bridges Java and native code. The native methods carry event names and parameters out, and
 * dispatchResponse delivers results back to a single static listener registered through
 * setResponseListener. Only the most recently set listener receives responses. Until one is set,
 * responses are dropped and an error line is logged instead.
 */
package com.event;

import android.util.Log;

import com.android.lib.string.decrypt.HexDecryptUtils;

public class EventBridge {
    /**
     * Static and shared by every caller. Setting it replaces any earlier listener, and passing
     * null turns delivery off.
     */
    private static ResponseListener responseListener;

    public static void setResponseListener(ResponseListener listener) {
        responseListener = listener;
    }

    public interface ResponseListener {
        void onResponse(int type, String eventName, String params);
    }

    /**
     * Runs on whichever thread calls it. With no listener the response is not queued, so a
     * listener set later never sees it.
     */
    public static void dispatchResponse(int type, String name, String data) {
        if (responseListener != null) {
            responseListener.onResponse(type, name, data);
        } else {
            Log.e(HexDecryptUtils.decrypt(new byte[]{}, 15), HexDecryptUtils.decrypt(new byte[]{}, 62));
        }
    }

    /**
     * Implemented in native code. The library that defines it must be loaded before any of these
     * methods is called, or the call throws UnsatisfiedLinkError.
     */
    public static native void YKLOew(String eventName, String params);

    public static native void XEvMgQ(String eventName, String params, String userParams, String systemParams);

    public static native void MbcuRtpNwZMgr(String eventName);

    public static native void FWprNLmHNBiJiLzSdm(String eventName, String params, String userParams, String systemParams);

    public static native void hwAWEqo(int persion, String eventName, int valueAdd);

    public static native void CflYXFOUtjIZrKzD(String eventName, int valueAdd, float persion);

    public static native void eQcGloCAK(String eventName, int valueAdd, float persion);

    public static native void wrKLGNBbzuGQVAVkOzWE(String eventName, int valueAdd, float persion);

    public static native void kshYYdoFIkzZGDGmW(String eventName, String value, float persion);

    public static native void RpNWJHjgfOdWWHzfJ(String eventName, float persion);

    public static native void ujcZ(String params);

    public static native void wQdlvAxOoAY(String eventName, String value, float persion);

    public static native void OPYVm(int valueAdd);

    public static native void qsJwFL();

    public static native void TJjFZIIhk();

    public static native void jejwxgBwyplGSeBtFf();

    public static native void TSeZIUdRptfSP();

    public static native void jSYNhNApoMs();

    public static native void zOERBEONlyUBUqKSYmYy();
}
