/*
 * Adapts a game-center account SDK to the LoginProvider contract. login hands the current activity
 * to the SDK and, on result code 0, keeps the account in memory; isLogined and getUserInfo read it
 * until logout clears it. Each result goes back to the caller as a MiResult whose type is the SDK
 * code and which copies uid, nickname and session id into a map when an account is present. Share,
 * help requests and customer-service calls answer with code -1 without contacting the SDK.
 */
package com.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnLoginProcessListener;
import com.xiaomi.gamecenter.sdk.entry.MiAccountInfo;

import java.util.HashMap;

import app.ads.lifecycle.SdkLifecycleProxy;
import app.core.analytics.AbstractAnalytics;
import app.core.analytics.AdView;

/**
 * 小米账号登录（小米没有分享、求助、微信客服）
 */
public class MiLoginProvider extends LoginProvider {
    private static final int CODE_NOT_SUPPORTED = -1;

    private boolean inited = false;
    private MiAccountInfo account;

    @Override
    public boolean isSupport() {
        return true;
    }

    @Override
    public int getType() {
        return 1;
    }

    @Override
    public boolean isInited() {
        return inited;
    }

    @Override
    public void init(Context context, Runnable runnable) {
        // No setup happens here. The flag is set before the callback runs, so the callback already
        // sees isInited as true.
        inited = true;
        runnable.run();
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public boolean isLogined() {
        return account != null;
    }

    @Override
    public void login(final AdView callback) {
        // The listener fires later. A non-zero code leaves any earlier account in place but is
        // still passed to the callback together with whatever accountInfo the SDK gave.
        MiCommplatform.getInstance().miLogin(SdkLifecycleProxy.getInstance().getActivity(), new OnLoginProcessListener() {
            @Override
            public void finishLoginProcess(int code, MiAccountInfo accountInfo) {
                if (code == 0) {
                    account = accountInfo;
                }
                callback.onResult(new MiResult(code, accountInfo));
            }
        });
    }

    @Override
    public AbstractAnalytics getUserInfo() {
        // Builds a fresh result with code 0 from the cached account on each call.
        return account == null ? null : new MiResult(0, account);
    }

    @Override
    public void share(HashMap<String, String> info, AdView callback) {
        callback.onResult(new MiResult(CODE_NOT_SUPPORTED, null));
    }

    @Override
    public AbstractAnalytics getLoginResult() {
        return getUserInfo();
    }

    @Override
    public void logout() {
        account = null;
    }

    @Override
    public void updateUserInfo(AdView callback) {
        // Reports the cached account without contacting the SDK, so the callback may receive null
        // when no one is logged in.
        callback.onResult(getUserInfo());
    }

    @Override
    public void updateUserInfo(AdView callback, int mediaId) {
        // The media id is ignored.
        updateUserInfo(callback);
    }

    @Override
    public void askPeopleForSomething(int controls, String[] names, String skippedAskReason, String alertAskReason, AdView callback) {
        callback.onResult(new MiResult(CODE_NOT_SUPPORTED, null));
    }

    @Override
    public void openWxCustomer(String openId, String url, AdView callback) {
        callback.onResult(new MiResult(CODE_NOT_SUPPORTED, null));
    }

    /**
     * Result wrapper: getMessage gives the code as text, and getType gives the code itself.
     */
    private static class MiResult extends AbstractAnalytics {
        private final int code;
        private final MiAccountInfo info;

        MiResult(int code, MiAccountInfo info) {
            this.code = code;
            this.info = info;
        }

        @Override
        public String getMessage() {
            return String.valueOf(code);
        }

        @Override
        public int getType() {
            return code;
        }

        @Override
        public void setResult(HashMap<String, String> map) {
            // With no account, as after a failed login or an unsupported call, the map is left
            // unchanged.
            if (info != null) {
                map.put("uid", info.getUid());
                map.put("nickname", info.getNikename());
                map.put("sessionId", info.getSessionId());
            }
        }
    }
}
