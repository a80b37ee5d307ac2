/*
 * Tests the MiPayChannel payment path from MainActivity.orderPay through to the answer printed for
 * the game. MiCommplatform's static switches choose whether sign-in is refused, whether payment
 * succeeds, and whether the sign-in retried during payment fails. Each test gets a fresh activity
 * and the shared channel with loggedIn cleared, and the channel's poll scheduler is replaced if an
 * earlier exit shut it down; the After method sets all three switches back to false. The pay
 * helpers capture stdout and advance the main looper two seconds, so delayed answers appear in the
 * returned text.
 */
package com.mi.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.os.Process;

import com.fy.qxds.net.mi.R;
import com.game.MainActivity;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.time.Duration;
import java.util.HashMap;
import java.util.concurrent.Executors;

import app.core.task.runtime.channel.ChannelConfig;
import app.core.ui.dialog.HttpResponse;
import app.sdk.pay.SignUtils;
import app.sdk.pay.base.AdInfo;
import app.sdk.pay.common.ActivityRef;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
    private MainActivity activity;
    private MiPayChannel channel;

    @Before
    public void start() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The channel is a singleton held by AdInfo, so its fields keep values set by earlier
        // tests until they are reset here.
        channel = (MiPayChannel) AdInfo.getInstance().getChannel(MiPayChannel.PAY_TYPE);
        channel.loggedIn = false;
        // an exit confirmed in another test stops the channel's order polling for good
        if (channel.pollScheduler.isShutdown()) {
            channel.pollScheduler = Executors.newScheduledThreadPool(1);
        }
    }

    @After
    public void reset() {
        MiCommplatform.setPaid(false);
        MiCommplatform.setLoginRefused(false);
        MiCommplatform.setPayLoginFailed(false);
    }

    // pays an item of the shipped billing point gold_60 as the game does, and returns what reached the game
    private String pay(String orderId, String price) {
        // Pay type 106 is the default pay type checked in the first test, and gold_60 is a billing
        // point of the shipped fee info.
        return pay(() -> activity.orderPay(1, 106, orderId, "md5", 1, price, "gold_60", "md5v2"));
    }

    // runs the game's calls and what falls due in the next two seconds, and returns what reached the game
    private String pay(Runnable calls) {
        PrintStream original = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            calls.run();
            // idleFor also runs tasks scheduled up to two seconds ahead; an answer delayed longer
            // than that would be missing from the output.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        } finally {
            System.setOut(original);
        }
        return out.toString();
    }

    @Test
    public void miChannelIsCreatedByThePayManagerAndServesTheShippedFeeInfo() {
        assertTrue(activity.isPayReady());
        assertEquals(106, activity.getDefaultPayType());
        // The default fee info is JSON that maps gold_60 to the string "600".
        assertTrue(activity.getDefaultFeeInfo(), activity.getDefaultFeeInfo().contains("\"gold_60\":\"600\""));
        assertTrue(activity.isBillingPointExist("gold_60"));
        assertFalse(activity.isBillingPointExist("gold_999"));
    }

    @Test
    public void oneOrderCarriesPriceAndOrderIdFromTheGameToTheSpendingRecordAndBack() {
        // An unpaid first order runs before the total is taken, so the 600 difference comes from
        // the paid second order alone.
        pay("order-2a", "600");
        HttpResponse record = (HttpResponse) channel.mPayAgentRecord;
        int before = record.getTotal();
        MiCommplatform.setPaid(true);
        String out = pay("order-2b", "600");
        assertTrue(out, out.contains("UnitySendMessage   order-2b"));
        assertEquals(before + 600, record.getTotal());
    }

    @Test
    public void standInAnswersUnpaidUnlessATestSetsItToPaid() {
        // Even unpaid, the order answers the game and signs the channel in, yet leaves nothing to
        // list or consume.
        activity.setConsumeOrderSwitch(true);
        String out = pay("order-3a", null);
        assertTrue(out, out.contains("UnitySendMessage   order-3a"));
        assertTrue(channel.loggedIn);
        assertEquals(0, activity.GetPayList().length);
        assertEquals("", activity.consumePayOrder("order-3a"));

        MiCommplatform.setPaid(true);
        pay("order-3b", null);
        // A paid order can be consumed once: the first call returns its id and the second returns
        // an empty string.
        assertEquals("order-3b", activity.consumePayOrder("order-3b"));
        assertEquals("", activity.consumePayOrder("order-3b"));
    }

    @Test
    public void spendingLimitDialogShowsForAnAmountPastTheLimitAndNothingIsPaid() {
        MiCommplatform.setPaid(true);
        pay("order-4a", "100");
        HttpResponse record = (HttpResponse) channel.mPayAgentRecord;
        // Level 12 together with a valid channel switches on the spending check that the 6000
        // order then exceeds.
        record.level = 12;
        ChannelConfig.getInstance().setValidChannel(true);
        String out;
        int before = record.getTotal();
        try {
            out = pay("order-4b", "6000");
        } finally {
            // ChannelConfig is a singleton, so the valid-channel flag is cleared in finally.
            ChannelConfig.getInstance().setValidChannel(false);
        }
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertNotNull(dialog.findViewById(R.id.tv_OK));
        assertTrue(out, out.contains("UnitySendMessage   order-4b"));
        // The limit dialog, with its OK view, is shown and the game still gets an answer, but the
        // spending total does not change.
        assertEquals(before, record.getTotal());
    }

    @Test
    public void refusedSignInAnswersTheGameAndExitWithoutSignInEndsTheGame() {
        MiCommplatform.setLoginRefused(true);
        String out = pay("order-5", null);
        assertTrue(out, out.contains("UnitySendMessage   order-5"));
        assertFalse(channel.loggedIn);

        // The exit callback, run while not signed in, finishes the activity and kills the process.
        ActivityRef.getInstance().getOpenExitGameCallback().run();
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // The killed-process record is cleared so that later tests do not see this pid as killed.
        ShadowProcess.clearKilledProcesses();
    }

    @Test
    public void paymentWhoseRetryAfterSignInIsRefusedAgainAnswersTheGame() {
        MiCommplatform.setPayLoginFailed(true);
        String out = pay("order-6", null);
        assertTrue(out, out.contains("UnitySendMessage   order-6"));
    }

    @Test
    public void paymentsWhoseSignInsFailOrOverlapEachAnswerTheGame() {
        // The looper is idled between the two orders, so the first order's refused sign-in is
        // handled before the second order is placed; both still answer.
        MiCommplatform.setLoginRefused(true);
        String out = pay(() -> {
            activity.orderPay(1, 106, "order-7a", "md5", 1, null, "gold_60", "md5v2");
            shadowOf(Looper.getMainLooper()).idle();
            activity.orderPay(1, 106, "order-7b", "md5", 1, null, "gold_60", "md5v2");
        });
        assertTrue(out, out.contains("UnitySendMessage   order-7a") && out.contains("UnitySendMessage   order-7b"));

        MiCommplatform.setLoginRefused(false);
        out = pay(() -> {
            // With no idle between them, the second order is placed before any main-thread work
            // queued by the first has run, and both must still answer.
            activity.orderPay(1, 106, "order-8a", "md5", 1, null, "gold_60", "md5v2");
            activity.orderPay(1, 106, "order-8b", "md5", 1, null, "gold_60", "md5v2");
        });
        assertTrue(out, out.contains("UnitySendMessage   order-8a") && out.contains("UnitySendMessage   order-8b"));
    }

    @Test
    public void signingSortsTheParametersAndUsesTheSecret() throws Exception {
        HashMap<String, String> params = new HashMap<>();
        params.put("uid", "7");
        params.put("appId", "1");
        // Keys are sorted and joined as key=value pairs with "&", so appId comes before uid.
        assertEquals("appId=1&uid=7", SignUtils.buildQuery(params));
        // The signature is 40 characters long and changes when the secret changes.
        assertEquals(40, SignUtils.sign(params, "secret").length());
        assertFalse(SignUtils.sign(params, "secret").equals(SignUtils.sign(params, "other")));
    }
}
