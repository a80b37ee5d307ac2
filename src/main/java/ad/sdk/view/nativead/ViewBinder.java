/*
 * Builder maps its setter names onto AdViewBinder's own setters and passes the media, logo,
 * description and call-to-action ids through.
 */
package ad.sdk.view.nativead;

import android.view.View;

import app.ads.nativead.view.AdViewBinder;

public class ViewBinder {

    public static class Builder extends AdViewBinder {
        public int iconId;

        public Builder(View rootView) {
            super(rootView);
        }

        public void setMediaViewId(int id) {
            setMediaId(id);
        }

        public void setLogoLayoutId(int id) {
            setLogoId(id);
        }

        /**
         * The icon id is kept in iconId on the builder and not passed to the base binder.
         */
        public void setIconImageId(int id) {
            iconId = id;
        }

        public void setDescriptionId(int id) {
            setDescId(id);
        }

        public void setCallToActionId(int id) {
            setCtaId(id);
        }
    }
}
