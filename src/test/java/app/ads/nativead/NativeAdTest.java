/*
 * Robolectric tests for the message ads, the embedded view, layout limits, the message box and the
 * splash ad. Each test seeds AdLoader with AdDataModel positions and drives MainActivity or views
 * directly. It then checks what the game hears by capturing System.out, where UnitySendMessage
 * lines appear, after letting the main looper run for a set time.
 */
package app.ads.nativead;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.daldavel.SplashActivity;
import com.fy.qxds.net.mi.R;
import com.game.MainActivity;
import com.game.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import ad.agent.base.AdConfigFactory;
import ad.agent.base.AdDataModel;
import ad.agent.base.AdLoader;
import ad.sdk.view.nativead.banner.AdSlot;
import app.ads.nativead.view.AdViewBinder;
import app.ads.nativead.view.NativeAdView;
import app.ads.nativead.view.banner.AdSdk;
import app.ads.nativead.view.banner.HttpResponse;
import app.cache.asset.loader.DisplayUtil;
import app.sdk.ad.nativead.NativeAdDecorator;
import app.sdk.ads.nativead.view.BannerAdView;

@RunWith(RobolectricTestRunner.class)
public class NativeAdTest {
    /**
     * One buffer is shared by every run call. run resets it first, so each result holds only that
     * call's output.
     */
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();

    @Before
    public void setUp() throws Exception {
        TestSupport.resetEventBus();
    }

    /**
     * Arguments after name are key and value pairs: ("7", "msg", "type", "msg") gives {id=7,
     * name=msg, type=msg}. An odd count throws ArrayIndexOutOfBoundsException. A key repeated
     * later, even id or name, overwrites the earlier value.
     */
    private static AdDataModel position(String id, String name, String... params) {
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("name", name);
        for (int i = 0; i < params.length; i += 2) {
            map.put(params[i], params[i + 1]);
        }
        return new AdDataModel(map);
    }

    /**
     * Output printed during the call and while the main looper idles for millis is captured.
     * System.out is restored in finally even if the call throws, so later tests print normally.
     */
    private String run(Runnable call, long millis) {
        PrintStream original = System.out;
        out.reset();
        System.setOut(new PrintStream(out, true));
        try {
            call.run();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        } finally {
            System.setOut(original);
        }
        return out.toString();
    }

    @Test
    public void msgAdGoesToTheNativeManagerAndTheGameHearsItsResult() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // setAds replaces the whole list, here with a single position named msg.
        AdLoader.getInstance().setAds(Collections.singletonList(position("7", "msg", "type", "msg", "title", "Play now")));
        // the manager compares the type with hidden strings, which are "" here: it has no view for "msg"
        String game = run(() -> activity.showMsgAD("msg", "{\"level\":\"3\"}"), 500);
        assertTrue(game, game.contains("UnitySendMessage") && game.contains("{\"name\":\"msg\",\"success\":false}"));
        // The JSON given to showMsgAD is kept per position, so its level can be read back as "3".
        assertEquals("3", activity.getAdPositionParam("msg", "level"));
        assertTrue(activity.getNativeData("msg").contains("\"title\":\"Play now\""));

