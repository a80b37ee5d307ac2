package com.game;

import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Field;

/** EventBus's default instance outlives Robolectric's main looper between tests: each test starts a new one. */
public final class TestSupport {
    private TestSupport() {
    }

    public static void resetEventBus() throws ReflectiveOperationException {
        Field field = EventBus.class.getDeclaredField("defaultInstance");
        field.setAccessible(true);
        field.set(null, null);
    }
}
