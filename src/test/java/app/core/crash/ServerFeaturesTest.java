/*
 * Runs the game activity against a local game server and checks that each feature call reaches the
 * server and that its answer comes back to the game. Before each test, a fresh server starts on
 * port 0 with the stub data folder, and the real port is read back with getPort. The activity is
 * then built and its game-system URL is pointed at that port; tearDown stops the server. The
 * asserted answers begin with a status, "0" after a served call and "-1" once the server is down,
 * followed by the feature name and any echoed arguments.
 */
package app.core.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.game.MainActivity;
import com.game.TestSupport;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ServerFeaturesTest {
    private GameServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        // The event bus is reset before each test so that no state from an earlier test's activity
        // carries over.
        TestSupport.resetEventBus();
        server = new GameServer(0, Paths.get("stubs/gameserver/data"));
        server.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The URL is set only after start, because getPort names the port the server chose only
        // once it is running.
        activity.setGameSystemUrl("http://127.0.0.1:" + server.getPort());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void netCashCallsReachTheServerAndItsAnswerReachesTheGame() throws Exception {
        // Awarding 30 coins first makes the later balance query answer 30: status 0, then the
        // feature name, then the amount.
        TestSupport.unityAnswer(() -> activity.netCashAwardCoins(30));
        assertEquals("0netCashGetCoins30", TestSupport.unityAnswer(activity::netCashGetCoins));
    }

    @Test
    public void pvpAndInviteAndRedPacketGroupsCarryTheCallArguments() throws Exception {
        String pvp = TestSupport.unityAnswer(() -> activity.pvpLogin("user", "nick", "head"));
        // The pvp answer echoes the three string arguments as a JSON array after the status and
        // the name; the red-packet answer below does the same with a number and a string.
        assertTrue(pvp, pvp.startsWith("0pvpLogin") && pvp.contains("[\"user\",\"nick\",\"head\"]"));
        assertTrue(TestSupport.unityAnswer(activity::inviteGetRankInfo).startsWith("0inviteGetRankInfo"));
        String hb = TestSupport.unityAnswer(() -> activity.getHbGroupMsg(3, "group"));
        assertTrue(hb, hb.startsWith("0getHbGroupMsg") && hb.contains("[3,\"group\"]"));
    }

    @Test
    public void logReportsReachTheServerWithTheirArguments() throws Exception {
        // The server logs each report as a JSON object holding the feature name and its argument
        // array, and the two prefixes given after the block are the ones the assertions look for.
        String out = TestSupport.output(() -> {
            activity.kafkaReport(3, "level-3-started");
            activity.setALiYunUpData("{\"k\":\"v\"}");
        }, "server kafkaReport", "server setALiYunUpData");
        assertTrue(out, out.contains("server kafkaReport {\"feature\":\"kafkaReport\",\"args\":[3,\"level-3-started\"]}"));
        // A JSON string passed as an argument appears escaped inside the argument array.
        assertTrue(out, out.contains("server setALiYunUpData {\"feature\":\"setALiYunUpData\",\"args\":[\"{\\\"k\\\":\\\"v\\\"}\"]}"));
    }

    @Test
    public void surveyAnswerReachesTheGame() throws Exception {
        assertTrue(TestSupport.unityAnswer(activity::getSurveyWinConfig).startsWith("0{\"feature\":\"getSurveyWinConfig\""));
    }

    @Test
    public void rankAndGameSystemAnswerWithTheServerStatus() throws Exception {
        // These two features answer only the status digit, with no name or payload.
        assertEquals("0", TestSupport.unityAnswer(() -> activity.sumbitRankData("alice", 90, 0, 0, 0)));
        assertEquals("0", TestSupport.unityAnswer(() -> activity.gameSystemLogin("account", "mi", "1", 1, 0, 0, 0, "", "", "game", "1")));
    }

    @Test
    public void accountLevelAndUserDataComeFromEarlierReports() throws Exception {
        // The level passed in this report (7) is what getAccountLevel answers afterwards.
        TestSupport.unityAnswer(() -> activity.gameSystemReport("account", 1, 7, 10, new HashMap<>(), "game", "1"));
        assertEquals("7", TestSupport.unityAnswer(activity::getAccountLevel));
        // The reported user data comes back unchanged behind the getReportUserData## prefix.
        TestSupport.unityAnswer(() -> activity.reportUserData("{\"gold\":5}"));
        assertEquals("getReportUserData##{\"gold\":5}", TestSupport.unityAnswer(activity::getReportUserData));
    }

    @Test
    public void unshippedOrderListReturnsTheLastAnswer() throws Exception {
        String first = TestSupport.unityAnswer(activity::getUnshippedOrderList);
        assertTrue(first, first.startsWith("0"));
        // The direct return value equals the last answer without its leading status digit.
        assertEquals(first.substring(1), activity.getUnshippedOrderList());
    }

    @Test
    public void serverDownReachesTheGameAsFailure() throws Exception {
        // Stopping the server first makes the call fail, which the game sees as status -1 followed
        // by the feature name.
        server.stop();
        assertTrue(TestSupport.unityAnswer(activity::netCashLogin).startsWith("-1netCashLogin"));
    }
}
