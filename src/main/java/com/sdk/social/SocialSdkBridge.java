/*
 * Connects native code and SocialAgentManager. The native methods pass codes and string maps to
 * native code. The Java static methods fetch SocialAgentManager.getInstance() on every call and
 * forward their arguments unchanged, returning the manager's result as is. Handling of null maps,
 * null strings or unknown channel ids is therefore left entirely to the manager. Most of the Java
 * methods select their target by an integer channelId. invite2, inviteEnable2 and share2 take only
 * a parameter map.
 */
package com.sdk.social;

import com.velsazo.social.SocialAgentManager;

import java.util.HashMap;

public final class SocialSdkBridge {
    /**
     * Native entry point. Nothing in this class calls it, and the native library must be loaded
     * before use.
     */
    public static native void shkq(HashMap<String, String> params);

    public static native void HrjBimHXjGfqQQPD(HashMap<String, String> params);

    public static native void VXdimxb(HashMap<String, String> params);

    public static native void KMPI(int code, HashMap<String, String> params);

    public static native void bttMCmbhoKDs(int code, HashMap<String, String> params);

    public static native void cHickmnizgfrVmRf(int code, HashMap<String, String> params);

    public static native void HjFhhUt(int code, HashMap<String, String> params);

    public static native void nnGRtVFuwSNPC(int code, int i);

    /**
     * No state is kept here. Repeated calls reach the manager each time, so any deduplication or
     * ordering is up to the manager.
     */
    public static void invite2(HashMap<String, String> param) {
        SocialAgentManager.getInstance().invite(param);
    }

    public static boolean inviteEnable2(HashMap<String, String> param) {
        return SocialAgentManager.getInstance().inviteEnable(param);
    }

    /**
     * Returns the manager's map directly; whether the caller may modify it depends on the manager.
     */
    public static HashMap<String, String> getLoginResult2(int channelId) {
        return SocialAgentManager.getInstance().getLoginResult(channelId);
    }

    public static boolean isInited2(int channelId) {
        return SocialAgentManager.getInstance().isInited(channelId);
    }

    public static boolean isSupportSocialAgent2(int channelId) {
        return SocialAgentManager.getInstance().isSupportSocialAgent(channelId);
    }

    public static boolean isLogined2(int channelId) {
        return SocialAgentManager.getInstance().isLogined(channelId);
    }

    public static void launchMiniProgram2(int channelId, String programId, String path) {
        SocialAgentManager.getInstance().launchMiniProgram(channelId, programId, path);
    }

    public static void login2(int channelId) {
        SocialAgentManager.getInstance().login(channelId);
    }

    /**
     * Same as login2, but uses the two-argument login overload so the caller can pass a mode.
     */
    public static void loginWithMode(int channelId, int mode) {
        SocialAgentManager.getInstance().login(channelId, mode);
    }

    public static void logout2(int channelId) {
        SocialAgentManager.getInstance().logout(channelId);
    }

    public static void openApplication(int channelId) {
        SocialAgentManager.getInstance().openApplication(channelId);
    }

    public static void share2(HashMap<String, String> params) {
        SocialAgentManager.getInstance().share(params);
    }

    /**
     * targets is passed through as the same array reference, so changes the manager makes to it
     * are visible to the caller.
     */
    public static void askPeopleForSomething2(int channelId, String[] targets, String title, String content, int action) {
        SocialAgentManager.getInstance().askPeopleForSomething(channelId, targets, title, content, action);
    }

    public static void updateUserInfo2(int channelId, int action) {
        SocialAgentManager.getInstance().updateUserInfo(channelId, action);
    }

    public static HashMap<String, String> getUserInfo2(int channelId) {
        return SocialAgentManager.getInstance().getUserInfo(channelId);
    }

    public static void setUserInfo2(int channelId, HashMap<String, String> userInfo) {
        SocialAgentManager.getInstance().setUserInfo(channelId, userInfo);
    }

    public static void launchPage2(int channelId, String className, String params) {
        SocialAgentManager.getInstance().launchPage(channelId, className, params);
    }

    /**
     * Empty body. Calling it only forces this class to be loaded and initialised.
     */
    public static void warmUp() {
    }
}
