/*
 * Nests ViewBinder, which adds button, image and click-target ids to AdViewBinder, along with
 * several alias setters that write the base class's fields.
 */
package app.ads.nativead.view;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class AdViewHolder {

    public static class ViewBinder extends AdViewBinder {
        public int buttonId;
        public int imageId;
        /**
         * Ids are kept in call order and duplicates are kept, so binding the same id twice lists
         * it twice.
         */
        public final List<Integer> clickIds = new ArrayList<>();

        public ViewBinder(View rootView) {
            super(rootView);
        }

        /**
         * Shares the base logo slot with bindLogo; whichever is called last wins.
         */
        public void setLogoLayoutId(int id) {
            setLogoId(id);
        }

        public void setButtonId(int id) {
            buttonId = id;
        }

        public void setImageId(int id) {
            imageId = id;
        }

        public void bindClickId(int id) {
            clickIds.add(id);
        }

        /**
         * The text view id goes into the call-to-action slot, not the title or the description.
         */
        public void setTextViewId(int id) {
            setCtaId(id);
        }

        /**
         * setMediaContainerId, bindAdView and bindView all write the same media id, so the last
         * call wins. For example, bindAdView(5) followed by bindView(7) leaves 7.
         */
        public void setMediaContainerId(int id) {
            setMediaId(id);
        }

        public void bindAdView(int id) {
            setMediaId(id);
        }

        public void bindView(int id) {
            setMediaId(id);
        }

        public void bindTitle(int id) {
            setTitleId(id);
        }

        public void bindDesc(int id) {
            setDescId(id);
        }

        public void bindButton(int id) {
            setButtonId(id);
        }

        public void bindLogo(int id) {
            setLogoId(id);
        }
    }
}
