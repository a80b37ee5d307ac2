/*
 * Abstract base for a login channel. Subclasses must report support, init and login state, and
 * must implement login, logout, sharing, user info, login results and permission requests.
 * Lifecycle hooks and optional features such as invites or opening a mini program default to doing
 * nothing. Results come back through AdView callbacks, and each lifecycle hook receives the host
 * Activity so a channel can react to it.
 */
package com.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.Toast;

import java.util.HashMap;

import app.ads.lifecycle.SdkLifecycleProxy;
import app.core.analytics.AbstractAnalytics;
import app.core.analytics.AdView;

/**
 * 登录功能提供器
 */
public abstract class LoginProvider {
    public abstract boolean isSupport();

    /**
     * 登录渠道的类型
     */
    public abstract int getType();

    /**
     * The default null means the channel has no app id unless a subclass overrides this.
     */
    public String getAppid() {
        return null;
    }


    public abstract boolean isInited();

    /**
     * The default ignores both arguments, so the runnable runs only if a subclass calls it.
     */
    public void init(Context context, Runnable runnable) {
    }

    public abstract void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    public void onSaveInstanceState(Activity activity, Bundle outState) {

    }

    public void onCreate(Activity activity) {

    }

    public void onStart(Activity activity) {

    }

    public void onResume(Activity activity) {

    }

    public void onPause(Activity activity) {

    }

    public void onStop(Activity activity) {

    }

    public void onRestart(Activity activity) {

    }

    public void onNewIntent(Activity activity, Intent intent) {

    }

    public void onConfigurationChanged(Activity activity, Configuration config) {

    }

    public void onDestroy(Activity activity) {

    }

    public abstract boolean isLogined();

    public abstract void login(AdView callback);

    /**
     * By default this request is ignored and the callback is never called.
     */
    public void login(int type, AdView callback) {

    }

    public void setUserInfo(HashMap<String, String> userInfo) {

    }


    /**
     * 获取用户信息
     */
    public abstract AbstractAnalytics getUserInfo();

    public abstract void share(HashMap<String, String> info, AdView callback);

    /**
     * This default does nothing and never calls the callback.
     */
    public void invite(HashMap<String, String> info, AdView callback) {

    }

    public void invite(HashMap<String, String> info) {

    }

    /**
     * The default is FALSE; the return type is a boxed Boolean, so an override could return null.
     */
    public Boolean inviteEnable() {
        return Boolean.FALSE;
    }

    /**
     * The default null means no base info is available.
     */
    public HashMap<String, String> getBaseInfo() {
        return null;
    }

    public abstract AbstractAnalytics getLoginResult();


    /**
     * 跳转其他小程序
     */
    public void launchMiniProgram(String miniId, String path) {

    }

    public void openApplication() {

    }

    public abstract void logout();

    public abstract void updateUserInfo(AdView callback);

    public abstract void updateUserInfo(AdView callback, int mediaId);

    public abstract void askPeopleForSomething(int controls, String[] names, String skippedAskReason, String alertAskReason, AdView callback);

    /**
     * 唤起微信自带的客服系统
     */
    public void openWxCustomer(String openId, String url, AdView callback) {

    }

    public void showText(String content) {
        // The toast uses the context from SdkLifecycleProxy rather than an Activity.
        // Toast.makeText needs a thread with a Looper, so call this from the main thread.
        Toast.makeText(SdkLifecycleProxy.getInstance().getContext(), content, Toast.LENGTH_SHORT).show();
    }
}
