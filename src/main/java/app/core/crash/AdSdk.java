package app.core.crash;

import android.app.Activity;

import androidx.lifecycle.DefaultLifecycleObserver;

import java.util.HashMap;

public class AdSdk implements DefaultLifecycleObserver {
    private static final AdSdk INSTANCE = new AdSdk();

    public interface ResultCallback {
        void onResult(boolean success, String result);
    }

    public interface AdListener {
        void exit();
    }

    public interface AdView {
    }

    public static AdSdk getInstance() {
        return INSTANCE;
    }

    public void applicationExit() {
    }

    public int authState() {
        return 0;
    }

    public void bonus(String str, int i, double d, int i2) {
    }

    public void bonus(double d, int i) {
    }

    public void buy(String str, int i, double d) {
    }

    public void cashMoney(int i, String str, String str2, float f, int i2) {
    }

    public boolean CDKeyIsSupport() {
        return false;
    }

    public void certification(String str, String str2) {
    }

    public boolean checkHasCutout() {
        return false;
    }

    public void checkOrderId(String str) {
    }

    public void closeAccount() {
    }

    public void closeAd(String str) {
    }

    public void closeAutoPos(String str) {
    }

    public void closeMSGAD(String str) {
    }

    public String consumePayOrder(String str) {
        return "";
    }

    public void d(String str, String str2) {
    }

    public void downloadApp(String str) {
    }

    public void exposure(String str, String str2) {
    }

    public void failLevel(String str, String str2) {
    }

    public void finishLevel(String str, String str2) {
    }

    public void gameHolidays() {
    }

    public void gameSystemBind(String str, String str2, String str3, String str4, String str5, int i) {
    }

    public void gameSystemLogin(int i, String str, String str2, String str3, String str4, int i2, int i3, int i4, int i5, HashMap<String, String> map, String str5, String str6, String str7) {
    }

    public void gameSystemLogin(int i, String str, String str2, String str3, String str4, int i2, int i3, int i4, int i5, String str5, String str6, String str7, String str8) {
    }

    public void gameSystemReport(int i, String str, int i2, int i3, int i4, HashMap<String, String> map, String str2, String str3) {
    }

    public void gameSystemReport(int i, String str, int i2, int i3, int i4, String str2, String str3, String str4) {
    }

    public void getAccountLevel() {
    }

    public String getAdPositionParam(String str, String str2) {
        return "";
    }

    public String getAndroidId() {
        return "";
    }

    public String getAppid() {
        return "";
    }

    public String getAppKey() {
        return "";
    }

    public String getAppName() {
        return "";
    }

    public String getAssetsFileData(String str) {
        return "";
    }

    public boolean getAuditSwitch() {
        return false;
    }

    public String getAutoNodeInfo() {
        return "";
    }

    public int getBannerHeight(String str) {
        return 0;
    }

    public void getBlackConfig(String str) {
    }

    public int getButtonType(int i) {
        return 0;
    }

    public String getBuyChannel() {
        return "";
    }

    public String getBuyUserId() {
        return "";
    }

    public void getCashConfig() {
    }

    public String getChannel() {
        return "";
    }

    public int getChargeStatus() {
        return 0;
    }

    public void getChatList() {
    }

    public String getCity() {
        return "";
    }

    public String getCLsn() {
        return "";
    }

    public String getConfigValue(String str) {
        return "";
    }

    public String getConfigVigameValue(String str) {
        return "";
    }

    public boolean getConsumeOrderSwitch() {
        return false;
    }

    public int getCurBatteryLev() {
        return 0;
    }

    public String getCustomSwitch(String str) {
        return "";
    }

    public String getDefaultFeeInfo() {
        return "";
    }

    public String getDefaultFeeItem(int i) {
        return "";
    }

    public int getDefaultPayType() {
        return 0;
    }

    public void getDhmInfo(String str) {
    }

    public String getDnid() {
        return "";
    }

    public long getElapsedRealtime() {
        return 0;
    }

    public String getFeeInfoByType(int i) {
        return "";
    }

