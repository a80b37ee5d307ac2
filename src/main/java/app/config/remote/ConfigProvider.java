/*
 * Loads the app's XML config once, lazily, and serves its values by key. The first call that has a
 * context reads the text, builds an XmlStringMap for lookups, feeds the same text to a
 * ConfigParser for its token list, and gives the map to SdkLifecycleProxy; later calls reuse the
 * cached map. Typed getters parse integers from those string values.
 */
package app.config.remote;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.text.TextUtils;

import app.ads.lifecycle.SdkLifecycleProxy;
import app.dialog.XmlConfigParser;

public class ConfigProvider {
    private static final ConfigProvider INSTANCE = new ConfigProvider();
    // the app's config, shipped in assets (a copy in the files directory takes its place)
    private static final String CONFIG_FILE = "sdk_config.xml";
    /**
     * Set by init; while it is null getPackageName gives the empty string and exit finishes
     * nothing.
     */
    private Activity activity;
    private Runnable exitAction;
    private XmlStringMap config;
    private final ConfigParser parser = new ConfigParser();
    // set once the update check is over (no update, or its dialog closed)
    private boolean updateCheckDone;

    public static ConfigProvider getInstance() {
        return INSTANCE;
    }

    public void init(Activity activity) {
        this.activity = activity;
        load(activity);
    }

    /**
     * Synchronized so that concurrent first lookups read the file only once; if the text cannot be
     * read, config stays null and the next call tries again.
     */
    private synchronized XmlStringMap load(Context context) {
        if (config == null && context != null) {
            String text = new XmlConfigParser().readText(context, CONFIG_FILE);
            if (text != null) {
                config = XmlStringMap.fromXml(text);
                parser.parse(text);
                SdkLifecycleProxy.getInstance().setSdkConfig(config);
            }
        }
        return config;
    }

    public String getConfig(String key) {
        XmlStringMap map = load(SdkLifecycleProxy.getInstance().getContext());
        // Gives the empty string both for a missing key and when no config could be loaded.
        return map == null ? "" : map.getValue(key, "");
    }

    public String read(String key) {
        return getConfig(key);
    }

    private int getInt(String key, int defaultValue) {
        String value = getConfig(key);
        // Empty values give the default; spaces are trimmed, e.g. " 1 " gives 1, and text that is
        // not a number throws NumberFormatException.
        return TextUtils.isEmpty(value) ? defaultValue : Integer.parseInt(value.trim());
    }

    public String getPackageName() {
        return activity == null ? "" : activity.getPackageName();
    }

    public int getOrientation() {
        return getInt("orientation", ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }

    public android.view.View createView(android.view.View root, boolean attach) {
        if (root == null) {
            return null;
        }
        // Builds an ImageView with the app's launcher icon, centered without scaling, and adds it
        // to root only when attach is set and root is a ViewGroup.
        android.widget.ImageView view = new android.widget.ImageView(root.getContext());
        view.setImageDrawable(root.getContext().getApplicationInfo().loadIcon(root.getContext().getPackageManager()));
        view.setScaleType(android.widget.ImageView.ScaleType.CENTER);
        if (attach && root instanceof android.view.ViewGroup) {
            ((android.view.ViewGroup) root).addView(view);
        }
        return view;
    }

    public int getTemplateType() {
        return getInt("template_type", 0);
    }

    public boolean shouldHideUpdate() {
        return getInt("hide_update", 0) == 1;
    }

    public void setUpdateCheckDone(boolean updateCheckDone) {
        this.updateCheckDone = updateCheckDone;
    }

    public boolean isForceUpdate() {
        return getInt("force_update", 0) == 1;
    }

    public int getAgeType() {
        return getInt("age_type", 0);
    }

    public String getUserId() {
        return getConfig("user_id");
    }

    public String[] getTags() {
        load(SdkLifecycleProxy.getInstance().getContext());
        // load runs first, so the parser's tokens come from the config text whenever that text can
        // be read.
        return parser.tokens.toArray(new String[0]);
    }

    public String getJumpUrl(Activity activity, int ageType) {
        // The URL is read from age_url_ followed by the age type, e.g. type 2 reads age_url_2.
        return getConfig("age_url_" + ageType);
    }

    public void openUrl(Activity activity, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }

    public void setExitAction(Runnable exitAction) {
        this.exitAction = exitAction;
    }

    // closes the game's activity, then runs the exit action
    public void exit() {
        if (activity != null) {
            activity.finish();
        }
        if (exitAction != null) {
            exitAction.run();
        }
    }
}
