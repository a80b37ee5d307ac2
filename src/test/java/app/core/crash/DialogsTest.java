/*
 * Robolectric tests for dialogs and server-backed features of MainActivity, against a local
 * GameServer serving files from stubs/gameserver/data. Each test starts a fresh server and
 * WorkManager, builds an activity and points it at the server's URL. Background work is awaited by
 * alternating short sleeps with main-looper idling.
 */
package app.core.crash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.os.Message;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;
import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.WorkInfo;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;
import androidx.work.impl.WorkManagerImpl;

import com.fy.qxds.net.mi.R;
import com.game.MainActivity;
import com.game.TestSupport;

import gameserver.GameServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Paths;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import app.cache.asset.loader.Base64Utils;
import app.core.sdk.module.update.dialog.AbstractAnalytics;
import app.core.sdk.module.update.dialog.AnalyticsBase;
import app.core.task.exec.pool.ActivityTracker;
import app.download.task.DownloadWorker;
import app.notice.time.NoticeWorker;

/** CD key, identity, update and download, rate-us, debug dialog, word filter, play-time notice. */
@RunWith(RobolectricTestRunner.class)
public class DialogsTest {
    /**
     * Port 0 lets the system pick a free port; serverUrl reads the real one back through getPort.
     */
    private GameServer server;
    private MainActivity activity;
    private String serverUrl;

    @Before
    public void setUp() throws Exception {
        TestSupport.resetEventBus();
        // WorkManager.initialize throws IllegalStateException if it is already initialized. The
        // reset before it clears the instance left by the previous test, and tearDown repeats the
        // reset.
        resetWorkManager();
        // what WorkManager's startup provider does on a phone (Robolectric installs no providers)
        WorkManager.initialize(ApplicationProvider.getApplicationContext(), new Configuration.Builder().build());
        server = new GameServer(0, Paths.get("stubs/gameserver/data"));
        server.start();
        serverUrl = "http://127.0.0.1:" + server.getPort();
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        activity.setGameSystemUrl(serverUrl);
    }

    @After
    public void tearDown() throws Exception {
        server.stop();
        resetWorkManager();
    }

