/*
 * Checks when the game opens the age-tips screen, which is governed by the age_tips key in the SDK
 * config map. With the shipped config the game starts no other activity. With age_tips set to "1"
 * it starts AgeTipsActivity, whose creation throws in Color.parseColor called from
 * createSpannableString. The test then checks the views that were already set up before the throw.
 * tearDown removes the key so that later tests see the shipped config.
 */
package com.cynevex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.fy.qxds.net.mi.R;
import com.game.MainActivity;
import com.game.TestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.HashMap;

import app.ads.lifecycle.SdkLifecycleProxy;
import app.config.remote.ConfigProvider;

@RunWith(RobolectricTestRunner.class)
public class AgeTipsActivityTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetEventBus();
    }

    @After
    public void tearDown() {
        config().remove("age_tips");
    }

    /**
     * getConfig runs before the map is read, and the map returned is the one the game reads, so
     * put and remove change what the next activity sees.
     */
    private static HashMap<String, String> config() {
        ConfigProvider.getInstance().getConfig("age_tips");
        return SdkLifecycleProxy.getInstance().getSdkConfig().values;
    }

    @Test
    public void shippedConfigStartsTheGameWithoutAgeTips() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // No started activity means the age tips stayed off under the shipped config.
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void ageTipsOpenOverTheGameAndRunUpToTheHiddenColours() {
        config().put("age_tips", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent started = shadowOf(main).getNextStartedActivity();
        assertEquals(AgeTipsActivity.class.getName(), started.getComponent().getClassName());

        ActivityController<AgeTipsActivity> controller = Robolectric.buildActivity(AgeTipsActivity.class, started);
        // create is expected to throw, and fail marks the case where it does not.
        try {
            controller.create();
            fail("the agreement colours are hidden strings");
        } catch (RuntimeException e) {
            StringWriter trace = new StringWriter();
            e.printStackTrace(new PrintWriter(trace));
            // Both the parse call and the method that made it must appear in the trace, which ties
            // the failure to building the agreement text.
            assertTrue(trace.toString(), trace.toString().contains("android.graphics.Color.parseColor"));
            assertTrue(trace.toString(), trace.toString().contains("AgeTipsActivity.createSpannableString"));
        }
        // Views bound before the exception are still checked: the common tip is visible and shows
        // the two strings joined, and bzg is hidden.
        TextView commonTip = controller.get().findViewById(R.id.orb);
        assertEquals(View.VISIBLE, commonTip.getVisibility());
        assertEquals(main.getString(R.string.xkp) + main.getString(R.string.s_8), commonTip.getText().toString());
        assertEquals(View.GONE, controller.get().findViewById(R.id.bzg).getVisibility());
    }
}
