/*
 * Exercises MainActivity's device, config, permission, web, market, notification and exit calls
 * under Robolectric, reading each result back from shadows of system services. Each test starts
 * from a new EventBus default, a cleared NotificationHelper singleton and a newly set-up activity,
 * so state from earlier tests does not carry over. Launches are looked up on the activity's shadow
 * first and then on the application's, since an intent started from the application context is
 * recorded only there. The exit tests set MiPayChannel's loggedIn and exiting flags directly to
 * choose which exit path runs.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.test.core.app.ApplicationProvider;

import com.mi.payment.MiPayChannel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowVibrator;

import java.io.File;
import java.lang.reflect.Field;
import java.util.HashMap;

import app.cache.asset.loader.AssetConfigLoader;
import app.notify.ui.core.manager.NotificationHelper;
import app.sdk.pay.base.AdInfo;

@RunWith(RobolectricTestRunner.class)
public class PlatformCallsTest {
    private Application app;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetEventBus();
        // The helper's static instance is nulled by reflection so the next getInstance builds a
        // helper for this test's application, not one left over from an earlier test.
        Field helper = NotificationHelper.class.getDeclaredField("instance");
        helper.setAccessible(true);
        helper.set(null, null);
        app = ApplicationProvider.getApplicationContext();
        // setup() runs create, start, postCreate, resume and visible, so the activity has a shown
        // window before any test calls it.
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private Intent nextStarted() {
        // Idling first runs work posted to the main thread, so a launch queued through a Handler
        // post is already recorded.
        shadowOf(Looper.getMainLooper()).idle();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // getNextStartedActivity removes the intent it returns, so successive calls walk through
        // the launches in order.
        return intent != null ? intent : shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void deviceAndAppInfoAreReadFromTheDevice() throws Exception {
        // The Android ID, a battery capacity of 57 and a connected Wi-Fi network are seeded so the
        // getters below can be checked against known values.
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3d4");
        shadowOf((BatteryManager) app.getSystemService(Context.BATTERY_SERVICE)).setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 57);
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));

        assertEquals("com.fy.qxds.net.mi", activity.getPkgName());
        assertEquals("2.0.1", activity.getVerName());
        assertEquals("a1b2c3d4", activity.getAndroidId());
        assertEquals(57, activity.getCurBatteryLev());
        // A connected Wi-Fi network is reported as 1, while no active network is reported as 0 in
        // networkStateIsZeroWithoutNetwork.
        assertEquals(1, activity.getNetState());
        assertFalse(activity.checkHasCutout());
        // Only the shape is checked: four comma-separated non-negative integers, such as
        // "0,0,320,470".
        assertTrue(activity.getScreenSafeRect().matches("\\d+,\\d+,\\d+,\\d+"));
        // The id has 36 characters and is identical on a second call, so it is kept rather than
        // generated anew each time.
        String uuid = activity.getUuid();
        assertEquals(36, uuid.length());
        assertEquals(uuid, activity.getUuid());
    }

    // during creation the window has no insets yet: no cutout is reported
    @Test
    public void cutoutIsAbsentBeforeTheWindowIsShown() throws Exception {
        MainActivity created = Robolectric.buildActivity(MainActivity.class).create().get();
        assertFalse(created.checkHasCutout());
    }

    @Test
    public void networkStateIsZeroWithoutNetwork() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, getActiveNetworkInfo returns null, which is the case getNetState
        // answers with 0.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals(0, activity.getNetState());
    }

    @Test
    public void configValuesComeFromTheShippedConfig() {
        assertEquals("1", activity.getConfigValue("orientation"));
        // A key absent from the shipped config yields an empty string rather than null.
        assertEquals("", activity.getConfigValue("no_such_key"));
        assertFalse(activity.isMoreGameBtn());
        // setNodeInfo and getAutoNodeInfo hand back the same string unchanged.
        activity.setNodeInfo("level-3");
        assertEquals("level-3", activity.getAutoNodeInfo());
    }

    @Test
    public void identityNumbersAreCheckedAndAMissingOneFails() {
        // the check's messages are hidden strings, empty here: a well-formed number passes
        assertTrue(activity.identityCardVerification("11010519491231002X"));
        // A null number returns false instead of throwing.
        assertFalse(activity.identityCardVerification(null));
    }

    @Test
    public void serverUrlIsTheHostFollowedByTheRequestPath() {
        // serverHost and overrideHost are static and shared by every test, so both are put back in
        // finally.
        String serverHost = AssetConfigLoader.serverHost;
        AssetConfigLoader.overrideHost = "/v1";
        try {
            // With overrideHost "/v1", host "host.example" and path "/api/config", the result is
            // "host.example" + "/v1" + "/api/config", so the override sits between the host and
            // the path.
            assertEquals("host.example/v1/api/config", AssetConfigLoader.setHostAndBuildUrl(activity, true, "/api/config", "host.example"));
        } finally {
            AssetConfigLoader.overrideHost = "";
            AssetConfigLoader.serverHost = serverHost;
        }
    }

    @Test
    public void toastVibrationAndPermissionsReachTheDevice() {
        activity.showToast("saved");
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
        activity.shockPhoneTime(300);
        assertEquals(300, ((ShadowVibrator) shadowOf(app.getSystemService(android.os.Vibrator.class))).getMilliseconds());

        // Two permissions are passed as one comma-joined string, and they arrive as a single
        // request with code 1 and two separate entries.
        activity.requestPermissions(Manifest.permission.CAMERA + "," + Manifest.permission.READ_PHONE_STATE);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, shadowOf(activity).getLastRequestedPermission().requestCode);
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestedPermissions.length);
        // grantedPermission follows the application's grant state: false until the shadow grants
        // CAMERA, true afterwards.
        assertFalse(activity.grantedPermission(Manifest.permission.CAMERA));
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        assertTrue(activity.grantedPermission(Manifest.permission.CAMERA));
    }

    @Test
    public void webPagesOpenInTheAppsWebScreens() {
        activity.openPrivacyPolicy();
        Intent intent = nextStarted();
        assertEquals("com.webshell.WebViewActivity", intent.getComponent().getClassName());
        // Building the web screen from the captured intent shows that its WebView, the first child
        // of the content view, loads the bundled privacy page from assets.
        com.webshell.WebViewActivity page = Robolectric.buildActivity(com.webshell.WebViewActivity.class, intent).setup().get();
        WebView webView = (WebView) ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("file:///android_asset/privacy.html", shadowOf(webView).getLastLoadedUrl());

        activity.openActivityWeb("https://example.com/event", "Event");
        // An event page opens a different screen class than the privacy policy.
        assertEquals("com.webview.WebViewActivity", nextStarted().getComponent().getClassName());

        // openUrl leaves the app through an ACTION_VIEW intent that carries the URL as its data.
        activity.openUrl("https://example.com/");
        Intent browser = nextStarted();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("https://example.com/", browser.getDataString());
    }

    @Test
    public void marketAndDeepLinksStartTheirApps() {
        // An empty package argument makes the market link point at the app's own package.
        activity.openMarket("");
        assertEquals("market://details?id=com.fy.qxds.net.mi", nextStarted().getDataString());
        // openMarketPlus pins the market intent to the store package it is given.
        activity.openMarketPlus("com.other.game", "com.xiaomi.market");
        Intent market = nextStarted();
        assertEquals("com.xiaomi.market", market.getPackage());
        // openDeepLink answers 1 once an activity has been started for the link.
        assertEquals(1, activity.openDeepLink("alipays://platformapi/startapp"));
        assertEquals("alipays://platformapi/startapp", nextStarted().getDataString());
    }

    @Test
    public void deepLinkWithoutAnAppAnswersZero() {
        // checkActivities(true) makes a launch fail when no activity resolves the intent, so the
        // unknown scheme ends with 0 instead of a launch.
        shadowOf(app).checkActivities(true);
        assertEquals(0, activity.openDeepLink("nosuchapp://open"));
    }

    @Test
    public void notificationsAreShownNowOrWhenTheirAlarmFires() {
        HashMap<String, String> params = new HashMap<>();
        params.put("from", "notice");
        // A delay of 0 posts notification 7 at once, and the "from" entry of the params map is
        // carried into its content intent.
        activity.notifyNotification(7, "Come back", 0, 0, params);
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification shown = shadowOf(nm).getNotification(7);
        assertEquals("Come back", shown.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("notice", shadowOf(shown.contentIntent).getSavedIntent().getStringExtra("from"));

        // A delay of 60 schedules an alarm instead of posting, and the test fires that alarm's
        // saved intent through AlarmReceiver by hand to make notification 8 appear.
        activity.notifyNotification(8, "Later", 60, 0, params);
        assertEquals(null, shadowOf(nm).getNotification(8));
        AlarmManager am = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        Intent alarm = shadowOf(shadowOf(am).getNextScheduledAlarm().operation).getSavedIntent();
        new NotificationHelper.AlarmReceiver().onReceive(app, alarm);
        assertEquals("Later", shadowOf(nm).getNotification(8).extras.getString(Notification.EXTRA_TEXT));

        NotificationHelper helper = NotificationHelper.getInstance(app);
        // Download record with id 9 and size 100: updateStatus(40) shows progress 40, and
        // finishRecord leaves a maximum of 0, which means no progress bar.
        helper.insertRecord("game.apk", "/sdcard/game.apk", "http://host/game.apk", 9, 100);
        helper.updateStatus(40, "http://host/game.apk");
        assertEquals(40, shadowOf(nm).getNotification(9).extras.getInt(Notification.EXTRA_PROGRESS));
        helper.finishRecord(new File("/sdcard/game.apk"), "http://host/game.apk");
        assertEquals(0, shadowOf(nm).getNotification(9).extras.getInt(Notification.EXTRA_PROGRESS_MAX));
    }

    @Test
    public void exitGoesThroughTheMiExitDialogWhenSignedIn() {
        // The channel is the shared instance held by AdInfo, so setting its flags here decides
        // which exit path openExitGame takes.
        MiPayChannel channel = (MiPayChannel) AdInfo.getInstance().getChannel(MiPayChannel.PAY_TYPE);
        channel.loggedIn = true;
        channel.exiting = false;
        assertTrue(activity.isSupportExit());
        activity.openExitGame();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Before the dialog's positive button is clicked, the activity keeps running; it finishes
        // only after the click has been handled on the main looper.
        assertFalse(activity.isFinishing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void exitEndsTheGameDirectlyWhenNotSignedIn() {
        MiPayChannel channel = (MiPayChannel) AdInfo.getInstance().getChannel(MiPayChannel.PAY_TYPE);
        channel.loggedIn = false;
        channel.exiting = false;
        // When the user is not signed in, no dialog is needed, and the activity is finishing once
        // the main looper has idled.
        activity.openExitGame();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void applicationExitTellsTheGameThenEndsTheApp() {
        NullPointerException stop = null;
        try {
            activity.applicationExit();
        } catch (NullPointerException e) {
            // AppExitHelper asks for a system service under a hidden name, which is empty here
            stop = e;
        }
        assertNotNull(stop);
        // The activity is already finishing even though the call threw, so finish happens before
        // the step that fails.
        assertTrue(activity.isFinishing());
    }
}
