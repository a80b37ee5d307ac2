/*
 * Keeps the list of configured ad positions, which AdManager replaces as a whole after parsing,
 * and answers lookups by name, id, unit code and type. Lookups scan in list order and return the
 * first match, so a later duplicate can't be reached by that key.
 */
package ad.agent.base;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.ads.nativead.view.AdViewBinder;
import app.sdk.ad.nativead.NativeAdDecorator;

public class AdLoader {
    private static final AdLoader INSTANCE = new AdLoader();

    private final List<AdDataModel> ads = new ArrayList<>();

    public static AdLoader getInstance() {
        return INSTANCE;
    }

    /**
     * Clears the old list before adding, so earlier positions are dropped; the given list object
     * itself is not kept.
     */
    public void setAds(List<AdDataModel> list) {
        ads.clear();
        ads.addAll(list);
    }

    /**
     * Returns the live list, so a caller's changes affect every later lookup.
     */
    public List<AdDataModel> getAds() {
        return ads;
    }

    public AdDataModel getAdByName(String name) {
        for (AdDataModel ad : ads) {
            if (TextUtils.equals(ad.getName(), name)) {
                return ad;
            }
        }
        return null;
    }

    /**
     * Models without a numeric id all report -1, so getAdById(-1) returns the first of them.
     */
    public AdDataModel getAdById(int id) {
        for (AdDataModel ad : ads) {
            if (ad.getId() == id) {
                return ad;
            }
        }
        return null;
    }

    public AdDataModel getAdByCode(String code) {
        for (AdDataModel ad : ads) {
            if (TextUtils.equals(ad.getAdUnitId(), code)) {
                return ad;
            }
        }
        return null;
    }

    public List<AdDataModel> getAdsByType(String type) {
        List<AdDataModel> list = new ArrayList<>();
        for (AdDataModel ad : ads) {
            if (TextUtils.equals(ad.getType(), type)) {
                list.add(ad);
            }
        }
        return list;
    }

    public AdViewBinder createBinder(AdDataModel ad) {
        return new NativeAdDecorator(ad);
    }

    /**
     * The model is ignored; each call builds a new default provider.
     */
    public ActivityProvider getProvider(AdDataModel ad) {
        return new ActivityProvider();
    }
}
