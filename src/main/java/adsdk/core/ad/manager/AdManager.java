/*
 * Central ad controller. init registers adapters from the factory registry and then loads the JSON
 * config: sources go to the adapter named by their "agent", and positions become AdDataModels in
 * AdLoader and are loaded right away. Later calls look a position up by name, find its adapter by
 * the model's "agent" value, and pass open, close and load requests to it. init must run first,
 * since loadConfig, getBannerHeight and all adapter routing need the context and adapters it sets.
 */
package adsdk.core.ad.manager;

import android.app.Activity;
import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.FrameLayout;

import com.welnofen.factories.FactoryRegistry;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import ad.agent.base.ActivityProvider;
import ad.agent.base.AdConfigHolder;
import ad.agent.base.AdDataModel;
import ad.agent.base.AdLoader;
import ad.agent.base.BaseAdAdapter;
import ad.agent.config.ConfigParser;
import adsdk.core.base.app.activity.ActivityHolder;
import adsdk.core.base.common.registry.service.AdFactoryService;
import app.core.base.util.display.DensityUtils;
import app.core.crash.AdInfo2;
import app.dialog.XmlConfigParser;

public class AdManager {
    /**
     * Read as text from the context through XmlConfigParser; the root holds "params", "splash",
     * "sources" and "positions".
     */
    private static final String CONFIG_FILE = "ad_config.json";
    private static final AdManager INSTANCE = new AdManager();

    public interface Callback {
        void onClose();
    }

    /**
     * Keyed by each adapter's getName, which is matched against a position's "agent" value.
     */
    private final HashMap<String, BaseAdAdapter> adapters = new HashMap<>();
    /**
     * Close callbacks cached per position id, so getCallback returns the same instance for the
     * same id.
     */
    private final SparseArray<Callback> callbacks = new SparseArray<>();
    /**
     * Top-level config values read by getIntParam; loadConfig replaces the whole map.
     */
    private HashMap<String, String> params = new HashMap<>();
    /**
     * Splash settings passed to every adapter by openSplash.
     */
    private HashMap<String, String> splash = new HashMap<>();
    /**
     * Application context from init; stays null until init runs, and loadConfig then returns at
     * once.
     */
    private Context context;

    public static AdManager getInstance() {
        return INSTANCE;
    }

    /**
     * Can be called again: the adapters are built only while none are registered, but the config
     * is reloaded on every call.
     */
    public void init(Activity activity) {
        context = activity.getApplicationContext();
        ActivityHolder.setCurrentActivity(activity);
        if (adapters.isEmpty()) {
            SparseArray<Object> services = new FactoryRegistry().getRegistry().get(AdFactoryService.class);
            for (int i = 0; i < services.size(); i++) {
                BaseAdAdapter adapter = ((AdFactoryService) services.valueAt(i)).createAdapter();
                // An adapter whose init returns false is dropped, and positions naming it are then
                // skipped by loadAd and fail in openAd.
                if (adapter.init(activity)) {
                    adapters.put(adapter.getName(), adapter);
                }
            }
        }
        loadConfig();
    }

