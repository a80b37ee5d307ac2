/*
 * Opens agreement and policy pages whose URLs come from ConfigProvider, picking a per-company key
 * by index, and reads an integer flag from the same config.
 */
package app.config.net.remote.redirect;

import android.app.Activity;
import android.text.TextUtils;

import app.config.remote.ConfigProvider;
import app.ui.share.sub.intent.IntentLauncher;

public class RedirectConfigLoader {

    public static RedirectConfigLoader create() {
        return new RedirectConfigLoader();
    }

    public int getResultCode() {
        String value = ConfigProvider.getInstance().getConfig("agreement_flag");
        // Gives -1 when the flag is absent; surrounding spaces are trimmed, and text that is not a
        // number makes parseInt throw NumberFormatException.
        return TextUtils.isEmpty(value) ? -1 : Integer.parseInt(value.trim());
    }

    public void launchRedirect(Activity activity, int companyIndex) {
        open(activity, "user_agreement_url", companyIndex);
    }

    public void openFallback(Activity activity, int companyIndex) {
        open(activity, "privacy_policy_url", companyIndex);
    }

    public void launchBackup(Activity activity, int companyIndex) {
        open(activity, "child_privacy_url", companyIndex);
    }

    private void open(Activity activity, String key, int companyIndex) {
        // Index 0 uses the plain key, and any other index adds an underscore and the number, e.g.
        // index 2 reads privacy_policy_url_2; an empty URL opens nothing.
        String url = ConfigProvider.getInstance().getConfig(companyIndex == 0 ? key : key + "_" + companyIndex);
        if (!TextUtils.isEmpty(url)) {
            IntentLauncher.instance().start(activity, url);
        }
    }
}
