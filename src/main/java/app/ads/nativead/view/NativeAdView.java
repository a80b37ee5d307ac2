/*
 * Carries a native ad's display content, meaning title, description, button text, image and icon
 * URLs, source text and bitmaps, on top of the AdDataModel held by AdViewBinder. Parameter
 * lookups, failure reports and channel queries are passed through to that model. Many getters are
 * aliases that return the same field, so a value set once is seen under each name. Because the
 * only constructor takes a data model, rootView stays null and the media view comes from adView
 * instead.
 */
package app.ads.nativead.view;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import ad.agent.base.AdDataModel;

public class NativeAdView extends AdViewBinder {
    /**
     * Strings start empty rather than null, so their getters return null only if code assigns null
     * to these public fields.
     */
    public String title = "";
    public String desc = "";
    public String buttonText = "";
    public String imageUrl = "";
    public String iconUrl = "";
    public String sourceText = "";
    public Bitmap image;
    public Bitmap bitmap;
    public Bitmap icon;
    public View adView;
    public AdListener listener;

    public interface AdListener {
    }

    public NativeAdView(AdDataModel info) {
        super(info);
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getDescription() {
        return desc;
    }

    public String getButtonText() {
        return buttonText;
    }

    public String getCtaText() {
        return buttonText;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getDefaultImageUrl() {
        return imageUrl;
    }

    /**
     * Builds a new list on each call holding the single image URL, or an empty list when that URL
     * is null or empty. The icon URL is never included.
     */
    public List<String> getImageUrls() {
        List<String> urls = new ArrayList<>();
        if (!TextUtils.isEmpty(imageUrl)) {
            urls.add(imageUrl);
        }
        return urls;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getSourceText() {
        return sourceText;
    }

    public Bitmap getImageView() {
        return image;
    }

    public Bitmap getImageBitmap() {
        return image;
    }

    public Bitmap getMediaBitmap() {
        return image;
    }

    public void setImageBitmap(Bitmap image) {
        this.image = image;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getIcon() {
        return icon;
    }

    public View getAdView() {
        return adView;
    }

    /**
     * Overrides the id lookup: this class has no root view, so the base version would always
     * return null.
     */
    @Override
    public View getMediaView() {
        return adView;
    }

    /**
     * setListener and setClickListener store into the same field, so the later call wins.
     */
    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    public void setClickListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * These calls delegate to info, the constructor's argument, so a null model makes them throw
     * NullPointerException.
     */
    public String getLayoutType() {
        return info.getParam("layoutType");
    }

    public String getTemplate() {
        return info.getParam("template");
    }

    public String getChannel() {
        return info.getChannel();
    }

    public String getPosition() {
        return info.getName();
    }

    public String getStringParam(String key) {
        return info.getParam(key);
    }

    public int getIntParam(String key) {
        return info.getIntValue(key);
    }

    public void putParam(String key, String value) {
        info.putParam(key, value);
    }

    public void reportFailure(String step, String reason, String code, String message) {
        info.reportFailure(step, reason, code, message);
    }

    public void applyLayoutParams(AdInfo adInfo, int timeout, FrameLayout.LayoutParams params) {
        adInfo.getView().setLayoutParams(params);
    }

    public void addToParent(ViewGroup parent, int timeout, ViewGroup.LayoutParams params) {
        // Adds adView only when it exists and has no parent, so repeated calls neither add it
        // twice nor hit addView's exception for a child that already has a parent.
        if (adView != null && adView.getParent() == null) {
            parent.addView(adView, params);
        }
    }
}
