/*
 * Starts a web page screen for a URL. open requires an Activity context; otherwise it only logs
 * the URL. With an Activity, it starts com.webview.WebViewActivity with the URL, title and icon
 * URL as three string extras. startWithPayload instead starts com.webshell.WebViewActivity on the
 * main thread, carrying one MessageParcel that holds the URL and summary. start is
 * startWithPayload with a null summary.
 */
package app.ui.share.sub.intent;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.webview.WebViewActivity;

import app.cache.asset.loader.Logger;
import app.cache.asset.loader.ThreadUtils;
import app.core.task.exec.pool.cache.Singleton;

public class IntentLauncher extends Singleton {
    /**
     * Returns whatever Singleton.getInstance gives for this class, cast to IntentLauncher.
     */
    public static IntentLauncher instance() {
        return (IntentLauncher) Singleton.getInstance(IntentLauncher.class);
    }

    public void open(Context context, String url, String title, String iconUrl) {
        if (!(context instanceof Activity)) {
            // 非 Activity 上下文无法启动页面，只记录日志
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 127), HexDecryptUtils.decrypt(new byte[]{}, 89) + url);
            return;
        }

        // The extra keys are strings returned by the decrypt helpers, so the receiving activity
        // must look the values up with those same strings.
        Intent intent = new Intent(context, WebViewActivity.class);
        intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 23), url);
        intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 51), title);
        intent.putExtra(Base64DecryptUtils.decrypt(new byte[]{}, 198), iconUrl);
        context.startActivity(intent);
    }

    public void startWithPayload(Context context, String url, String summary) {
        // The intent is built and started inside the Runnable handed to
        // ThreadUtils.postToMainThread, so the launch runs on the main thread whichever thread
        // calls this.
        ThreadUtils.postToMainThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(context, com.webshell.WebViewActivity.class);
                MessageParcel parcel = new MessageParcel();
                parcel.url = url;
                parcel.summary = summary;
                intent.putExtra(HexDecryptUtils.decrypt(new byte[]{}, 110), parcel);
                context.startActivity(intent);
            }
        });
    }

    public void start(Context context, String url) {
        startWithPayload(context, url, null);
    }
}