    public String getFeeItemByTypeAndId(int i, int i2) {
        return "";
    }

    public void getGameNoticeConfig() {
    }

    public int getGiftCtrlFlagUse(int i) {
        return 0;
    }

    public void getHbGroupMsg(int i, String str) {
    }

    public int getHideAdFlag() {
        return 0;
    }

    public String getHostUrl(String str, String str2) {
        return "";
    }

    public String getImei() {
        return "";
    }

    public String getImsi() {
        return "";
    }

    public void getIntegralData() {
    }

    public void getInviteDevoteList(int i, int i2) {
    }

    public void getInviteDrawList(int i, int i2) {
    }

    public void getInviteInfo() {
    }

    public String getIp() {
        return "";
    }

    public int getIsHarmonyOs() {
        return 0;
    }

    public boolean getKeyEnable() {
        return false;
    }

    public String getLaunchOption() {
        return "";
    }

    public void getLoginNoticeConfig() {
    }

    public void getLostOrderData() {
    }

    public void getLostOrderDataV3() {
    }

    public String getLsn() {
        return "";
    }

    public void getMailConfig(String str) {
    }

    public int getMarketType() {
        return 0;
    }

    public int getMusicVolume() {
        return 0;
    }

    public String getNativeData(String str) {
        return "";
    }

    public int getNetState() {
        return 0;
    }

    public String getOaid() {
        return "";
    }

    public String getOpenGLVersion() {
        return "";
    }

    public void getOrderData(String str) {
    }

    public void getOrderDataV3(String str) {
    }

    public String getPkgName() {
        return "";
    }

    public String getPrjid() {
        return "";
    }

    public void getProdouctData() {
    }

    public void getProdouctDataV3() {
    }

    public int getQuestionResState() {
        return 0;
    }

    public void getQuestionWinConfig() {
    }

    public String getRedPacketSwitch() {
        return "";
    }

    public void getReportUserData() {
    }

    public String getScreenSafeRect() {
        return "";
    }

    public String getSignature() {
        return "";
    }

    public String getSubChannel() {
        return "";
    }

    public int getSurveyResState() {
        return 0;
    }

    public void getSurveyVerForNet() {
    }

    public void getSurveyWinConfig() {
    }

    public String getTasksActvitys() {
        return "";
    }

    public String getUnshippedOrderList() {
        return "";
    }

    public void getUnshippedOrderListInThread() {
    }

    public String getUpdateInfo() {
        return "";
    }

    public void getUserInfo(int i, ResultCallback callback) {
    }

    public void getUserSysInfo(String str) {
    }

    public String getUuid() {
        return "";
    }

    public void getVerForNet() {
    }

    public String getVerName() {
        return "";
    }

    public int getVideoLimitOpenNum() {
        return 0;
    }

    public void getWeChatInfo(int i) {
    }

    public String getWifiSSID() {
        return "";
    }

    public String getXyxConfigString() {
        return "";
    }

    public boolean grantedPermission(String str) {
        return false;
    }

    public void hideUpdateWin() {
    }

    public boolean identityCardVerification(String str) {
        return false;
    }

    public void initContext(Activity activity) {
    }

    public void initGameConfig(int i) {
    }

    public void inviteADReport(int i) {
    }

    public void inviteBindWX(String str, String str2, String str3, String str4) {
    }

    public void inviteGetRankInfo() {
    }

    public void inviteLogin() {
    }

    public void invitePassReport(int i) {
    }

    public void inviteShare() {
    }

    public void inviteVisit() {
    }

    public void inviteWithDraw(int i, float f) {
    }

    public boolean isAdBeOpenInLevel(String str, int i) {
        return false;
    }

    public boolean isAdReady(String str) {
        return false;
    }

    public boolean isAdTypeExist(String str) {
        return false;
    }

    public boolean isBillingPointExist(String str) {
        return false;
    }

    public boolean isExistModule(String str) {
        return false;
    }

    public boolean isKey() {
        return false;
    }

    public boolean isMoreGameBtn() {
        return false;
    }

    public boolean isPatch() {
        return false;
    }

