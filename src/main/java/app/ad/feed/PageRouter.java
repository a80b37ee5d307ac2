/*
 * Turns ad or page entries into AdDataModel objects and sends each one to one of six handler
 * objects, chosen by the model's type string or by the current path. Every entry point first
 * checks whether AdView reports that it is initialized. If it does not, the model is kept aside:
 * openPage and navigate store it in currentPage and start a single initSdk request, while
 * routeOrQueue saves it in pendingPages. When initSdk succeeds, the callback dispatches
 * currentPage and then replays every saved model through routeOrQueue. The three type switches
 * share one hash-and-compare scheme, and each sends groups of types to the same handler.
 */
package app.ad.feed;

import android.app.Activity;
import android.text.TextUtils;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.HashMap;
import java.util.Map;

import app.sdk.agent.base.AdActionCallback;
import ad.agent.base.AdDataModel;
import app.sdk.cache.asset.loader.Logger;

/**
 * A process-wide router reached through getInstance; its fields are public and are changed only by
 * the methods below.
 */
public class PageRouter {
    /**
     * Created on the first getInstance call and kept for the rest of the process.
     */
    public static PageRouter instance;
    /**
     * The most recent page that arrived before initialization; a later openPage or navigate call
     * replaces it, so only the last one is dispatched on success.
     */
    public AdDataModel currentPage;
    /**
     * Set to true just before initSdk is called; while it is true, requestPages returns at once,
     * so overlapping calls cannot start a second request.
     */
    public boolean requesting;
    /**
     * Keyed by the model id as a string, so a second model with the same id replaces the first
     * before the queue is replayed.
     */
    public Map<String, AdDataModel> pendingPages = new HashMap<>();
    public AbstractAnalytics cacheHandler;
    public HttpResponse historyStore;
    public AdSdk listHandler;
    public AdSlot displayHandler;
    public AdConfigHolder sessionHandler;
    public InterstitialAdManager navHandler;

    /**
     * Builds the six handlers in a fixed order and calls one setup method on each right after it
     * is created, so every handler is ready before any routing call can reach it.
     */
    public PageRouter() {
        cacheHandler = new AbstractAnalytics();
        cacheHandler.init();
        historyStore = new HttpResponse();
        historyStore.init();
        listHandler = new AdSdk();
        listHandler.init();
        displayHandler = new AdSlot();
        displayHandler.check();
        sessionHandler = new AdConfigHolder();
        sessionHandler.isValid();
        navHandler = new InterstitialAdManager();
        navHandler.init();
    }


    public void bindActivity(Activity activity) {
    }

    /**
     * Lazy creation with no locking, so the first call creates the router and all six of its
     * handlers.
     */
    public static PageRouter getInstance() {
        if (instance == null) instance = new PageRouter();
        return instance;
    }

    /**
     * Builds an AdDataModel from the given values and dispatches it; requests the remote config first if it is not ready.
     */
    public void openPage(String id, String title, String params, String currentUrl) {
        // Six entries go into the map: four come from the arguments and two are pairs of constant
        // strings built by the same helpers.
        Map<String, String> adMap = new HashMap<>();
        byte[] key = {};
        adMap.put(HexDecryptUtils.decrypt(key, 143), id);
        adMap.put(Base64DecryptUtils.decrypt(key, 154), title);
        adMap.put(Base64DecryptUtils.decrypt(key, 68), params);
        adMap.put(Base64DecryptUtils.decrypt(key, 102), currentUrl);
        adMap.put(Base64DecryptUtils.decrypt(key, 230), HexDecryptUtils.decrypt(key, 181));
        adMap.put(HexDecryptUtils.decrypt(key, 237), HexDecryptUtils.decrypt(key, 24));
        // The URL passed to requestPages comes from ad.getUrl(), so whatever the model reads from
        // this map is used, not the currentUrl argument.
        AdDataModel ad = new AdDataModel(adMap);
        if (!AdView.getInstance().isInitialized()) {
            currentPage = ad;
            // Stores the page and returns without dispatching; the success callback of
            // requestPages dispatches it later.
            requestPages(ad.getUrl(), currentUrl);
            return;
        }
        dispatchPage(ad, currentUrl);
    }

