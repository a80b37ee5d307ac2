/*
 * Builds MessageActivity from an intent that carries a notice text under a key from
 * Base64DecryptUtils, then checks that the text shows in the qjf view. It also checks that a
 * PrefsUtils entry exists afterwards and that a touch outside the screen finishes it.
 */
package com.milelia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.MotionEvent;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.fy.qxds.net.mi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.cache.asset.loader.PrefsUtils;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    @Test
    public void messageScreenShowsItsTextSetsItsFlagAndClosesOnTouchOutside() {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MessageActivity.class);
        intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 225), "Server maintenance at 3:00");
        MessageActivity message = Robolectric.buildActivity(MessageActivity.class, intent).setup().get();
        assertEquals("Server maintenance at 3:00", ((TextView) message.findViewById(R.id.qjf)).getText().toString());
        // Only the presence of the preference entry is checked, not its value.
        assertTrue(PrefsUtils.contains(Base64DecryptUtils.decrypt(new byte[]{}, 102), Base64DecryptUtils.decrypt(new byte[]{}, 52)));
        assertFalse(message.isFinishing());
        // An ACTION_OUTSIDE event passed to onTouchEvent is enough to make the screen finish.
        message.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_OUTSIDE, 0, 0, 0));
        assertTrue(message.isFinishing());
    }
}