    public boolean isPayReady() {
        return false;
    }

    public boolean isSupportExit() {
        return false;
    }

    public boolean isSupportSocialAgent(int i) {
        return false;
    }

    public void kafkaReport(int i, String str) {
    }

    public void login(int i, ResultCallback callback) {
    }

    public void loginAndGetUserInfo(int i, ResultCallback callback) {
    }

    public String nativeGetConfigString() {
        return "";
    }

    public void netCashAwardCoins(int i) {
    }

    public void netCashBindAL(String str) {
    }

    public void netCashBindWX(String str, String str2, String str3, String str4) {
    }

    public void netCashCustomWithDraw(String str, float f) {
    }

    public void netCashEnterWallet() {
    }

    public void netCashGetCoins() {
    }

    public void netCashGetNewWithDraw(String str, String str2, float f) {
    }

    public void netCashGetPiggly() {
    }

    public void netCashGetPigglyInfo() {
    }

    public void netCashGetRecordRequire(String str) {
    }

    public void netCashGetRequireWithDraw(String str, String str2, float f) {
    }

    public void netCashGetRequireWithDraw(String str, String str2, int i) {
    }

    public void netCashGetUserInfo(String str, String str2) {
    }

    public void netCashGetWithDrawConfig() {
    }

    public void netCashLimitWithdraw(String str, int i, float f) {
    }

    public void netCashLogin() {
    }

    public void netCashQuickAward(int i, String str, int i2) {
    }

    public void netCashWithdraw(String str, int i, float f) {
    }

    public void netCashWithDrawCoins(String str, int i, float f) {
    }

    public void netCashWXLogin(String str, String str2, String str3, String str4) {
    }

    public void notifyNotification(int i, String str, long j, int i2, HashMap<String, String> map) {
    }

    public void onPageEnd(String str) {
    }

    public void onPageStart(String str) {
    }

    public void openActivityNotice() {
    }

    public void openActivityPage() {
    }

    public void openActivityWeb(String str, String str2) {
    }

    public void openAd(String str) {
    }

    public void openAd(String str, int i, int i2, int i3, int i4) {
    }

    public void openAppraise() {
    }

    public void openAuth() {
    }

    public void openAutoPos(String str) {
    }

    public void openClientCenter(String str, String str2, boolean z) {
    }

    public void openDB() {
    }

    public int openDeepLink(String str) {
        return 0;
    }

    public void openDialogWeb(String str, String str2) {
    }

    public void openExitGame() {
    }

    public void openFeedback() {
    }

    public void openFeedback(String str) {
    }

    public void openFeedback(String str, String str2) {
    }

    public void openInnerUrl(String str) {
    }

    public void openIntegralActivity() {
    }

    public void openMarket(String str) {
    }

    public void openMarketPlus(String str, String str2) {
    }

    public void openMiniProgram(String str, String str2) {
    }

    public void openMoreGame() {
    }

    public void openNewIntegralActivity(String str) {
    }

    public void openNewIntegralActivityV3(String str) {
    }

    public boolean openNotificationSettings() {
        return false;
    }

    public void openPrivacyPolicy() {
    }

    public void openQuestionH5(String str) {
    }

    public void openQuestionnaire(String str) {
    }

    public void openRank() {
    }

    public void openSurveyH5(String str) {
    }

    public void openUrl(String str) {
    }

    public void openUserAgreement() {
    }

    public void openUserAgreementByWeb() {
    }

    public void openUserAgreementNoCompany() {
    }

    public void OpenWebGLGame(String str) {
    }

    public void openWxCustomer(String str, String str2, ResultCallback callback) {
    }

    public void openYsAd(String str, int i, int i2, int i3) {
    }

    public void openYsAdLimitSize(String str, int i, int i2, int i3, int i4, int i5) {
    }

    public void orderPay(HashMap<String, String> map) {
    }

    public void orderPay(String str) {
    }

    public void orderPay(int i) {
    }

    public void orderPay(int i, HashMap<String, String> map) {
    }