    // 根据类型路由到不同处理器
    public void routePage(AdDataModel ad) {
        // getType must not return null, because the hashCode call in the switch below would throw.
        String type = ad.getType();
        byte[] key = {};
        Logger.log(Base64DecryptUtils.decrypt(key, 138), HexDecryptUtils.decrypt(key, 190) + type);
        // match the type by hash first, then by the decrypted name
        int index;
        // The hash only narrows the match to one candidate name, and equals confirms it; a string
        // whose hash is listed but whose text differs gets -1, the same as an unknown type.
        switch (type.hashCode()) {
            case -2143881299:
                index = type.equals(Base64DecryptUtils.decrypt(key, 100)) ? 0 : -1;
                break;
            case -1733298371:
                index = type.equals(HexDecryptUtils.decrypt(key, 183)) ? 1 : -1;
                break;
            case -1643404568:
                index = type.equals(Base64DecryptUtils.decrypt(key, 246)) ? 2 : -1;
                break;
            case -1396342996:
                index = type.equals(HexDecryptUtils.decrypt(key, 55)) ? 3 : -1;
                break;
            case -985760068:
                index = type.equals(Base64DecryptUtils.decrypt(key, 154)) ? 4 : -1;
                break;
            case -895866265:
                index = type.equals(Base64DecryptUtils.decrypt(key, 14)) ? 5 : -1;
                break;
            case 108417:
                index = type.equals(HexDecryptUtils.decrypt(key, 161)) ? 6 : -1;
                break;
            case 112202875:
                index = type.equals(Base64DecryptUtils.decrypt(key, 56)) ? 7 : -1;
                break;
            case 115328330:
                index = type.equals(Base64DecryptUtils.decrypt(key, 240)) ? 8 : -1;
                break;
            case 433879839:
                index = type.equals(HexDecryptUtils.decrypt(key, 154)) ? 9 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // Indexes 0, 1, 2 and 6 all go to listHandler, and 4 and 9 both go to navHandler; -1 is
        // silently dropped with no log beyond the one above.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                listHandler.route(ad);
                break;
            case 3:
                cacheHandler.routeCache(ad);
                break;
            case 4:
                navHandler.routeNav(ad);
                break;
            case 5:
                displayHandler.display(ad);
                break;
            case 7:
                sessionHandler.route(ad);
                break;
            case 8:
                historyStore.store(ad);
                break;
            case 9:
                navHandler.routeNav(ad);
                break;
            default:
                break;
        }
    }

    // 根据当前地址交给展示处理器或列表处理器
    public final void dispatchPage(AdDataModel model, String currentPath) {
        // TextUtils.equals accepts nulls, so the null currentUrl that startLoad passes down
        // compares without throwing and usually falls through to listHandler.add.
        if (TextUtils.equals(currentPath, Base64DecryptUtils.decrypt(new byte[]{}, 182))) {
            displayHandler.showAd(model);
        } else {
            listHandler.add(model);
        }
    }

    /**
     * Tells all six handlers about the model, in the same order the constructor built them,
     * whatever its type.
     */
    public void notifyPageChanged(AdDataModel model) {
        cacheHandler.onPageChanged(model);
        historyStore.record(model);
        listHandler.notifyChanged(model);
        displayHandler.attachPage(model);
        sessionHandler.notifyChanged(model);
        navHandler.onNotify(model);
    }

