/*
 * Drives MainActivity's social sign-in calls through SocialAgentManager and checks each answer to
 * the game in two forms: as an EventMessage on EventBus, collected by Game, and as a
 * UnitySendMessage line on captured stdout. Before building the activity, each test empties the
 * manager's agent list, then registers the collector and redirects System.out; the After method
 * undoes these steps and clears MiCommplatform's login refusal. Agents are loaded only through
 * loadShippedAgent. Answers are picked out by code: 0 for login, 1 for getUserInfo, 2 for
 * loginAndGetUserInfo, 22 for openWxCustomer.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import androidx.test.core.app.ApplicationProvider;

import com.sdk.social.SocialSdkBridge;
import com.velsazo.social.SocialAgentManager;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import app.cache.asset.loader.ModuleConfigReader;
import app.core.crash.EventMessage;

@RunWith(RobolectricTestRunner.class)
public class SocialLoginTest {
    /**
     * Records every EventMessage posted to the default bus, in arrival order, so that last can
     * search them afterwards.
     */
    public static class Game {
        final List<EventMessage> messages = new ArrayList<>();

        @Subscribe
        public void on(EventMessage message) {
            messages.add(message);
        }
    }

    private final Game game = new Game();
    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private PrintStream original;
    private MainActivity activity;

    @Before
    public void start() throws Exception {
        // The agent list belongs to the singleton manager, so agents loaded in an earlier test
        // would remain without this clear.
        Field agents = SocialAgentManager.class.getDeclaredField("agents");
        agents.setAccessible(true);
        ((List<?>) agents.get(SocialAgentManager.getInstance())).clear();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The collector is registered after setup, so messages posted while the activity starts
        // are not in its list.
        EventBus.getDefault().register(game);
        original = System.out;
        System.setOut(new PrintStream(out, true));
    }

    @After
    public void stop() {
        System.setOut(original);
        EventBus.getDefault().unregister(game);
        MiCommplatform.setLoginRefused(false);
    }

    // The app's start reads the agent folder and tag under hidden strings (""), so it loads no agent;
    // this loads the agent the shipped config names, as loadAgentConfig would.
    private void loadShippedAgent() throws Exception {
        // Only the first social_agents entry and its first class element are used.
        String xml = ModuleConfigReader.readAgents(ApplicationProvider.getApplicationContext(), "social_agents").get(0);
        String className = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new ByteArrayInputStream(xml.getBytes())).getElementsByTagName("class").item(0).getTextContent();
        // loadAgentClass is private, so it is reached by reflection on the singleton.
        Method load = SocialAgentManager.class.getDeclaredMethod("loadAgentClass", String.class);
        load.setAccessible(true);
        load.invoke(SocialAgentManager.getInstance(), className);
    }

    private EventMessage last(int code) {
        // Idling first delivers posts that wait on the main thread, so their messages are already
        // collected.
        shadowOf(Looper.getMainLooper()).idle();
        EventMessage found = null;
        // Each match overwrites the last, so the result is the latest message with that code, or
        // null if there is none.
        for (EventMessage message : game.messages) {
            if (message.getCode() == code) {
                found = message;
            }
        }
        return found;
    }

    @Test
    public void managerLoadsTheAgentTheShippedConfigNames() throws Exception {
        // Agent type 1 becomes supported only once the agent is loaded, while type 2 stays
        // unsupported.
        assertFalse(activity.isSupportSocialAgent(1));
        loadShippedAgent();
        assertTrue(activity.isSupportSocialAgent(1));
        assertFalse(activity.isSupportSocialAgent(2));
    }

    @Test
    public void agentSignsInThroughTheMiStandInAndTheGameGetsTheUserInfo() throws Exception {
        loadShippedAgent();
        // A successful login answers code 0 with true and leaves a non-empty user id behind.
        activity.login(1);
        assertEquals(true, last(0).getArgs()[0]);
        String uid = activity.getBuyUserId();
        assertFalse(uid.isEmpty());

        activity.getUserInfo(1);
        EventMessage info = last(1);
        assertEquals(true, info.getArgs()[0]);
        // The second argument is a JSON string, and its uid matches the user id kept by the
        // activity.
        assertEquals(uid, new JSONObject((String) info.getArgs()[1]).getString("uid"));
        assertTrue(out.toString(), out.toString().contains("UnitySendMessage") && out.toString().contains(uid));

        activity.closeAccount();
        shadowOf(Looper.getMainLooper()).idle();
        // After closeAccount has run on the main looper, the kept user id is empty again.
        assertEquals("", activity.getBuyUserId());
    }

    @Test
    public void aRefusedSignInReachesTheGameAsAFailure() throws Exception {
        loadShippedAgent();
        // With login refused, both login paths answer false and the manager does not report the
        // agent as signed in.
        MiCommplatform.setLoginRefused(true);
        activity.login(1);
        assertEquals(false, last(0).getArgs()[0]);
        activity.loginAndGetUserInfo(1);
        assertEquals(false, last(2).getArgs()[0]);
        assertFalse(SocialAgentManager.getInstance().isLogined(1));
    }

    @Test
    public void answersWithoutAnAgentOrASupportReachTheGameThroughTheForwarder() throws Exception {
        // With no agent loaded, getUserInfo still answers, with false and an empty string.
        activity.getUserInfo(1);
        assertEquals(false, last(1).getArgs()[0]);
        assertEquals("", last(1).getArgs()[1]);
        loadShippedAgent();
        // openWxCustomer answers code 22 with an empty first argument and also prints a
        // UnitySendMessage line.
        activity.openWxCustomer("wx", "https://example.com/kf");
        EventMessage wx = last(22);
        assertEquals("", wx.getArgs()[0]);
        assertTrue(out.toString(), out.toString().contains("UnitySendMessage"));
    }

    @Test
    public void bridgeForwardsToTheManager() throws Exception {
        loadShippedAgent();
        activity.loginAndGetUserInfo(1);
        assertEquals(true, last(2).getArgs()[0]);
        // SocialSdkBridge's static calls report the same login state and uid as the activity and
        // the manager.
        assertTrue(SocialSdkBridge.isLogined2(1));
        assertEquals(activity.getBuyUserId(), SocialSdkBridge.getUserInfo2(1).get("uid"));
    }
}
