/*
 * Puts ad views on screen in the current activity and turns image events into ad error reports.
 * attachToView is the hook that subclasses override to adjust a view before it is added.
 */
package ad.agent.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import app.ads.lifecycle.SdkLifecycleProxy;

public class ActivityProvider {

    /**
     * Only the EVENT_IMAGE code is reported, as an errorEvent for the ad whose unit code is adId;
     * every other code is dropped.
     */
    public static void trackEvent(String key, int event, String adId) {
        if (event == AdDataModel.EVENT_IMAGE) {
            AdDataModel.reportEvent(key, AdDataModel.Event.errorEvent, adId);
        }
    }

    public Activity getActivity() {
        return SdkLifecycleProxy.getInstance().getActivity();
    }

    public void attachToView(View view, String key) {
        onAdViewReady(view, key);
    }

    public void onAdViewReady(View view, String key) {
        Activity activity = getActivity();
        if (activity != null) {
            ViewGroup.LayoutParams params = view.getLayoutParams();
            // Without a current activity the view is not added; a view with no layout params fills
            // the content area.
            activity.addContentView(view, params != null ? params : new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }
}
