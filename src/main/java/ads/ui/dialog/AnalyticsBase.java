package ads.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import app.core.base.util.display.DensityUtils;

/**
 * Base dialog that sets its content view, its size and a centered position.
 */
public class AnalyticsBase extends Dialog {

    /**
     * Constructor to initialize the dialog with given parameters.
     *
     * @param context The context in which the dialog is running.
     * @param width   The width of the dialog in device independent pixels (DIP).
     * @param height  The height of the dialog in DIP; negative values are used as they are.
     * @param layoutResID The layout resource ID for the dialog's content view.
     * @param themeResId The theme resource ID for the dialog's style.
     */
    public AnalyticsBase(Context context, float width, float height, int layoutResID, int themeResId) {
        super(context, themeResId);

        // Set content view from the provided layout resource ID.
        setContentView(layoutResID);
        Window window = getWindow();
        // Adjust layout parameters based on provided dimensions.
        WindowManager.LayoutParams params = window.getAttributes();
        // Width is always converted, so a negative width is not passed through the way a negative
        // height is.
        params.width = DensityUtils.dp2px( context,width);  // Convert DIP to pixels.
        // Negative heights skip the DIP conversion so constants such as MATCH_PARENT (-1) or
        // WRAP_CONTENT (-2) reach the window unchanged; a fractional value like -2.5 truncates to
        // -2.
        if(height < 0) {
           params.height = (int)height;
        } else {
            // Convert DIP to pixels.
            params.height = DensityUtils.dp2px( context,height);
        }
        params.gravity = Gravity.CENTER;  // Center the dialog on the screen.
        // Changes to the params take effect only once they are set back on the window.
        window.setAttributes(params);    // Apply the modified layout parameters.
    }
}
