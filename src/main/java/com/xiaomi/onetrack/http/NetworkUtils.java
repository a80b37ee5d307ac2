package com.xiaomi.onetrack.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.xiaomi.onetrack.OneTrack;
import com.xiaomi.onetrack.core.AppContext;
import com.xiaomi.onetrack.util.Logger;

public class NetworkUtils {
    private static final String TAG = null;

    private static final int CODE_16=16, CODE_17=17,CODE_18=18,CODE_19=19,CODE_20=20;

    @SuppressLint({"MissingPermission"})
    public static boolean isNetworkAvailable() {
        Context context = AppContext.getContext();
        boolean isAvailable = false;
        if (context != null) {
            try {

                NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 220))).getActiveNetworkInfo();
                if (networkInfo != null) {
                    isAvailable = networkInfo.isConnectedOrConnecting();
                }
            } catch (Exception e) {
                Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 178), HexDecryptUtils.decrypt(new byte[]{}, 2));
            }
        }
        return isAvailable;
    }

    public static OneTrack.NetType getNetType(Context context) {
        try {

            NetworkInfo networkInfo = ((ConnectivityManager) context.getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 42))).getActiveNetworkInfo();
            if (networkInfo == null || !networkInfo.isConnected()) {
                return OneTrack.NetType.NOT_CONNECTED;
            }
            // 1 = TYPE_WIFI, 0 = TYPE_MOBILE, 9 = TYPE_ETHERNET
            int networkType = networkInfo.getType();
            if (networkType == 1) {
                return OneTrack.NetType.WIFI;
            }
            if (networkType == 0) {
                switch (networkInfo.getSubtype()) {
                    case 1:
                    case 2:
                    case 4:
                    case 7:
                    case 11:
                    case 16:
                        return OneTrack.NetType.MOBILE_2G;
                    case 3:
                    case 5:
                    case 6:
                    case 8:
                    case 9:
                    case 10:
                    case 12:
                    case 14:
                    case 15:
                    case 17:
                        return OneTrack.NetType.MOBILE_3G;
                    case 13:
                    case 18:
                    case 19:
                        return OneTrack.NetType.MOBILE_4G;
                    case 20:
                        return OneTrack.NetType.MOBILE_5G;
                    default:
                        return OneTrack.NetType.UNKNOWN;
                }
            } else if (networkType == 9) {
                return OneTrack.NetType.ETHERNET;
            }
        } catch (Exception e) {
            Logger.logError(Base64DecryptUtils.decrypt(new byte[]{}, 232), Base64DecryptUtils.decrypt(new byte[]{}, 236), e);
        }
        return OneTrack.NetType.UNKNOWN;
    }
}
