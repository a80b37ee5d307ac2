/*
 * Shows a dialog that the user can close only through its one click target. A click stores a true
 * boolean in preferences, reports a device event and then closes the dialog. The constructor calls
 * initView, so the content view is set before the dialog is shown.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.HexDecryptUtils;
import com.talmetec.AnalyticsReporter;
import com.fy.qxds.net.mi.R;

import app.cache.asset.loader.PrefsUtils;

public class ExitConfirmDialog extends Dialog {

    public ExitConfirmDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        initView();
    }

    public void initView() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.au0, null);
        // The preference write and the analytics call both finish before dismiss, so closing the
        // dialog always records both.
        view.findViewById(R.id.wcp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                PrefsUtils.putBoolean(HexDecryptUtils.decrypt(new byte[]{}, 75),
                        HexDecryptUtils.decrypt(new byte[]{}, 32), true);
                AnalyticsReporter.logDeviceEvent(HexDecryptUtils.decrypt(new byte[]{}, 255));
                ExitConfirmDialog.this.dismiss();
            }
        });

        // Back-key and outside-touch cancelling are both off, so this listener is the only way the
        // dialog's own UI can close it.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        setContentView(view);
    }
}
