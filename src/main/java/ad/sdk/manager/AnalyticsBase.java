/*
 * Turns a single inset value into a Rect whose nonzero side depends on the default display's
 * rotation, and gives default getInsets and isSupported that subclasses override. The base
 * getInsets looks up a dimension resource by name, using its pixel offset or 0 when the identifier
 * is not found. isSupported always returns false after checking its argument. Subclasses call
 * rectForRotation as their last step.
 */
package ad.sdk.manager;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Rect;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import ad.sdk.guard.Guard;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.lang.reflect.InvocationTargetException;

public class AnalyticsBase {

    public final Rect rectForRotation(Context context, int value) {
        Guard.requireParameter(context, Base64DecryptUtils.decrypt(new byte[]{}, 159));
        // The service is cast to WindowManager, and a null service throws rather than falling back
        // to zero insets.
        Object o = context.getSystemService(Base64DecryptUtils.decrypt(new byte[]{}, 48));
        if (o == null) {
            throw new NullPointerException(HexDecryptUtils.decrypt(new byte[]{}, 132));
        }
        Display display = ((WindowManager) o).getDefaultDisplay();
        Guard.requireValue(display, HexDecryptUtils.decrypt(new byte[]{}, 150));
        int rotation = display.getRotation();
        Rect rect;

        // Places the value on the side matching the display rotation; other rotations get no inset.
        switch (rotation) {
            case Surface.ROTATION_270:
                // Rect takes left, top, right, bottom, so value 80 at ROTATION_270 gives Rect(0,
                // 0, 80, 0): the right edge.
                rect = new Rect(0, 0, value, 0);
                break;
            case Surface.ROTATION_90:
                // At ROTATION_90 the value becomes the left inset.
                rect = new Rect(value, 0, 0, 0);
                break;
            case Surface.ROTATION_0:
                // In the natural orientation the value is the top inset.
                rect = new Rect(0, value, 0, 0);
                break;
            default:
                rect = new Rect(0, 0, 0, 0);
                break;
        }
        return rect;
    }

    @SuppressLint({"DiscouragedApi", "InternalInsetResource"})
    public Rect getInsets(final Context context) {
        Guard.requireParameter(context, Base64DecryptUtils.decrypt(new byte[]{}, 34));
        int resourceId = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 86), HexDecryptUtils.decrypt(new byte[]{}, 226), HexDecryptUtils.decrypt(new byte[]{}, 96));
        // getIdentifier returns 0 when no resource matches, so the inset becomes 0.
        int insetsValue = (resourceId > 0) ? context.getResources().getDimensionPixelOffset(resourceId) : 0;
        return rectForRotation(context, insetsValue);
    }

    public boolean isSupported(final Context context) throws IllegalAccessException, InvocationTargetException {
        Guard.requireParameter(context, Base64DecryptUtils.decrypt(new byte[]{}, 235));
        return false;
    }

}