    /**
     * Order matters: adapters must already be registered because sources and positions are matched
     * against them, and sources are loaded before positions so each adapter has its config before
     * loadAd. A JSONException stops the remaining steps; sources loaded before it stay loaded, and
     * AdLoader keeps its old list if the positions step is not reached.
     */
    public void loadConfig() {
        String text = context == null ? null : new XmlConfigParser().readText(context, CONFIG_FILE);
        if (text == null) {
            return;
        }
        try {
            JSONObject root = new JSONObject(text);
            params = ConfigParser.parse(root.optJSONObject("params").toString());
            splash = ConfigParser.parse(root.optJSONObject("splash").toString());
            JSONArray sources = root.optJSONArray("sources");
            for (int i = 0; i < sources.length(); i++) {
                String source = sources.getJSONObject(i).toString();
                // A source is used only when its "agent" names a registered adapter and the holder
                // parses the source.
                BaseAdAdapter adapter = adapters.get(ConfigParser.parse(source).get("agent"));
                AdConfigHolder holder = new AdConfigHolder();
                if (adapter != null && holder.parseConfig(source)) {
                    adapter.loadAdSource(holder);
                }
            }
            JSONArray positions = root.optJSONArray("positions");
            List<AdDataModel> ads = new ArrayList<>();
            for (int i = 0; i < positions.length(); i++) {
                ads.add(new AdDataModel(ConfigParser.parse(positions.getJSONObject(i).toString())));
            }
            // Set before any load so that adapters looking models up by name or code find the new
            // ones.
            AdLoader.getInstance().setAds(ads);
            for (AdDataModel ad : ads) {
                loadAd(ad);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Positions whose "agent" has no registered adapter are skipped without any report.
     */
    public void loadAd(AdDataModel ad) {
        BaseAdAdapter adapter = adapters.get(ad.getAdSource());
        if (adapter != null) {
            adapter.loadAD(ad);
        }
    }

    /**
     * An unknown position, or one without an adapter, posts a fail record with the message "no ad
     * position <name>". Otherwise onOpen resets the model before the adapter runs, so the
     * adapter's later result is posted once; a null provider falls back to the default one.
     */
    public void openAd(String name, ActivityProvider provider) {
        AdDataModel ad = AdLoader.getInstance().getAdByName(name);
        BaseAdAdapter adapter = ad == null ? null : adapters.get(ad.getAdSource());
        if (adapter == null) {
            AdInfo2 info = new AdInfo2(3, name, "fail", 1);
            info.setMessage("no ad position " + name);
            EventBus.getDefault().post(info);
            return;
        }
        ad.onOpen();
        adapter.openAD(ad, provider != null ? provider : AdLoader.getInstance().getProvider(ad));
    }

    /**
     * Places the view in a fixed rectangle; for example x 10, y 20, w 300, h 250 give 300×250
     * FrameLayout params with leftMargin 10 and topMargin 20, which the default attach then uses
     * for addContentView.
     */
    public void openAd(String name, final int x, final int y, final int w, final int h) {
        openAd(name, new ActivityProvider() {
            @Override
            public void attachToView(View view, String key) {
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(w, h);
                params.leftMargin = x;
                params.topMargin = y;
                view.setLayoutParams(params);
                super.attachToView(view, key);
            }
        });
    }

    /**
     * Unknown positions and positions without an adapter are ignored.
     */
    public void closeAd(String name) {
        AdDataModel ad = AdLoader.getInstance().getAdByName(name);
        BaseAdAdapter adapter = ad == null ? null : adapters.get(ad.getAdSource());
        if (adapter != null) {
            adapter.closeAD(ad);
        }
    }

    /**
     * Every registered adapter gets the same four splash values, with "" for any missing key.
     */
    public void openSplash() {
        for (BaseAdAdapter adapter : adapters.values()) {
            adapter.openSplash(value(splash, "group"), value(splash, "position"), value(splash, "list"), value(splash, "space"));
        }
    }

    /**
     * Only STATE_READY counts, so an ad that is already open reports false.
     */
    public boolean isAdReady(String name) {
        AdDataModel ad = AdLoader.getInstance().getAdByName(name);
        return ad != null && ad.getState() == AdDataModel.STATE_READY;
    }

    public boolean isAdTypeExist(String type) {
        return !AdLoader.getInstance().getAdsByType(type).isEmpty();
    }

    /**
     * A missing "openLevel" reads as 0, so any level ≥ 0 passes; openLevel 5 with level 3 gives
     * false.
     */
    public boolean isAdBeOpenInLevel(String name, int level) {
        AdDataModel ad = AdLoader.getInstance().getAdByName(name);
        return ad != null && level >= ad.getIntValue("openLevel");
    }

    public String getAdPositionParam(String name, String key) {
        AdDataModel ad = AdLoader.getInstance().getAdByName(name);
        return ad == null ? "" : ad.getParam(key);
    }

    /**
     * "height" is in dp and converted to pixels; an unknown position or a missing context gives 0.
     */
    public int getBannerHeight(String name) {
        AdDataModel ad = AdLoader.getInstance().getAdByName(name);
        return ad == null || context == null ? 0 : DensityUtils.dp2px(context, ad.getIntValue("height"));
    }

    /**
     * A missing or non-numeric value gives 0.
     */
    public int getIntParam(String key) {
        try {
            return Integer.parseInt(value(params, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * The position argument is treated as an ad id. The model is looked up when onClose runs, not
     * when the callback is created, so the callback follows the current AdLoader list.
     */
    public Callback getCallback(final int position) {
        Callback callback = callbacks.get(position);
        if (callback == null) {
            callback = new Callback() {
                @Override
                public void onClose() {
                    AdDataModel ad = AdLoader.getInstance().getAdById(position);
                    if (ad != null) {
                        ad.onAdClose();
                    }
                }
            };
            callbacks.put(position, callback);
        }
        return callback;
    }

    /**
     * Turns a missing key into "" so callers never get null.
     */
    private static String value(HashMap<String, String> map, String key) {
        String value = map.get(key);
        return value == null ? "" : value;
    }
}