    /**
     * Uses the same index-to-handler grouping as routePage but passes the callback through; only
     * the navHandler and sessionHandler cases log before delegating.
     */
    public void handleAction(AdDataModel model, AdActionCallback callback) {
        String type = model.getType();
        // match the type by hash first, then by the decrypted name
        int index;
        switch (type.hashCode()) {
            case -2143881299:
                index = type.equals(HexDecryptUtils.decrypt(new byte[]{}, 120)) ? 0 : -1;
                break;
            case -1733298371:
                index = type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 115)) ? 1 : -1;
                break;
            case -1643404568:
                index = type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 53)) ? 2 : -1;
                break;
            case -1396342996:
                index = type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 108)) ? 3 : -1;
                break;
            case -985760068:
                index = type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 95)) ? 4 : -1;
                break;
            case -895866265:
                index = type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 127)) ? 5 : -1;
                break;
            case 108417:
                index = type.equals(HexDecryptUtils.decrypt(new byte[]{}, 149)) ? 6 : -1;
                break;
            case 112202875:
                index = type.equals(HexDecryptUtils.decrypt(new byte[]{}, 149)) ? 7 : -1;
                break;
            case 115328330:
                index = type.equals(HexDecryptUtils.decrypt(new byte[]{}, 215)) ? 8 : -1;
                break;
            case 433879839:
                index = type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 188)) ? 9 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // For a type that matches no case, the default branch does nothing, so the callback passed
        // in is never handed to any handler.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                listHandler.handle(model, callback);
                break;
            case 3:
                cacheHandler.handleCache(model, callback);
                break;
            case 4:
                Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 171), HexDecryptUtils.decrypt(new byte[]{}, 233) + type + Base64DecryptUtils.decrypt(new byte[]{}, 174) + model.getId() + Base64DecryptUtils.decrypt(new byte[]{}, 126) + model.getTitle());
                navHandler.handleNav(model, callback);
                break;
            case 5:
                displayHandler.displayAction(model, callback);
                break;
            case 7:
                Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 219), Base64DecryptUtils.decrypt(new byte[]{}, 128) + type + Base64DecryptUtils.decrypt(new byte[]{}, 52) + model.getId() + Base64DecryptUtils.decrypt(new byte[]{}, 33) + model.getTitle());
                sessionHandler.handle(model, callback);
                break;
            case 8:
                historyStore.storeAction(model, callback);
                break;
            case 9:
                Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 68), HexDecryptUtils.decrypt(new byte[]{}, 99) + type + HexDecryptUtils.decrypt(new byte[]{}, 144) + model.getId() + Base64DecryptUtils.decrypt(new byte[]{}, 35) + model.getTitle());
                navHandler.handleNav(model, callback);
                break;
            default:
                break;
        }
    }

    /**
     * Unlike openPage and navigate, this path never starts initSdk on its own; a queued model
     * waits until some other call to requestPages succeeds.
     */
    public void routeOrQueue(AdDataModel model) {
        String type = model.getType();
        if (!AdView.getInstance().isInitialized()) {
            // Returns before logging, so the log line below only reports models that are actually
            // routed.
            pendingPages.put("" + model.getId(), model);
            return;
        }
        // The logged size counts models still waiting; during the replay in onSuccess it includes
        // the model being routed, because the map is cleared only after the loop.
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 103), HexDecryptUtils.decrypt(new byte[]{}, 219) + type + Base64DecryptUtils.decrypt(new byte[]{}, 132) + model.getId() + HexDecryptUtils.decrypt(new byte[]{}, 57) + pendingPages.size());
        // match the type by hash first, then by the decrypted name
        int index;
        switch (type.hashCode()) {
            case -2143881299:
                index = type.equals(HexDecryptUtils.decrypt(new byte[]{}, 157)) ? 0 : -1;
                break;
            case -1733298371:
                index = type.equals(HexDecryptUtils.decrypt(new byte[]{}, 237)) ? 1 : -1;
                break;
            case -1643404568:
                index = type.equals(HexDecryptUtils.decrypt(new byte[]{}, 2)) ? 2 : -1;
                break;
            case -1396342996:
                index = type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 112)) ? 3 : -1;
                break;
            case -985760068:
                index = type.equals(HexDecryptUtils.decrypt(new byte[]{}, 196)) ? 4 : -1;
                break;
            case -895866265:
                index = type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 177)) ? 5 : -1;
                break;
            case 108417:
                index = type.equals(HexDecryptUtils.decrypt(new byte[]{}, 62)) ? 6 : -1;
                break;
            case 112202875:
                index = type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 114)) ? 7 : -1;
                break;
            case 115328330:
                index = type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 138)) ? 8 : -1;
                break;
            case 433879839:
                index = type.equals(Base64DecryptUtils.decrypt(new byte[]{}, 154)) ? 9 : -1;
                break;
            default:
                index = -1;
                break;
        }
        // Same grouping as routePage: list types go to listHandler.queue, while the 4 and 9 types
        // log and then go to navHandler.queueNav.
        switch (index) {
            case 0:
            case 1:
            case 2:
            case 6:
                listHandler.queue(model);
                break;
            case 3:
                cacheHandler.queueCache(model);
                break;
            case 4:
                Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 177), Base64DecryptUtils.decrypt(new byte[]{}, 63) + type + Base64DecryptUtils.decrypt(new byte[]{}, 27) + model.getId() + Base64DecryptUtils.decrypt(new byte[]{}, 141) + model.getTitle());
                navHandler.queueNav(model);
                break;
            case 5:
                displayHandler.displayQueue(model);
                break;
            case 7:
                Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 225), Base64DecryptUtils.decrypt(new byte[]{}, 19) + type + Base64DecryptUtils.decrypt(new byte[]{}, 78) + model.getId() + Base64DecryptUtils.decrypt(new byte[]{}, 95) + model.getTitle());
                sessionHandler.queue(model);
                break;
            case 8:
                historyStore.storeQueue(model);
                break;
            case 9:
                Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 70), HexDecryptUtils.decrypt(new byte[]{}, 208) + type + HexDecryptUtils.decrypt(new byte[]{}, 61) + model.getId() + Base64DecryptUtils.decrypt(new byte[]{}, 83) + model.getTitle());
                navHandler.queueNav(model);
                break;
            default:
                break;
        }
    }

    /**
     * Same deferral as openPage, but for a model that already exists.
     */
    public void navigate(AdDataModel nav, String currentUrl) {
        if (!AdView.getInstance().isInitialized()) {
            currentPage = nav;
            requestPages(nav.getUrl(), currentUrl);
            return;
        }
        dispatchPage(nav, currentUrl);
    }

    /**
     * Does nothing if the SDK is already initialized or a request has started; otherwise it calls
     * initSdk once with the given url.
     */
    public void requestPages(String url, String currentUrl) {
        if (AdView.getInstance().isInitialized() || requesting) return;
        // Set before initSdk so that a call made inside initSdk, or a call that arrives before the
        // callback, sees the flag and returns.
        requesting = true;
        AdView.getInstance().initSdk(url, new AdView.AbstractAnalytics() {
            @Override
            public void onSuccess() {
                // The callback uses the currentUrl from the call that started the request,
                // together with the currentPage stored at the moment the callback runs, so the
                // page and the path may come from different calls.
                Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 120), Base64DecryptUtils.decrypt(new byte[]{}, 192) + pendingPages.size());
                if (currentPage != null) {
                    dispatchPage(currentPage, currentUrl);
                }
                // Each pending model goes back through routeOrQueue, which now finds the SDK
                // initialized and routes it by type; the null check is defensive because the field
                // is public.
                if (pendingPages != null && pendingPages.size() > 0) {
                    for (AdDataModel ad : pendingPages.values()) {
                        routeOrQueue(ad);
                    }
                    // Cleared after the loop rather than inside it, so the values view is not
                    // changed while it is being iterated.
                    pendingPages.clear();
                }
            }
        });
    }

    /**
     * urls must hold at least one element, because urls[0] throws on an empty array; any further
     * URLs are ignored, and the result is always true, whether or not a request was started.
     */
    public boolean startLoad(String... urls) {
        String url = urls[0];
        requestPages(url, null);
        return true;
    }
}
