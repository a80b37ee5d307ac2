package app.core.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.game.MainActivity;
import com.game.TestSupport;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Paths;
import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class ServerFeaturesTest {
    private GameServer server;
    private MainActivity activity;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetEventBus();
        server = new GameServer(0, Paths.get("stubs/gameserver/data"));
        server.start();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.setGameSystemUrl("http://127.0.0.1:" + server.getPort());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Runs the call and returns the message of the first UnitySendMessage it leads to. */
    private String answer(Runnable call) throws InterruptedException {
        PrintStream original = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            call.run();
            for (int i = 0; i < 250 && !out.toString().contains("UnitySendMessage"); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            System.setOut(original);
        }
        for (String line : out.toString().split("\n")) {
            if (line.startsWith("UnitySendMessage")) {
                return line.substring("UnitySendMessage   ".length());
            }
        }
        throw new AssertionError("no answer reached the game: " + out);
    }

    @Test
    public void netCashCallsReachTheServerAndItsAnswerReachesTheGame() throws Exception {
        answer(() -> activity.netCashAwardCoins(30));
        assertEquals("0netCashGetCoins30", answer(activity::netCashGetCoins));
    }

    @Test
    public void pvpAndInviteAndRedPacketGroupsCarryTheCallArguments() throws Exception {
        String pvp = answer(() -> activity.pvpLogin("user", "nick", "head"));
        assertTrue(pvp, pvp.startsWith("0pvpLogin") && pvp.contains("[\"user\",\"nick\",\"head\"]"));
        assertTrue(answer(activity::inviteGetRankInfo).startsWith("0inviteGetRankInfo"));
        String hb = answer(() -> activity.getHbGroupMsg(3, "group"));
        assertTrue(hb, hb.startsWith("0getHbGroupMsg") && hb.contains("[3,\"group\"]"));
    }

    @Test
    public void surveyAnswerReachesTheGame() throws Exception {
        assertTrue(answer(activity::getSurveyWinConfig).startsWith("0{\"feature\":\"getSurveyWinConfig\""));
    }

    @Test
    public void rankAndGameSystemAnswerWithTheServerStatus() throws Exception {
        assertEquals("0", answer(() -> activity.sumbitRankData("alice", 90, 0, 0, 0)));
        assertEquals("0", answer(() -> activity.gameSystemLogin("account", "mi", "1", 1, 0, 0, 0, "", "", "game", "1")));
    }

    @Test
    public void accountLevelAndUserDataComeFromEarlierReports() throws Exception {
        answer(() -> activity.gameSystemReport("account", 1, 7, 10, new HashMap<>(), "game", "1"));
        assertEquals("7", answer(activity::getAccountLevel));
        answer(() -> activity.reportUserData("{\"gold\":5}"));
        assertEquals("getReportUserData##{\"gold\":5}", answer(activity::getReportUserData));
    }

    @Test
    public void unshippedOrderListReturnsTheLastAnswer() throws Exception {
        String first = answer(activity::getUnshippedOrderList);
        assertTrue(first, first.startsWith("0"));
        assertEquals(first.substring(1), activity.getUnshippedOrderList());
    }

    @Test
    public void serverDownReachesTheGameAsFailure() throws Exception {
        server.stop();
        assertTrue(answer(activity::netCashLogin).startsWith("-1netCashLogin"));
    }
}