        game = run(() -> activity.openYsAd("msg", 320, 180, 10, 20), 500);
        // Of openYsAd's four numbers, the second, 180, is what is stored as height.
        assertEquals("180", activity.getAdPositionParam("msg", "height"));
        assertTrue(game, game.contains("\"success\":false"));
        run(() -> activity.closeMSGAD("msg"), 100);
    }

    @Test
    public void aShownMessageViewIsReportedToTheGame() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdDataModel ad = position("7", "msg", "type", "msg", "title", "Play now");
        AdLoader.getInstance().setAds(Collections.singletonList(ad));
        run(() -> activity.showMsgAD("msg", ""), 500);
        // the embedded view is one the manager shows without a type check: it goes over the game and reports its show
        AdViewBinder binder = AdLoader.getInstance().createBinder(ad);
        // The binder is stored under 7, the position's id, which is where closeMSGAD later clears
        // it.
        AdConfigFactory.getInstance().putData(7, binder);
        String game = run(() -> AdConfigFactory.getInstance().openEmbedded(binder, null), 500);
        ViewGroup content = activity.findViewById(android.R.id.content);
        View view = content.getChildAt(content.getChildCount() - 1);
        assertTrue(view instanceof app.ads.nativead.view.banner.AbstractAnalytics);
        assertTrue(game, game.contains("{\"name\":\"msg\",\"success\":true}"));
        run(() -> activity.closeMSGAD("msg"), 100);
        // Closing detaches the view from its parent and removes the data stored under 7.
        assertEquals(null, view.getParent());
        assertEquals(null, AdConfigFactory.getInstance().getData(7));
    }

    @Test
    public void msgAdForAPositionTheConfigDoesNotHoldFails() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // With an empty list, no position matches any name.
        AdLoader.getInstance().setAds(Collections.<AdDataModel>emptyList());
        String game = run(() -> activity.showMsgAD("nothing", ""), 500);
        assertTrue(game, game.contains("\"success\":false"));
        // An unknown position gives an empty string, not null.
        assertEquals("", activity.getNativeData("nothing"));
    }

    // the msg views read the game's x/y/w/h under hidden keys, so here all four take the one value stored under ""
    @Test
    public void msgViewsBelowTheScreenAreRefused() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        AdSlot slot = new AdSlot(activity, null);
        // With 5000 as the value, the view would start below a 1280-pixel-high screen, so
        // applyLayoutSize refuses it.
        slot.adDataModel = position("7", "msg", "", "5000");
        slot.screenWidth = 720;
        slot.screenHeight = 1280;
        slot.layoutType = 2;
        assertFalse(slot.applyLayoutSize());
        BannerAdView banner = new BannerAdView(activity, new NativeAdView(
                position("8", "msg", "", "5000", "layoutType", "box", "template", "box", "agent", "mi")));
        assertFalse(banner.applyLayout());
        // one that runs past the bottom keeps its top and is cut to the screen
        int bottom = DisplayUtil.getScreenPoint(activity.getApplication()).getPosY();
        // The top is placed 10 pixels above the screen's bottom and the requested height is
        // larger. Only 10 pixels fit, so the height is cut to bottom - (bottom - 10) = 10.
        banner = new BannerAdView(activity, new NativeAdView(
                position("8", "msg", "", "" + (bottom - 10), "layoutType", "box", "template", "box", "agent", "mi")));
        assertTrue(banner.applyLayout());
        assertEquals(10, banner.getLayoutParams().height);
    }

    @Test
    public void msgBoxTakesTheConfiguredSize() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 300 is both inside the screen and the width the box applies to its ad view.
        HttpResponse box = new HttpResponse(activity, new NativeAdView(position("9", "msg", "", "300")));
        assertTrue(box.isAdVisible());
        assertEquals(300, box.adView.getLayoutParams().width);
    }

    @Test
    public void splashScreenShowsTheStoredAdCountsDownThenCloses() {
        AdDataModel ad = position("5", "splash_native", "title", "Splash");
        AdLoader.getInstance().setAds(Collections.singletonList(ad));
        // The decorator is stored under 5, the same number the intent carries, so the splash
        // screen can find it.
        AdConfigFactory.getInstance().putData(5, new NativeAdDecorator(ad));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), SplashActivity.class);
        // The key is whatever HexDecryptUtils.decrypt returns for these arguments; the splash
        // activity must read its extra under that same value.
        intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 77), 5);
        ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class, intent).setup();
        SplashActivity splash = controller.get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        ViewGroup adContainer = splash.findViewById(R.id.ad_container);
        assertTrue(adContainer.getChildAt(0) instanceof AdSdk);
        TextView timer = splash.findViewById(R.id.timer_view);
        // After one second the timer reads 14, and the close button stays hidden while the
        // countdown runs.
        assertEquals("14", timer.getText().toString());
        assertEquals(View.GONE, splash.findViewById(R.id.close_button).getVisibility());

        // Only after 15 more seconds is the close button visible, and clicking it finishes the
        // activity.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15));
        assertEquals(View.VISIBLE, splash.findViewById(R.id.close_button).getVisibility());
        splash.findViewById(R.id.close_button).performClick();
        assertTrue(splash.isFinishing());
    }
}
