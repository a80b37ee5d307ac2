/*
 * Counts ad events in static state: a running total of shows, plus impression and trigger tallies
 * keyed by each ad's getName(). The public track and report methods only forward to recordShow or
 * to count, so the same tallies are reached through several names.
 */
package app.ad.report;

import java.util.HashMap;

import ad.agent.base.AdDataModel;

public final class AdTracker {
    private static int shownCount;
    private static final HashMap<String, Integer> impressions = new HashMap<>();
    private static final HashMap<String, Integer> triggers = new HashMap<>();

    private AdTracker() {
    }

    public static void recordShow() {
        shownCount++;
    }

    public static void trackShown() {
        recordShow();
    }

    public static void trackImpression(AdDataModel ad) {
        count(impressions, ad);
    }

    public static void trackShownFor(AdDataModel ad) {
        trackImpression(ad);
    }

    public static void reportTrigger(AdDataModel ad) {
        count(triggers, ad);
    }

    /**
     * A null ad is ignored. The first sighting of a name stores 1 and later ones add 1, so two
     * impressions for the same name leave 2.
     */
    private static void count(HashMap<String, Integer> map, AdDataModel ad) {
        if (ad != null) {
            Integer count = map.get(ad.getName());
            map.put(ad.getName(), count == null ? 1 : count + 1);
        }
    }
}
