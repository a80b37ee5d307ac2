/*
 * Reports the device's connectivity through the ConnectivityManager's active network.
 * isNetworkAvailable gives a yes/no answer using the app-wide context from AppContext. getNetType
 * sorts the active network of a caller-supplied context into a OneTrack.NetType, and maps mobile
 * subtypes to a generation. Both methods catch exceptions, log them and fall back to a neutral
 * answer (false or UNKNOWN), so callers never see a failure from these checks.
 */
package com.xiaomi.onetrack.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.util.Logger;

public class NetworkUtils {
    private static final String TAG = null;

    /**
     * Only lint's permission check is suppressed; the active-network lookup can still fail at run
     * time, and any exception from it ends in the catch below with a false result.
     */
    @SuppressLint({"MissingPermission"})
    public static boolean isNetworkAvailable() {
        Context context = AppContext.getContext();
        // Stays false when there is no context, when there is no active network, or when the
        // lookup throws.
        boolean isAvailable = false;
        if (context != null) {
            try {

                // The service name comes from Base64DecryptUtils and the result is cast to
                // ConnectivityManager, so a service of any other type throws ClassCastException
                // into the catch.
                NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 220))).getActiveNetworkInfo();
                if (networkInfo != null) {
                    // A network that is still connecting counts as available here, whereas
                    // getNetType requires a completed connection.
                    isAvailable = networkInfo.isConnectedOrConnecting();
                }
            } catch (Exception e) {
                Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 178), HexDecryptUtils.decrypt(new byte[]{}, 2));
            }
        }
        return isAvailable;
    }

    /**
     * A null context throws inside the try, so the method returns UNKNOWN instead of passing the
     * exception on.
     */
    public static OneTrack.NetType getNetType(Context context) {
        try {

            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 42))).getActiveNetworkInfo();
            // Both a missing active network and one that is connecting but not yet connected
            // report NOT_CONNECTED.
            if (networkInfo == null || !networkInfo.isConnected()) {
                return OneTrack.NetType.NOT_CONNECTED;
            }
            int networkType = networkInfo.getType();
            if (networkType == ConnectivityManager.TYPE_WIFI) {
                return OneTrack.NetType.WIFI;
            }
            if (networkType == ConnectivityManager.TYPE_MOBILE) {
                // The subtype picks the generation. For example, TYPE_MOBILE with
                // NETWORK_TYPE_HSPA returns MOBILE_3G and NETWORK_TYPE_LTE returns MOBILE_4G,
                // while unlisted subtypes give UNKNOWN.
                switch (networkInfo.getSubtype()) {
                    case TelephonyManager.NETWORK_TYPE_GPRS:
                    case TelephonyManager.NETWORK_TYPE_EDGE:
                    case TelephonyManager.NETWORK_TYPE_CDMA:
                    case TelephonyManager.NETWORK_TYPE_1xRTT:
                    case TelephonyManager.NETWORK_TYPE_IDEN:
                    case TelephonyManager.NETWORK_TYPE_GSM:
                        return OneTrack.NetType.MOBILE_2G;
                    case TelephonyManager.NETWORK_TYPE_UMTS:
                    case TelephonyManager.NETWORK_TYPE_EVDO_0:
                    case TelephonyManager.NETWORK_TYPE_EVDO_A:
                    case TelephonyManager.NETWORK_TYPE_HSDPA:
                    case TelephonyManager.NETWORK_TYPE_HSUPA:
                    case TelephonyManager.NETWORK_TYPE_HSPA:
                    case TelephonyManager.NETWORK_TYPE_EVDO_B:
                    case TelephonyManager.NETWORK_TYPE_EHRPD:
                    case TelephonyManager.NETWORK_TYPE_HSPAP:
                    case TelephonyManager.NETWORK_TYPE_TD_SCDMA:
                        return OneTrack.NetType.MOBILE_3G;
                    case TelephonyManager.NETWORK_TYPE_LTE:
                    case TelephonyManager.NETWORK_TYPE_IWLAN:
                    // The raw subtype value 19 is grouped with LTE and IWLAN as 4G.
                    case 19:
                        return OneTrack.NetType.MOBILE_4G;
                    case TelephonyManager.NETWORK_TYPE_NR:
                        return OneTrack.NetType.MOBILE_5G;
                    default:
                        return OneTrack.NetType.UNKNOWN;
                }
            } else if (networkType == ConnectivityManager.TYPE_ETHERNET) {
                return OneTrack.NetType.ETHERNET;
            }
        } catch (Exception e) {
            Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 232), Base64DecryptUtils.decrypt(new byte[]{}, 236), e);
        }
        return OneTrack.NetType.UNKNOWN;
    }
}