    public void orderPay(int i, String str) {
    }

    public void orderPay(int i, int i2) {
    }

    public void orderPay(int i, int i2, String str) {
    }

    public void orderPay(int i, int i2, String str, String str2, int i3, String str3, String str4, String str5) {
    }

    public void orderPay(int i, int i2, String str, String str2, int i3, String str3, String str4, String str5, String str6) {
    }

    public void orderPay(int i, int i2, int i3, String str) {
    }

    public void orderPayWithType(int i, int i2, int i3, String str) {
    }

    public void profileSignIn(String str, String str2) {
    }

    public void profileSignOff() {
    }

    public void pullLaunchAppList(String str) {
    }

    public void pvpAdReport(int i) {
    }

    public void pvpBindWX(String str, String str2, String str3) {
    }

    public void pvpGameStart(String str) {
    }

    public void pvpLogin(String str, String str2, String str3) {
    }

    public void pvpReceiveAward(String str) {
    }

    public void pvpTicketReport(int i, int i2) {
    }

    public void pvpWithDraw(String str) {
    }

    public void pvpWithDrawList(int i, int i2) {
    }

    public boolean redeemEnable() {
        return false;
    }

    public void replenishmentPayOrder() {
    }

    public void reportAbTestAction(String str) {
    }

    public void reportBalance(int i, int i2) {
    }

    public void reportIntegral(String str) {
    }

    public void reportPayResult(String str, int i, int i2, int i3) {
    }

    public void reportUserData(String str) {
    }

    public void reportUserGameInfo(String str, String str2, int i, String str3, String str4, String str5, int i2, int i3, String str6) {
    }

    public void requestPermissions(String str) {
    }

    public void requestXyxConfig(String str) {
    }

    public void setAccountId(String str) {
    }

    public void setALiYunUpData(String str) {
    }

    public void setAuthForceClose(boolean z) {
    }

    public void setCommonParameter(String str) {
    }

    public void setConsumeOrderSwitch(boolean z) {
    }

    public void setDebug(boolean z) {
    }

    public void setDeeplinkParams(HashMap<String, String> map) {
    }

    public void setDomainType(int i) {
    }

    public void setExitCallBack(AdListener listener) {
    }

    public void setForceUpdate(boolean z) {
    }

    public void setGameName(String str) {
    }

    public void setGameSystemUrl(String str, String str2) {
    }

    public void setHideAdFlag(int i) {
    }

    public void setKeyEnable(boolean z, long j) {
    }

    public void setLogFlag(boolean z) {
    }

    public void setNodeInfo(String str) {
    }

    public void setPayWxFirst() {
    }

    public void setPayZfbFirst() {
    }

    public void setSceneName(String str) {
    }

    public void setTjParameter(String str) {
    }

    public void setTrackArtifact(String str) {
    }

    public void share(HashMap<String, String> map) {
    }

    public void shockPhone() {
    }

    public void shockPhoneTime(long j) {
    }

    public void showMsgAD(String str, String str2) {
    }

    public void showPayFailDialog() {
    }

    public void showToast(String str) {
    }

    public void startLevel(String str) {
    }

    public void sumbitRankData(String str, int i, int i2, int i3, int i4) {
    }

    public void TJChargeResult(String str) {
    }

    public void TJCustomEvent(String str) {
    }

    public void TJCustomEvent(String str, HashMap<String, String> map) {
    }

    public void TJCustomEvent(String str, String str2) {
    }

    public void TJEventValue(String str, HashMap<String, String> map, int i) {
    }

    public void TJPay(double d, double d2, int i) {
    }

    public void TJPayAndBuy(double d, String str, int i, double d2, int i2) {
    }

    public void updateADCfg() {
    }

    public void updateOrderState(String str) {
    }

    public void updateOrderStateV3(String str) {
    }

    public void use(String str, int i, double d) {
    }

    public void useCDKey(String str) {
    }

    public String wordFilter(String str) {
        return "";
    }

    public void wordFilterUpdate() {
    }

    public void xyxAdClickExposure(boolean z, String str) {
    }
}
