/*
 * A WorkManager job that logs a message and posts a task to the main thread; that task shows a
 * non-cancelable dialog over the current foreground activity. The dialog's only button ends the
 * process with System.exit(0). doWork reports success as soon as the task is posted, before the
 * dialog appears. No dialog is shown if there is no current activity, or if that activity is
 * finishing or destroyed.
 */
package app.notice.time;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.fy.qxds.net.mi.R;

import app.ads.lifecycle.SdkLifecycleProxy;
import app.cache.asset.loader.Logger;
import app.cache.asset.loader.ThreadUtils;

public class NoticeWorker extends Worker {

    public NoticeWorker(@NonNull Context context, @NonNull WorkerParameters workerParams) {
        super(context, workerParams);
        com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 61);
    }

    @NonNull
    @Override
    public ListenableWorker.Result doWork() {
        Logger.log(com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 2),
                com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 11));


        // Dialogs have to be created on the main thread, while doWork runs on a background thread,
        // so the UI work is posted instead of being run here.
        ThreadUtils.postToMainThread(new Runnable() {
            @Override
            @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
            public void run() {
                // The context comes from getActivity() and is used for inflation and strings,
                // while the dialog is attached to getCurrentActivity(); both values come from
                // SdkLifecycleProxy.
                showDialog(SdkLifecycleProxy.getInstance().getActivity());
            }
        });

        return ListenableWorker.Result.success();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    public final void showDialog(Context context) {
        Activity activity = SdkLifecycleProxy.getInstance().getCurrentActivity();
        // Activity.isDestroyed needs API 17, which is why this method is marked as requiring
        // JELLY_BEAN_MR1.
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        Dialog dialog = new Dialog(activity, R.style.j7r);
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.api, null);

        TextView textView = view.findViewById(R.id.hha);
        textView.setText(context.getString(R.string.pyq));

        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ObjectAnimator.ofFloat(v, View.ALPHA, 0f, 1f, 300f).start();
                System.exit(0);
            }
        };
        view.findViewById(R.id.z_h).setOnClickListener(onClickListener);
        dialog.setContentView(view);
        // Neither the back key nor an outside touch closes the dialog, so the button is the only
        // way to leave it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        Window window = dialog.getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The width is 80% of the display, so a display 1080 px wide gives 864 px; it is applied
        // after show(), once the window exists.
        params.width = (int) (context.getResources().getDisplayMetrics().widthPixels * 0.8);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

}
