/*
 * Click listener that closes the dialog passed to it; the runnable and dialog type are kept as
 * fields, and a click starts no download and changes no update state.
 */
package app.core.sdk.module.update.dialog;

import android.app.Dialog;
import android.view.View;

public class DismissDialogClickListener implements View.OnClickListener {

    public final UpdateDialogRunnable runnable;

    public final int dialogType;

    public final Dialog dialog;

    public DismissDialogClickListener(UpdateDialogRunnable runnable, int dialogType, Dialog dialog) {
        this.runnable = runnable;
        this.dialogType = dialogType;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
