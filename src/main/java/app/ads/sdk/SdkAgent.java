/*
 * Lazily built singleton that fans analytics calls out to a list of adapters loaded during
 * construction. The constructor reads XML snippets through ModuleConfigReader from the
 * analytics_agents directory, takes the text of each snippet's first class element, loads that
 * class by reflection and keeps it only if it is an AbstractAnalytics, calling init before adding
 * it. Each event and pay method then forwards to every loaded adapter in load order.
 */
package app.ads.sdk;

import android.content.Context;

import org.w3c.dom.Element;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import app.ads.lifecycle.SdkLifecycleProxy;
import app.cache.asset.loader.ModuleConfigReader;

public class SdkAgent {
    private static final String AGENTS_DIR = "analytics_agents";
    private static SdkAgent instance;
    private final List<AbstractAnalytics> adapters = new ArrayList<>();
    private final Context context;

    private SdkAgent(Context context) {
        this.context = context;
        // One try covers the whole loop, so any exception, such as a snippet with no class element
        // or an unknown class name, stops loading while keeping the adapters added so far.
        try {
            for (String config : ModuleConfigReader.readAgents(context, AGENTS_DIR)) {
                // item(0) is null when a snippet has no class element, and getTextContent then
                // throws into the catch.
                Element element = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
                        .parse(new ByteArrayInputStream(config.getBytes())).getDocumentElement()
                        .getElementsByTagName("class").item(0);
                Class<?> clazz = Class.forName(element.getTextContent().trim());
                // A class of any other type is skipped without notice.
                if (AbstractAnalytics.class.isAssignableFrom(clazz)) {
                    // newInstance needs an accessible no-argument constructor.
                    AbstractAnalytics adapter = (AbstractAnalytics) clazz.newInstance();
                    adapter.init(context);
                    adapters.add(adapter);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized SdkAgent getInstance() {
        if (instance == null) {
            // Depends on SdkLifecycleProxy being attached: before that getContext returns null,
            // and the agent built with that null context is kept as the single instance.
            instance = new SdkAgent(SdkLifecycleProxy.getInstance().getContext());
        }
        return instance;
    }

    public void keyBehaviorEvent(String key, HashMap<String, String> map) {
        for (AbstractAnalytics adapter : adapters) {
            adapter.trackEvent(context, key, map);
        }
        // Unlike the other methods, this one also passes the event to TrackerPrefs after the
        // adapters have seen it.
        TrackerPrefs.getInstance().dispatch(key, map);
    }

    public void event(String eventId, HashMap<String, String> map) {
        for (AbstractAnalytics adapter : adapters) {
            adapter.event(context, eventId, map);
        }
    }

    public void event(String eventId, String label) {
        for (AbstractAnalytics adapter : adapters) {
            adapter.event(context, eventId, label);
        }
    }

    public void pay(double cash, double coin, int source) {
        for (AbstractAnalytics adapter : adapters) {
            adapter.pay(cash, coin, source);
        }
    }

    public void pay(double cash, String item, int amount, double price, int source) {
        for (AbstractAnalytics adapter : adapters) {
            adapter.pay(cash, item, amount, price, source);
        }
    }
}
