/*
 * Checks that the app starts under DNTinkerApplication and that MainActivity reaches RESUMED
 * through Robolectric's full lifecycle. It then reads the game-facing answer of accountLevelUnity
 * as printed text on a captured System.out.
 */
package com.game;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import androidx.test.core.app.ApplicationProvider;

import com.android.google.tk.app.DNTinkerApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

@RunWith(RobolectricTestRunner.class)
public class MainActivityStartTest {

    @Test
    public void launcherStartsThroughTheManifestApplicationAndAnswersTheGame() {
        assertTrue(ApplicationProvider.getApplicationContext() instanceof DNTinkerApplication);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertTrue(activity.getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED));

        // Stdout is swapped for a buffer and restored in finally, so a throwing call cannot leave
        // later tests printing into this buffer.
        PrintStream original = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            activity.accountLevelUnity("7");
        } finally {
            System.setOut(original);
        }
        // The captured text must name UnitySendMessage and, once trimmed, end with the level
        // passed in, here "7".
        assertTrue(out.toString(), out.toString().contains("UnitySendMessage") && out.toString().trim().endsWith("7"));
        // A freshly resumed activity with no orders placed lists no payments.
        assertEquals(0, activity.GetPayList().length);
    }
}
