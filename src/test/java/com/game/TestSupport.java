package com.game;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import org.greenrobot.eventbus.EventBus;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Field;

public final class TestSupport {
    private TestSupport() {
    }

    /** EventBus's default instance outlives Robolectric's main looper between tests: each test starts a new one. */
    public static void resetEventBus() throws ReflectiveOperationException {
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }

    /** Runs the call and returns what it prints, waiting for other threads until each awaited text is printed. */
    public static String output(Runnable call, String... awaited) throws InterruptedException {
        PrintStream original = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            call.run();
            for (int i = 0; i < 250 && !printedAll(out.toString(), awaited); i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
        } finally {
            System.setOut(original);
        }
        return out.toString();
    }

    private static boolean printedAll(String text, String... awaited) {
        for (String part : awaited) {
            if (!text.contains(part)) {
                return false;
            }
        }
        return true;
    }

    /** Runs the call and returns the message of the first UnitySendMessage it leads to, waiting for other threads. */
    public static String unityAnswer(Runnable call) throws InterruptedException {
        String out = output(call, "UnitySendMessage");
        for (String line : out.split("\n")) {
            if (line.startsWith("UnitySendMessage")) {
                return line.substring("UnitySendMessage   ".length());
            }
        }
        throw new AssertionError("no answer reached the game: " + out);
    }
}
