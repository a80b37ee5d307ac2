package ad.config.splash;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.startup.InitializationProvider;

import com.game.MainActivity;
import com.game.TestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

import app.ui.overlay.config.OverlayConfig;

@RunWith(RobolectricTestRunner.class)
public class ReturnSplashTest {

    @Test
    public void goingToBackgroundRunsTheReturnSplashTimerAndComingBackCancelsIt() throws Exception {
        TestSupport.resetEventBus();
        // what androidx.startup's provider does on a phone: Robolectric does not run it
        Robolectric.setupContentProvider(InitializationProvider.class, "com.fy.qxds.net.mi.androidx-startup");
        ActivityController<MainActivity> game = Robolectric.buildActivity(MainActivity.class).setup();
        // its cached config is read through KvStore, whose store id is a hidden string that throws here:
        // the test hands the manager the config it would have read
        SplashAdManager.adConfig = new OverlayConfig(new JSONObject("{\"secondaryMargin\":{\"tag\":5,\"maxShowCount\":5}}"));
        SplashGate.interstitialAdEnabled = true;
        SplashAdManager manager = new SplashAdManager();
        manager.registerLifecycleObserver();

        game.pause().stop();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertNotNull(manager.reloadRunnable);

        PrintStream original = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        } finally {
            System.setOut(original);
        }
        // the timer ran: its position is a hidden string, so the ad is off and the game hears status 1
        assertTrue(out.toString(), out.toString().contains("UnitySendMessage   1"));

        game.start().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(manager.reloadRunnable);
    }
}
