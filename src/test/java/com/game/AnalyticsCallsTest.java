/*
 * Tests how the game's analytics calls reach the tracker plug-ins held in the private extensions
 * list of AnalyticsManager. Each test clears that list, builds MainActivity and redirects
 * System.out. It then loads the plug-ins named in the shipped analytics_agents config, adds a
 * recording proxy, or does both. Plug-in calls are checked in the printed output, read after
 * idling the main looper. Recorder calls are checked in the recorded list, as a method name
 * followed by its arguments. The last test goes through the native analytics bridge and adds no
 * plug-in itself.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.midavio.Analytics;
import com.ok.ums.AnalyticsManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import app.cache.asset.loader.ModuleConfigReader;
import sdk.core.tracker.TrackerListener;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsCallsTest {
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * Filled by the proxy from addRecorder, one entry per call.
     */
    private final List<String> recorded = new ArrayList<>();
    private PrintStream original;
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // Clearing before setup keeps plug-ins added by an earlier test out of this one.
        extensions().clear();
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        original = System.out;
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void stop() {
        System.setOut(original);
    }

    @SuppressWarnings("unchecked")
    private static List<TrackerListener> extensions() throws Exception {
        Field field = AnalyticsManager.class.getDeclaredField("extensions");
        field.setAccessible(true);
        return (List<TrackerListener>) field.get(AnalyticsManager.getInstance());
    }

    // The app's start reads the plug-in folder and tag under hidden strings (""), so it loads no plug-in;
    // this loads the plug-ins the shipped config names, as loadExtensions would.
    private void loadShippedPlugins() throws Exception {
        Context context = ApplicationProvider.getApplicationContext();
        Method load = AnalyticsManager.class.getDeclaredMethod("instantiateExtension", String.class, Context.class);
        load.setAccessible(true);
        // Each agent entry is an XML snippet, and the text of its first class element is the class
        // name handed to the private instantiateExtension.
        for (String xml : ModuleConfigReader.readAgents(context, "analytics_agents")) {
            String className = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes())).getElementsByTagName("class").item(0).getTextContent();
            load.invoke(AnalyticsManager.getInstance(), className, context);
        }
    }

    private void addRecorder() throws Exception {
        extensions().add((TrackerListener) Proxy.newProxyInstance(TrackerListener.class.getClassLoader(),
                new Class<?>[]{TrackerListener.class}, (proxy, method, args) -> {
                    recorded.add(method.getName() + (args == null ? "" : " " + Arrays.toString(args)));
                    // Methods returning boolean get true; every other call gets null.
                    return method.getReturnType() == boolean.class ? true : null;
                }));
    }

    private String output() {
        // Idling first lets output posted to the main looper print before the buffer is read.
        shadowOf(Looper.getMainLooper()).idle();
        return out.toString();
    }

    @Test
    public void startLoadsNoPluginBecauseTheConfigKeyIsHidden() throws Exception {
        // With no plug-in loaded, the event prints nothing from the analytics agent.
        assertTrue(extensions().isEmpty());
        activity.TJCustomEvent("level_up");
        assertFalse(output(), output().contains("MobclickAgent"));
    }

    @Test
    public void customEventsAndEventValuesReachUmeng() throws Exception {
        loadShippedPlugins();
        // Exactly one plug-in comes from the shipped config.
        assertEquals(1, extensions().size());
        activity.TJCustomEvent("level_up");
        // A single label becomes a map keyed by the event name itself, printed as
        // {shop_open=menu}.
        activity.TJCustomEvent("shop_open", "menu");
        HashMap<String, String> map = new HashMap<>();
        map.put("from", "menu");
        activity.TJCustomEvent("shop_view", map);
        activity.TJEventValue("battle_end", "{\"result\":\"win\"}", 35);
        activity.TJEventValue("battle_lost", "{}", 12);
        // A negative value gives an event object instead of an event value: -1 here prints
        // onEventObject with the parsed map, while 35 and 12 print onEventValue.
        activity.TJEventValue("tutorial", "{\"step\":\"3\"}", -1);
        String text = output();
        assertTrue(text, text.contains("MobclickAgent onEventObject level_up {="));
        assertTrue(text, text.contains("MobclickAgent onEventObject shop_open {shop_open=menu}"));
        assertTrue(text, text.contains("MobclickAgent onEventObject shop_view {from=menu}"));
        assertTrue(text, text.contains("MobclickAgent onEventValue battle_end {result=win} 35"));
        assertTrue(text, text.contains("MobclickAgent onEventValue battle_lost {} 12"));
        assertTrue(text, text.contains("MobclickAgent onEventObject tutorial {step=3}"));
    }

    @Test
    public void payBuyUseAndBonusReachUmengGameWithUmengPaySources() throws Exception {
        loadShippedPlugins();
        activity.TJPay("6.0", "60.0", 21);
        activity.TJPayAndBuy("6.0", "sword", 1, "6.0", 120);
        activity.TJPay(1.0, 10.0, 7);
        activity.TJBuy("potion", 2, 5.0);
        activity.TJUse("potion", 1, 5.0);
        activity.TJBonus(100.0, 3);
        activity.TJBonus("gem", 5, 1.0, 2);
        String text = output();
        // The last number changes on the way, so the source ids are mapped to the plug-in's own
        // pay sources: 21 prints as 41, 120 as 70 and 7 as 27.
        assertTrue(text, text.contains("UMGameAgent pay 6.0 60.0 41"));
        assertTrue(text, text.contains("UMGameAgent pay 6.0 sword 1 6.0 70"));
        assertTrue(text, text.contains("UMGameAgent pay 1.0 10.0 27"));
        assertTrue(text, text.contains("UMGameAgent buy potion 2 5.0"));
        assertTrue(text, text.contains("UMGameAgent use potion 1 5.0"));
        assertTrue(text, text.contains("UMGameAgent bonus 100.0 3"));
        assertTrue(text, text.contains("UMGameAgent bonus gem 5 1.0 2"));
    }

    @Test
    public void levelsPagesAndProfileReachUmeng() throws Exception {
        loadShippedPlugins();
        activity.startLevel("1-1");
        activity.finishLevel("1-1", "ok");
        activity.failLevel("1-2", "boss");
        activity.onPageStart("shop");
        activity.onPageEnd("shop");
        activity.TJProfileSignIn("mi", "uid42");
        activity.TJProfileSignOff();
        String text = output();
        assertTrue(text, text.contains("UMGameAgent startLevel 1-1"));
        assertTrue(text, text.contains("UMGameAgent finishLevel 1-1"));
        assertTrue(text, text.contains("UMGameAgent failLevel 1-2"));
        assertTrue(text, text.contains("MobclickAgent onPageStart shop"));
        assertTrue(text, text.contains("MobclickAgent onPageEnd shop"));
        assertTrue(text, text.contains("MobclickAgent onProfileSignIn mi uid42"));
        assertTrue(text, text.contains("MobclickAgent onProfileSignOff"));
    }

    @Test
    public void accountAndParametersReachEveryPlugin() throws Exception {
        addRecorder();
        activity.setAccountId("acc7");
        activity.setCommonParameter("{\"server\":3,\"vip\":\"gold\"}");
        activity.setTjParameter("ab=1");
        activity.setCommonParameter("not json");
        HashMap<String, Object> common = new HashMap<>();
        common.put("server", 3);
        common.put("vip", "gold");
        // Only three calls are recorded: the JSON parameter arrives parsed into a map with the
        // server printed as 3, and the non-JSON string produces no call.
        assertEquals(Arrays.asList("setAccountId [acc7]", "trackCommonParameter [" + common + "]",
                "trackCustomParameter [ab=1]"), recorded);
    }

    @Test
    public void chargeResultAbTestActionAndTrackArtifactReachThePlugins() throws Exception {
        loadShippedPlugins();
        addRecorder();
        activity.TJChargeResult("ok");
        activity.reportAbTestAction("groupB");
        activity.setTrackArtifact("build-77");
        String text = output();
        // The charge result and the A/B action each print as an event object with a single-key
        // map, result or action.
        assertTrue(text, text.contains("MobclickAgent onEventObject charge_result {result=ok}"));
        assertTrue(text, text.contains("MobclickAgent onEventObject ab_test_action {action=groupB}"));
        // The artifact reaches the plug-ins as a common parameter under the key artifact.
        assertTrue(recorded.toString(), recorded.contains("trackCommonParameter [{artifact=build-77}]"));
    }

    @Test
    public void activityHooksReachThePlugins() throws Exception {
        addRecorder();
        // Pausing and then resuming the controller reaches the plug-ins in that order, with the
        // activity as the only argument.
        controller.pause().resume();
        assertEquals(Arrays.asList("onPause [" + activity + "]", "onResume [" + activity + "]"), recorded);
    }

    @Test
    public void eventWithoutAMapIsDroppedForEveryPlugin() throws Exception {
        addRecorder();
        // The cast selects the map overload, and with a null map no plug-in method is called.
        activity.TJCustomEvent("no_map", (HashMap<String, String>) null);
        assertTrue(recorded.isEmpty());
    }

    @Test
    public void nativeAnalyticsBridgeReachesTheShippedSdkAgentAdapter() {
        Analytics.payAmount(6.0, 60.0, 21);
        Analytics.payWithChannel(6.0, "sword", 1, 6.0, 21);
        String text = output();
        // Through the native bridge, source 21 prints unchanged, unlike the activity path, which
        // printed it as 41.
        assertTrue(text, text.contains("UMGameAgent pay 6.0 60.0 21"));
        assertTrue(text, text.contains("UMGameAgent pay 6.0 sword 1 6.0 21"));
    }
}
