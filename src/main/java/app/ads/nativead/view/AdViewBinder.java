/*
 * Holds either an ad's data model or a root view, plus the resource ids of the title, description,
 * media, logo and call-to-action views. Each constructor fills only one of info and rootView, so
 * the other stays null, and every id defaults to 0 until set.
 */
package app.ads.nativead.view;

import android.view.View;

import ad.agent.base.AdDataModel;

public class AdViewBinder {
    public AdDataModel info;
    public View rootView;
    public int titleId;
    public int descId;
    public int mediaId;
    public int logoId;
    public int ctaId;

    public AdViewBinder(AdDataModel info) {
        this.info = info;
    }

    public AdViewBinder(View rootView) {
        this.rootView = rootView;
    }

    public static AdViewBinder bindView(View view) {
        return new AdViewBinder(view);
    }

    public AdDataModel getInfo() {
        return info;
    }

    public void setTitleId(int id) {
        titleId = id;
    }

    public void setDescId(int id) {
        descId = id;
    }

    public void setMediaId(int id) {
        mediaId = id;
    }

    public void setLogoId(int id) {
        logoId = id;
    }

    public void setCtaId(int id) {
        ctaId = id;
    }

    /**
     * Looks the media id up under the root view; returns null for a binder built from a data
     * model, since rootView is then unset.
     */
    public View getMediaView() {
        return rootView == null ? null : rootView.findViewById(mediaId);
    }
}
