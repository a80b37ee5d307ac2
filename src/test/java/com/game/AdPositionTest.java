/*
 * Tests the game's ad positions, from the shipped ad config through to the ad agents, and reads
 * the outcomes from the text the code prints. Each test builds MainActivity and redirects
 * System.out into a buffer, which is restored afterwards; assertions look there for the AdInfo2
 * status lines and the messages sent to Unity. The lower-level tests obtain an adapter from
 * initedAdapter, which starts the ad SDK and then initialises the adapter's source. Those tests
 * then drive the banner, reward-video and splash agents directly. idle runs the queued main-looper
 * tasks, and find searches the view tree for the shown ad view.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.welnofen.factories.FactoryRegistry;
import com.xiaomi.ad.mediation.PlainAdView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;

import ad.agent.base.ActivityProvider;
import ad.agent.base.AdConfigHolder;
import ad.agent.base.AdDataModel;
import ad.agent.base.AdLoader;
import ad.agent.base.BaseAdAdapter;
import adsdk.core.base.common.registry.service.AdFactoryService;
import app.ad.feed.AdView;

@RunWith(RobolectricTestRunner.class)
public class AdPositionTest {
    private MainActivity activity;
    /**
     * Kept so that restore can put the real stream back.
     */
    private PrintStream original;
    private ByteArrayOutputStream out;

    @Before
    public void start() throws Exception {
        TestSupport.resetEventBus();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        original = System.out;
        out = new ByteArrayOutputStream();
        // Autoflush makes each println reach the buffer at once.
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void restore() {
        System.setOut(original);
    }

    // the shipped ad config's positions
    @Test
    public void shippedConfigGivesThePositions() {
        assertTrue(activity.isAdTypeExist("banner"));
        assertTrue(activity.isAdTypeExist("video"));
        assertFalse(activity.isAdTypeExist("nope"));
        assertEquals("mimo-banner", activity.getAdPositionParam("banner", "code"));
        // An unknown position answers an empty string rather than null.
        assertEquals("", activity.getAdPositionParam("nope", "code"));
        // The banner height of 54 and the level rule (video off at level 1, on at level 2) come
        // from the shipped config values.
        assertEquals(54, activity.getBannerHeight("banner"));
        assertFalse(activity.isAdBeOpenInLevel("video", 1));
        assertTrue(activity.isAdBeOpenInLevel("video", 2));
        assertEquals(10, activity.getVideoLimitOpenNum());
        assertFalse(activity.isAdReady("banner"));
    }

    // openAd reaches the Mi adapter, whose type routing compares hidden names: the game gets a failure
    @Test
    public void openAdIsRoutedByTheAdapterAndAnswered() {
        activity.openAd("banner");
        idle();
        // The banner attempt prints status=fail with pageCount=1, while the unknown name prints a
        // null id and type together with a no-ad-position message.
        assertTrue(out.toString(), out.toString().contains("AdInfo2{name=banner, id=1, type=banner, status=fail, pageSize=3, pageCount=1"));
        activity.openAd("nope");
        idle();
        assertTrue(out.toString(), out.toString().contains("AdInfo2{name=nope, id=null, type=null, status=fail, pageSize=3, pageCount=1, message=no ad position nope}"));
    }

    // below the routing, the Mi banner agent shows the stand-in's banner, reports a click, and closing removes it
    @Test
    public void miBannerShowsReportsClickAndCloses() {
        BaseAdAdapter adapter = initedAdapter();
        AdDataModel ad = AdLoader.getInstance().getAdByName("banner");
        // onOpen comes before the agent's openAd; the success line then shows pageCount 0, where
        // the failed route printed 1.
        ad.onOpen();
        adapter.baseBannerAgent.openAd(ad, new ActivityProvider());
        idle();
        PlainAdView view = find(activity.findViewById(android.R.id.content));
        assertNotNull(view);
        // The message made of true plus the name tells the game the banner is showing, and a click
        // later sends the bare name.
        assertTrue(out.toString(), out.toString().contains("UnitySendMessage   truebanner"));
        assertTrue(out.toString().contains("name=banner, id=1, type=banner, status=success, pageSize=3, pageCount=0"));
        view.body.performClick();
        assertTrue(out.toString().contains("UnitySendMessage   banner\n"));
        // closeAd detaches the view, so find returns null afterwards.
        adapter.baseBannerAgent.closeAd(ad);
        assertNull(find(activity.findViewById(android.R.id.content)));
    }

    // the reward video pays out only when watched to the end; skipping answers failure
    @Test
    public void rewardVideoAnswersRewardOrSkip() {
        BaseAdAdapter adapter = initedAdapter();
        AdDataModel ad = AdLoader.getInstance().getAdByName("video");
        adapter.baseRewardVideoAgent.loadAd(ad);
        idle();
        assertTrue(activity.isAdReady("video"));
        ad.onOpen();
        adapter.baseRewardVideoAgent.openAd(ad);
        idle();
        // Sixteen seconds of looper time run before the first close, which counts as watching to
        // the end; the second close, without that wait, is the skip that prints failure.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(16));
        find(activity.findViewById(android.R.id.content)).close.performClick();
        assertTrue(out.toString(), out.toString().contains("name=video, id=2, type=video, status=success, pageSize=3, pageCount=0"));

        // The same ad is loaded and opened again for the skip case.
        adapter.baseRewardVideoAgent.loadAd(ad);
        idle();
        ad.onOpen();
        adapter.baseRewardVideoAgent.openAd(ad);
        idle();
        find(activity.findViewById(android.R.id.content)).close.performClick();
        assertTrue(out.toString().contains("name=video, id=2, type=video, status=fail, pageSize=3, pageCount=1"));
    }

    // the start splash (AdShowManager.showAd on focus) once the channel SDK is up
    @Test
    public void splashShowsInItsContainerAndEndsWithSuccess() {
        BaseAdAdapter adapter = initedAdapter();
        // Only the second argument, the position name, is filled; the others are empty strings.
        adapter.openSplash("", "splash", "", "");
        idle();
        PlainAdView view = find(activity.findViewById(android.R.id.content));
        assertNotNull(view);
        assertTrue(out.toString(), out.toString().contains("UnitySendMessage   truesplash"));
        // Clicking close ends the splash, which removes its view and prints status=success.
        view.close.performClick();
        idle();
        assertNull(find(activity.findViewById(android.R.id.content)));
        assertTrue(out.toString().contains("name=splash, id=3, type=splash, status=success, pageSize=3, pageCount=0"));
    }

    // a second SDK init after a failed one (empty app id) succeeds and calls back
    @Test
    public void sdkInitAfterAFailureSucceeds() {
        // Clearing the static instance gives this test a fresh SDK view object, so earlier
        // initialisations do not count.
        AdView.instance = null;
        // An empty app id makes this first init fail, and no callback is passed.
        AdView.getInstance().initSdk("", null);
        idle();
        final boolean[] called = {false};
        AdView.getInstance().initSdk("test-app", new AdView.AbstractAnalytics() {
            @Override
            public void onSuccess() {
                called[0] = true;
            }
        });
        idle();
        assertTrue(AdView.getInstance().isInitialized());
        assertTrue(called[0]);
    }

    // a load delay holds each load back: after it the load reaches the adapter's type routing, which answers failure
    @Test
    public void delayedLoadIsRoutedAfterTheDelay() {
        BaseAdAdapter adapter = initedAdapter();
        // The two seconds of looper time run below cover the delay of 1 set here.
        adapter.setDelayLoadAdTime(1);
        AdDataModel ad = AdLoader.getInstance().getAdByName("video");
        ad.onOpen();
        adapter.loadAD(ad);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(out.toString(), out.toString().contains("name=video, id=2, type=video, status=fail"));
    }

    private BaseAdAdapter initedAdapter() {
        AdView.getInstance().initSdk("test-app", null);
        idle();
        // The first registered AdFactoryService builds the adapter, and init with the activity
        // comes before initSource.
        AdFactoryService factory = (AdFactoryService) new FactoryRegistry().getRegistry().get(AdFactoryService.class).get(0);
        BaseAdAdapter adapter = factory.createAdapter();
        adapter.init(activity);
        adapter.baseInitAgent.initSource(new AdConfigHolder(), null);
        // This assertion stops the calling test early if the source did not initialise.
        assertTrue(adapter.baseInitAgent.initialized);
        return adapter;
    }

    /**
     * Depth-first search that returns the first PlainAdView found, or null when none is attached.
     */
    private static PlainAdView find(View view) {
        if (view instanceof PlainAdView) {
            return (PlainAdView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                PlainAdView found = find(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Runs the tasks that are due on the main looper now, without advancing its clock.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