    /**
     * sDefaultInstance is a private static field of WorkManagerImpl. Clearing both it and the
     * delegate leaves nothing for getInstance to return until initialize runs again.
     */
    private static void resetWorkManager() throws ReflectiveOperationException {
        WorkManagerImpl.setDelegate(null);
        Field field = WorkManagerImpl.class.getDeclaredField("sDefaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /**
     * The sleep gives the server and worker threads time to post results, and idle then runs
     * whatever reached the main looper. Callers loop this up to 250 times, about five seconds.
     */
    private static void idle() throws InterruptedException {
        Thread.sleep(20);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void cdKeyIsCheckedByTheServerAndAnEmptyKeyOpensTheDialog() throws Exception {
        assertTrue(activity.CDKeyIsSupport());
        // The answer is the key followed by a digit. The first use of a key gives 0, the same key
        // again gives 1, and an unknown key gives 1.
        assertTrue(TestSupport.unityAnswer(() -> activity.useCDKey("GAME-2026-0001")).startsWith("GAME-2026-00010"));
        assertTrue(TestSupport.unityAnswer(() -> activity.useCDKey("GAME-2026-0001")).startsWith("GAME-2026-00011"));
        assertTrue(TestSupport.unityAnswer(() -> activity.useCDKey("NOPE")).startsWith("NOPE1"));
        // hidden string: the dialog looks its inflater up by an empty name and stops there
        assertThrows(NullPointerException.class, () -> activity.useCDKey(""));
    }

    /** The game gets the answer between the (hidden-key) code and age MainActivity reads from it. */
    private static JSONObject certifyAnswer(String message) throws Exception {
        // The first and last characters are dropped before parsing. A message shorter than two
        // characters makes substring throw.
        return new JSONObject(message.substring(1, message.length() - 1));
    }

    @Test
    public void certificationAnswersWithTheAgeAndOpenAuthCertifiesTheTypedNumber() throws Exception {
        // A failed certification (code 1) leaves authState at 0.
        assertEquals(0, activity.authState());
        String failed = TestSupport.unityAnswer(() -> activity.certification("Zhang San", "123"));
        assertEquals(1, certifyAnswer(failed).getInt("code"));
        assertEquals(0, activity.authState());

        // With force close set, the dialog must not be cancelable, which is what the next
        // assertion checks.
        activity.setAuthForceClose(true);
        activity.openAuth();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertFalse(shadowOf(dialog).isCancelable());
        // Child 0 of the form is taken as the name field and child 1 as the number field.
        ViewGroup form = (ViewGroup) shadowOf(dialog).getView();
        ((EditText) form.getChildAt(0)).setText("Zhang San");
        ((EditText) form.getChildAt(1)).setText("11010519491231002X");
        JSONObject certified = certifyAnswer(TestSupport.unityAnswer(() -> dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()));
        assertEquals(0, certified.getInt("code"));
        // data is Base64 text of a JSON object, and the age derived from the typed number is at
        // least 75.
        assertTrue(new JSONObject(Base64Utils.decode(certified.getString("data"))).getInt("age") >= 75);
        assertEquals(1, activity.authState());
    }

    @Test
    public void updateInfoFromTheServerReachesTheGameAndTheDialogDownloadsAndInstalls() throws Exception {
        String info = TestSupport.unityAnswer(activity::getVerForNet);
        // The server's versionCode is 2020, and getUpdateInfo returns the same string the game was
        // sent.
        assertEquals(2020, new JSONObject(info).getInt("versionCode"));
        assertEquals(info, activity.getUpdateInfo());

        // hidden strings stop AnalyticsBase's own parsing: the model is filled in by hand from here on
        AnalyticsBase update = new AnalyticsBase(null);
        // The model is filled by hand with a file name and a maxCode matching the server's
        // version.
        update.type = "2";
        update.fileName = "game.apk";
        update.maxCode = 2020;
        AbstractAnalytics updater = AbstractAnalytics.getInstance();
        updater.hidden = false;
        updater.info = update;
        updater.downloadUrl = serverUrl + "/download/game.apk";
        updater.showUpdateDialog(activity, update);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The left button starts the download, which marks the model ready.
        dialog.findViewById(R.id.tv_left_btn).performClick();
        assertTrue(update.isReady());
        // hidden strings: the worker reads its input under empty keys, so it has no URL to fetch
        WorkInfo download = null;
        // This polls for up to 250 rounds until the first work under the DownloadWorker tag
        // reaches a finished state.
        for (int i = 0; i < 250 && (download == null || !download.getState().isFinished()); i++) {
            idle();
            download = WorkManager.getInstance(activity).getWorkInfosByTag(DownloadWorker.class.getName()).get().get(0);
        }
        assertEquals(WorkInfo.State.FAILED, download.getState());

        // the worker stores the path under the file name, where the dialog looks for it
        File apk = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "game.apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(1);
        }
        // Parameters with empty input are enough, because finishDownload receives the path, URL
        // and file name as arguments.
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, null, null, null, null, null);
        new DownloadWorker(activity, params).finishDownload(apk.getPath(), updater.downloadUrl, "game.apk", false, false);
        idle();
        updater.showUpdateDialog(activity, update);
        Dialog installDialog = ShadowDialog.getLatestDialog();
        // With the file recorded, the update dialog now offers installing, and its left button
        // starts an activity.
        assertTrue(update.isDownloaded());
        installDialog.findViewById(R.id.tv_left_btn).performClick();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertNotNull(install);
        // The install intent uses a content URI whose authority equals the package name, so the
        // app's file provider must be declared under that authority.
        assertEquals("content", install.getData().getScheme());
        assertEquals(activity.getPackageName(), install.getData().getAuthority());
        // Starting the install also dismisses the dialog.
        assertFalse(installDialog.isShowing());
    }

    @Test
    public void rateUsLayoutIsFoundByAHiddenNameSoNothingIsInflated() {
        // getIdentifier("") is 0 (not -1): no inflate, the dialog stops where it sets its first listener
        assertThrows(NullPointerException.class, activity::openAppraise);
    }

    @Test
    public void debugDialogShowsThePackageAndVersion() throws Exception {
        activity.showYXDebugDialog();
        idle();
        String message = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
        // The message is expected to hold the package name plus the version name followed by the
        // version code in parentheses.
        assertTrue(message, message.contains(activity.getPackageName()) && message.contains("2.0.1 (2010)"));
    }

    @Test
    public void wordFilterMasksTheServersWords() throws Exception {
        activity.wordFilterUpdate();
        // This waits until the filter stops returning "cheat" unchanged, which means the server's
        // word list has arrived.
        for (int i = 0; i < 250 && activity.wordFilter("cheat").equals("cheat"); i++) {
            idle();
        }
        // Each filtered word is replaced by one * per character, so cheat becomes five and badword
        // seven.
        assertEquals("no ***** here, only ******* words", activity.wordFilter("no cheat here, only badword words"));
    }

    @Test
    public void minorsGetThePlayTimeNotice() throws Exception {
        // A number for a minor certifies with code 0 and also enqueues the unique work named
        // "notice".
        assertEquals(0, certifyAnswer(TestSupport.unityAnswer(() -> activity.certification("Li Si", "110105201501010021"))).getInt("code"));
        List<WorkInfo> works = WorkManager.getInstance(activity).getWorkInfosForUniqueWork("notice").get();
        assertEquals(WorkInfo.State.ENQUEUED, works.get(0).getState());
        WorkerParameters params = new WorkerParameters(UUID.randomUUID(), Data.EMPTY, Collections.emptyList(),
                new WorkerParameters.RuntimeExtras(), 0, 0, null, null, null, null, null);
        // doWork is called directly, so the notice dialog appears without waiting for the enqueued
        // delay.
        new NoticeWorker(activity, params).doWork();
        idle();
        TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.hha);
        assertEquals(activity.getString(R.string.pyq), text.getText().toString());
        // Message.obtain() gives a message with what 0 and no data.
        ActivityTracker.getInstance().handleMessage(Message.obtain());
    }
}
