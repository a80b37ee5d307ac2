// Stand-in for the Mi game-center SDK entry point (vendor SDK, not served here). Billing answers unpaid
// (cancelled, -18004) unless a test sets it to paid; sign-in signs in with an account made from the device's id
// (ANDROID_ID of the activity handed in), or refuses (-102) when a test says so, and answers -18006 (in progress)
// to a sign-in asked for while another is under way; billing answers -102 (session not accepted) when a test says
// so; exit shows a plain confirm dialog and answers 10001 (exit) or 10002 (stay). Answers arrive on the main
// thread, as the SDK's do.
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;
import com.xiaomi.gamecenter.sdk.entry.MiBuyInfo;
import com.xiaomi.gamecenter.sdk.entry.MiReportOrder;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class MiCommplatform {
    public static final int CODE_SUCCESS = 0;
    public static final int CODE_LOGIN_FAIL = -102;
    public static final int CODE_PAY_CANCEL = -18004;
    public static final int CODE_IN_PROGRESS = -18006;
    public static final int CODE_EXIT = 10001;
    public static final int CODE_EXIT_CANCEL = 10002;

    private static final MiCommplatform INSTANCE = new MiCommplatform();
    private static boolean paid = false;
    private static boolean loginRefused = false;
    private static boolean payLoginFailed = false;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<MiReportOrder> reportedOrders = new ArrayList<>();
    private boolean userAgreed;
    private MiAccountInfo account;
    private Runnable loginTask;

    public static MiCommplatform getInstance() {
        return INSTANCE;
    }

    /** Test only: makes billing answer paid (true) or unpaid (false, the default). */
    public static void setPaid(boolean value) {
        paid = value;
    }

    /** Test only: makes sign-in refuse (true) or sign in (false, the default). */
    public static void setLoginRefused(boolean value) {
        loginRefused = value;
    }

    /** Test only: makes billing answer -102 (true), as for a session the SDK no longer accepts, or as usual (false). */
    public static void setPayLoginFailed(boolean value) {
        payLoginFailed = value;
    }

    public void onUserAgreed(Activity activity) {
        userAgreed = true;
    }

    public void miLogin(final Activity activity, final OnLoginProcessListener listener) {
        if (loginTask != null && handler.hasCallbacks(loginTask)) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.finishLoginProcess(CODE_IN_PROGRESS, null);
                }
            });
            return;
        }
        loginTask = new Runnable() {
            @Override
            public void run() {
                if (loginRefused) {
                    account = null;
                    listener.finishLoginProcess(CODE_LOGIN_FAIL, null);
                    return;
                }
                String deviceId = Settings.Secure.getString(activity.getContentResolver(), Settings.Secure.ANDROID_ID);
                String uid = UUID.nameUUIDFromBytes((activity.getPackageName() + ":" + deviceId).getBytes()).toString();
                account = new MiAccountInfo(uid, "mi_" + uid.substring(0, 8), UUID.randomUUID().toString());
                listener.finishLoginProcess(CODE_SUCCESS, account);
            }
        };
        handler.post(loginTask);
    }

    public void miUniPay(Activity activity, final MiBuyInfo buyInfo, final OnPayProcessListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.finishPayProcess(payLoginFailed ? CODE_LOGIN_FAIL : paid ? CODE_SUCCESS : CODE_PAY_CANCEL);
            }
        });
    }

    public void miReportOrder(MiReportOrder reportOrder) {
        reportedOrders.add(reportOrder);
    }

    public void miAppExit(final Activity activity, final OnExitListner listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setMessage("Exit the game?")
                        .setCancelable(false)
                        .setPositiveButton("Exit", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onExit(CODE_EXIT);
                            }
                        })
                        .setNegativeButton("Stay", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                listener.onExit(CODE_EXIT_CANCEL);
                            }
                        })
                        .show();
            }
        });
    }
}
