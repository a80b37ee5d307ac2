/*
 * Drives a whole app session under Robolectric, with native graphics so that the screen can be
 * drawn into a bitmap. start creates the startup content provider, builds the launcher activity
 * and hands idle to the call player as its callback. idle drains the looper, prints newly shown
 * toasts and notifications, and launches activities started from the application or the current
 * top activity. launch replaces top with each new activity. The fields carry state between idle
 * calls: the current top activity and how many toasts and notifications have already been printed.
 */
package com.game;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;
import java.util.List;

/**
 * Starts the app as the phone would (the manifest's application, then the launcher activity), plays the
 * call file named by -Dcalls through the Unity stand-in, starts each activity that the app starts, and saves
 * a PNG of the top activity (with its showing dialog) to -Dscreen. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {
    private Activity top;
    private int toasts;
    private int notifications;

    @Test
    public void start() throws Exception {
        // The startup provider is created before any activity, so the initializers it runs are in
        // place when MainActivity is created.
        Robolectric.setupContentProvider(androidx.startup.InitializationProvider.class);
        top = Robolectric.buildActivity(MainActivity.class).setup().get();
        // main keeps the launcher activity for the call player even after top moves on to a later
        // activity.
        Activity main = top;
        idle();
        String calls = System.getProperty("calls");
        if (calls != null && !calls.isEmpty()) {
            // UnityPlayer.playCalls receives idle as a callback, and each time idle runs it
            // handles toasts, notifications and started activities.
            UnityPlayer.playCalls(main, calls, this::idle);
        }
        String screen = System.getProperty("screen");
        if (screen != null && !screen.isEmpty()) {
            View view = top.getWindow().getDecorView();
            // Width and height are at least 1 because createBitmap rejects a size of zero, as a
            // window that was never laid out would have.
            Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            view.draw(canvas);
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                View dialogView = dialog.getWindow().getDecorView();
                // The dialog is drawn centred: with a screen 1080 wide and a dialog 800 wide, the
                // canvas shifts right by 140 before drawing it.
                canvas.translate((view.getWidth() - dialogView.getWidth()) / 2f, (view.getHeight() - dialogView.getHeight()) / 2f);
                dialogView.draw(canvas);
            }
            try (FileOutputStream out = new FileOutputStream(screen)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("screen " + top.getClass().getName() + " saved to " + screen);
        }
    }

    /** Runs the main looper for half a second, so that answers from other threads (network) arrive too. */
    private void idle() {
        for (int i = 0; i < 10; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(50);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        Application app = ApplicationProvider.getApplicationContext();
        // Only the latest toast text is printed, so when several toasts came since the last idle,
        // only the last one appears.
        if (ShadowToast.shownToastCount() > toasts) {
            toasts = ShadowToast.shownToastCount();
            System.out.println("toast " + ShadowToast.getTextOfLatestToast());
        }
        List<Notification> posted = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
        // Starting at the count saved last time prints only the notifications posted since then.
        for (int i = notifications; i < posted.size(); i++) {
            System.out.println("notification " + posted.get(i).extras.get(Notification.EXTRA_TITLE) + " " + posted.get(i).extras.get(Notification.EXTRA_TEXT));
        }
        notifications = posted.size();
        Intent next;
        // Activities started through the application context are launched first, then those
        // started from the top activity; top is read again on each pass because launch can change
        // it.
        while ((next = shadowOf(app).getNextStartedActivity()) != null) {
            launch(next);
        }
        if (top != null) {
            while ((next = shadowOf(top).getNextStartedActivity()) != null) {
                launch(next);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private void launch(Intent intent) {
        System.out.println("startActivity " + intent);
        // An intent without a component is printed but not launched.
        if (intent.getComponent() == null) {
            return;
        }
        try {
            Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
            // The new activity becomes top, so later screenshots and started-activity checks use
            // it.
            top = Robolectric.buildActivity(type, intent).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
        } catch (Throwable e) {
            System.out.println("startActivity failed " + e);
        }
    }
}
