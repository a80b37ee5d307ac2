/*
 * Robolectric tests checking that the shipped config reaches MainActivity, ConfigProvider,
 * ConfigManager and SdkLifecycleProxy's SDK config with consistent values. They also check what
 * the lookups give back for keys that are absent.
 */
package app.config.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.pm.ActivityInfo;

import com.game.MainActivity;
import com.game.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.ads.lifecycle.SdkLifecycleProxy;
import app.config.impl.ConfigManager;

@RunWith(RobolectricTestRunner.class)
public class StartupConfigTest {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetEventBus();
    }

    @Test
    public void shippedConfigIsReadThroughConfigProviderAndConfigManager() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The portrait orientation is requested once setup has run, so it is expected to come from
        // startup rather than from a later call.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
        assertEquals(activity.getPackageName(), ConfigProvider.getInstance().getPackageName());
        assertEquals(2, ConfigProvider.getInstance().getAgeType());
        assertFalse(ConfigProvider.getInstance().isForceUpdate());
        // The same age type is 2 through all three readers: as an int from ConfigProvider and as
        // the string "2" from the other two.
        assertEquals("2", ConfigManager.getInstance().getConfigValue("age_type"));
        assertEquals("2", SdkLifecycleProxy.getInstance().getSdkConfig().getValue("age_type", ""));
    }

    @Test
    public void missingKeysGiveTheDefaults() {
        // A missing key gives "" from getValue and the caller's default from getStringOrDefault.
        assertEquals("", ConfigManager.getInstance().getValue("no_such_key"));
        assertEquals("fallback", ConfigManager.getInstance().getStringOrDefault("no_such_key", "fallback"));
        // A freshly created loader with no result yet reports -1.
        assertEquals(-1, app.config.net.remote.redirect.RedirectConfigLoader.create().getResultCode());
        // the tags' element name is a hidden string, so the parser finds none
        assertEquals(0, ConfigProvider.getInstance().getTags().length);
    }
}
