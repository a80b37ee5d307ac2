/*
 * Shows the update prompt on the activity when run. If not ready, it reschedules itself on the
 * main thread after 2000 ms through RetryRunnable. Otherwise it reads the type of the entry held
 * by outer. Type 0 just marks the update check done, and a layout found by name hands off to
 * showChildViewDialog. Types 1 and 2 build a built-in dialog that cannot be cancelled, and each of
 * its buttons gets a listener that receives this runnable. Type and description come from outer's
 * entry, while the file name and flags come from the info field.
 */
package app.core.sdk.module.update.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.talmetec.AnalyticsReporter;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.fy.qxds.net.mi.R;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import app.cache.asset.loader.PrefsUtils;
import app.cache.asset.loader.ThreadUtils;
import app.config.remote.ConfigProvider;
import app.core.base.util.display.DensityUtils;

/**
 * 根据不同的类型弹出信息界面
 */
public class UpdateDialogRunnable implements Runnable {

    /**
     * Supplies the entry whose type and description decide what the dialog shows.
     */
    public final AbstractAnalytics outer;

    /**
     * When false, run does nothing but schedule a retry.
     */
    public final boolean ready;

    public final Activity activity;

    /**
     * Entry whose file name and ready flag choose the left button text; run also writes its
     * downloaded flag.
     */
    public final AnalyticsBase info;

    public UpdateDialogRunnable(AbstractAnalytics abstractAnalytics, boolean ready, Activity activity, AnalyticsBase analyticsBase) {
        this.outer = abstractAnalytics;
        this.ready = ready;
        this.activity = activity;
        this.info = analyticsBase;
    }

    @Override
    public void run() {
        if (ready) {
            if (AbstractAnalytics.getInfo(outer) == null || AbstractAnalytics.getInfo(outer).getType() == null) {
                return;
            }
            // Throws NumberFormatException if the type text is not numeric; the null checks above
            // only guard a missing entry or type.
            int dialogType = Integer.parseInt(AbstractAnalytics.getInfo(outer).getType());
            if (dialogType == 0) {
                ConfigProvider.getInstance().setUpdateCheckDone(true);
                return;
            }
            Resources resources = activity.getResources();
            String packageName = activity.getPackageName();
            // getIdentifier returns 0 when no such resource exists, so a positive id means the app
            // ships its own layout. That path skips the built-in dialog, the event log and the
            // dismiss listener.
            int layoutId = resources.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 180), HexDecryptUtils.decrypt(new byte[]{}, 209), packageName);
            if (layoutId > 0) {
                AbstractAnalytics.showChildViewDialog(outer, activity, layoutId, info, dialogType);
                return;
            }
            LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(activity).inflate(R.layout.ngq, null);
            ImageView imageView = linearLayout.findViewById(R.id.ddi);
            TextView titleView = linearLayout.findViewById(R.id.tv_tittle);
            TextView descView = linearLayout.findViewById(R.id.tv_desc);
            TextView leftButton = linearLayout.findViewById(R.id.tv_left_btn);
            TextView rightButton = linearLayout.findViewById(R.id.tv_right_btn);
            ProgressBar progressBar = linearLayout.findViewById(R.id.tv_bar);
            final Dialog dialog = new Dialog(activity, R.style.wzc);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // With cancel disabled, the back key and outside taps cannot close the dialog; only
            // the button listeners can.
            dialog.setCancelable(false);
            // Caps the width at 300 dp but shrinks it to 90% of the screen when that is wider than
            // the display. For example, 900 px on a 720 px screen becomes 648 px.
            int width = DensityUtils.dpToPx(activity, 300.0f);
            if (dialog.getWindow() != null) {
                DisplayMetrics displayMetrics = new DisplayMetrics();
                dialog.getWindow().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
                int screenWidth = displayMetrics.widthPixels;
                if (width > screenWidth) {
                    width = (screenWidth * 9) / 10;
                }
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            dialog.setContentView(linearLayout, layoutParams);
            imageView.setImageDrawable(activity.getPackageManager().getApplicationIcon(activity.getApplicationInfo()));
            titleView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 84));
            descView.setMovementMethod(ScrollingMovementMethod.getInstance());
            descView.setText(AbstractAnalytics.getInfo(outer).getDesc());
            if (dialogType == 1) {
                String fileName = info.getFileName();
                // The saved path is looked up under the entry's file name. An empty value or a
                // missing file means the download must still happen.
                String savedPath = PrefsUtils.getString(HexDecryptUtils.decrypt(new byte[]{}, 226), fileName, "");
                if (TextUtils.isEmpty(savedPath) || !new File(savedPath).exists()) {
                    String leftText;
                    if (info.isReady()) {
                        info.setDownloaded(false);
                        leftText = Base64DecryptUtils.decrypt(new byte[]{}, 195);
                    } else {
                        info.setDownloaded(false);
                        leftText = Base64DecryptUtils.decrypt(new byte[]{}, 40);
                    }
                    leftButton.setText(leftText);
                } else {
                    info.setDownloaded(true);
                    leftButton.setText(HexDecryptUtils.decrypt(new byte[]{}, 245));
                    leftButton.setTag(savedPath);
                    progressBar.setProgress(100);
                }
                leftButton.setOnClickListener(new ServiceActionClickListener(this,leftButton,titleView,progressBar,dialogType));
                rightButton.setText(Base64DecryptUtils.decrypt(new byte[]{}, 15));
                rightButton.setOnClickListener(new ExitAppClickListener(this, dialogType));
            } else if (dialogType == 2) {
                String fileName = info.getFileName();
                String savedPath = PrefsUtils.getString(HexDecryptUtils.decrypt(new byte[]{}, 184), fileName, "");
                // Same check as type 1, but under a different preferences key, and the buttons get
                // the progress and dismiss listeners instead.
                if (TextUtils.isEmpty(savedPath) || !new File(savedPath).exists()) {
                    if (info.isReady()) {
                        leftButton.setText(Base64DecryptUtils.decrypt(new byte[]{}, 214));
                        info.setDownloaded(false);
                    } else {
                        leftButton.setText(HexDecryptUtils.decrypt(new byte[]{}, 16));
                        info.setDownloaded(false);
                    }
                } else {
                    info.setDownloaded(true);
                    leftButton.setText(HexDecryptUtils.decrypt(new byte[]{}, 210));
                    leftButton.setTag(savedPath);
                    progressBar.setProgress(100);
                }
                leftButton.setOnClickListener(new ProgressActionClickListener(this,dialog,leftButton,progressBar,dialogType));
                rightButton.setText(HexDecryptUtils.decrypt(new byte[]{}, 88));
                rightButton.setOnClickListener(new DismissDialogClickListener(this, dialogType,dialog));
            } else {
                // Any other type leaves here with the dialog built but never shown, and the update
                // check is not marked done.
                return;
            }
            // The event is logged only for types 1 and 2, just before the dialog appears.
            Map<String, Object> params = new HashMap<>();
            params.put(HexDecryptUtils.decrypt(new byte[]{}, 108), dialogType);
            AnalyticsReporter.logEvent(Base64DecryptUtils.decrypt(new byte[]{}, 216), params);
            dialog.show();
            // Dismissing the dialog by any listener marks the update check done, just as type 0
            // does at once.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    ConfigProvider.getInstance().setUpdateCheckDone(true);
                }
            });
        } else {
            // Not ready yet: RetryRunnable wraps this instance, so the same checks run again after
            // 2000 ms.
            ThreadUtils.postToMainThreadDelayed(new RetryRunnable(this), 2000);
        }
    }

}
