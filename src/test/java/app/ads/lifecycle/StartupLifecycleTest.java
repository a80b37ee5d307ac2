/*
 * Robolectric tests checking that startup and MainActivity's lifecycle reach other components.
 * They cover the application held by SdkLifecycleProxy and PatchManager, SocialAgentManager's
 * init, login providers seeing create, resume and pause, deeplink data reaching the launch option,
 * key blocking around resume, and a five-tap entry. Several tests read private fields by
 * reflection, so renaming initialized, agents or clickTime makes them fail with
 * NoSuchFieldException.
 */
package app.ads.lifecycle;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.KeyEvent;

import androidx.test.core.app.ApplicationProvider;

import com.android.google.tk.app.DNApplicationLike;
import com.game.MainActivity;
import com.game.TestSupport;
import com.share.LoginProvider;
import com.velsazo.social.SocialAgentManager;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.core.base.net.PatchManager;
import app.core.crash.AdSdk;
import app.core.sdk.base.bridge.SdkSettings;

@RunWith(RobolectricTestRunner.class)
public class StartupLifecycleTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetEventBus();
    }

    @Test
    public void applicationAttachAndCreateReachTheModules() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // assertSame checks identity: the proxy must hold the very Application instance
        // Robolectric created, not an equal one.
        assertSame(app, SdkLifecycleProxy.getInstance().getApplication());
        assertTrue(PatchManager.getApplicationLike() instanceof DNApplicationLike);
        Field initialized = SocialAgentManager.class.getDeclaredField("initialized");
        initialized.setAccessible(true);
        assertTrue(initialized.getBoolean(SocialAgentManager.getInstance()));
    }

    @Test
    public void activityCreateResumePauseReachTheModules() throws Exception {
        List<String> calls = new ArrayList<>();
        // The recorder is added before setup so that it is present when onCreate is dispatched.
        agents().add(new RecordingProvider(calls));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        assertSame(controller.get(), SdkLifecycleProxy.getInstance().getCurrentActivity());
        assertEquals(4, SdkSettings.getMode());
        controller.pause();
        // setup drives create, start and resume, but the recorder only overrides onCreate,
        // onResume and onPause. Hence three entries, in this order.
        assertEquals(List.of("create", "resume", "pause"), calls);
        // clear empties the whole singleton list, not only the recorder. Without it the list would
        // outlive this test and keep writing into a finished test's list.
        agents().clear();
    }

    @Test
    public void deeplinkExtrasAndQueryReachTheFacade() throws Exception {
        Application app = ApplicationProvider.getApplicationContext();
        // The query supplies room=12, while the extras are a String, an int and a boolean.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("game://open?room=12"));
        intent.setComponent(new ComponentName(app, MainActivity.class));
        intent.putExtra("from", "push").putExtra("level", 3).putExtra("vip", true);
        Robolectric.buildActivity(MainActivity.class, intent).setup();
        JSONObject params = new JSONObject(AdSdk.getInstance().getLaunchOption());
        // JSONObject.getString coerces non-string values. These checks therefore pass whether
        // level and vip are stored as text or as a number and a boolean.
        assertEquals("push", params.getString("from"));
        assertEquals("3", params.getString("level"));
        assertEquals("true", params.getString("vip"));
        assertEquals("12", params.getString("room"));
    }

    @Test
    public void keysAreRefusedWhileDisabledAndRestored600msAfterResume() {
        // The first half shows that a pause and resume with keys already disabled leaves them
        // disabled after 600 ms. The second half shows that keys enabled before a pause are turned
        // off by it and come back after the delay.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP);
        activity.setKeyEnable(false);
        assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, down));
        assertFalse(activity.onKeyUp(KeyEvent.KEYCODE_VOLUME_UP, down));
        controller.pause().resume();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        assertFalse(activity.getKeyEnable());

        activity.setKeyEnable(true);
        controller.pause();
        assertFalse(activity.getKeyEnable());
        controller.resume();
        // After 500 ms the keys are still off, and after 100 ms more they are on, so the restore
        // is scheduled later than 500 ms and no later than 600 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertFalse(activity.getKeyEnable());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(activity.getKeyEnable());
    }

    @Test
    public void fiveTapsWithinTwoSecondsRunTheHiddenEntry() throws Exception {
        Activity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        android.view.ViewGroup content = activity.findViewById(android.R.id.content);
        // The entry is found as the last child of the content view, so this relies on it being the
        // last view added there.
        android.view.View entry = content.getChildAt(content.getChildCount() - 1);
        Field clickTime = MainActivity.class.getDeclaredField("clickTime");
        clickTime.setAccessible(true);
        // The main looper's clock is not advanced between clicks, so all five taps fall at the
        // same instant, well inside the two-second window.
        for (int i = 0; i < 4; i++) {
            entry.performClick();
        }
        assertEquals(4, clickTime.getInt(activity));
        // the fifth tap looks up the class named in the config (a hidden key: Class.forName("") fails and is logged)
        entry.performClick();
        // The fifth tap resets the counter to 0, even though the lookup it triggers fails.
        assertEquals(0, clickTime.getInt(activity));
    }

    @SuppressWarnings("unchecked")
    private static List<LoginProvider> agents() throws Exception {
        Field field = SocialAgentManager.class.getDeclaredField("agents");
        field.setAccessible(true);
        return (List<LoginProvider>) field.get(SocialAgentManager.getInstance());
    }

    /**
     * Only the three lifecycle overrides record anything. The rest fill LoginProvider's abstract
     * methods with empty bodies or fixed answers.
     */
    private static class RecordingProvider extends LoginProvider {
        private final List<String> calls;

        RecordingProvider(List<String> calls) {
            this.calls = calls;
        }

        @Override
        public void onCreate(Activity activity) {
            calls.add("create");
        }

        @Override
        public void onResume(Activity activity) {
            calls.add("resume");
        }

        @Override
        public void onPause(Activity activity) {
            calls.add("pause");
        }

        @Override
        public boolean isSupport() {
            return true;
        }

        @Override
        public int getType() {
            return 99;
        }

        @Override
        public boolean isInited() {
            return true;
        }

        @Override
        public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        }

        @Override
        public boolean isLogined() {
            return false;
        }

        @Override
        public void login(app.core.analytics.AdView callback) {
        }

        @Override
        public app.core.analytics.AbstractAnalytics getUserInfo() {
            return null;
        }

        @Override
        public void share(HashMap<String, String> info, app.core.analytics.AdView callback) {
        }

        @Override
        public app.core.analytics.AbstractAnalytics getLoginResult() {
            return null;
        }

        @Override
        public void logout() {
        }

        @Override
        public void updateUserInfo(app.core.analytics.AdView callback) {
        }

        @Override
        public void updateUserInfo(app.core.analytics.AdView callback, int mediaId) {
        }

        @Override
        public void askPeopleForSomething(int controls, String[] names, String skippedAskReason, String alertAskReason, app.core.analytics.AdView callback) {
        }
    }
}
