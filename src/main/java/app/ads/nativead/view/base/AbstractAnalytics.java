/*
 * Abstract FrameLayout base for a native ad view. It takes a NativeAdView content holder and its
 * data model, wires click targets, binds to an ActivityProvider and tears itself down once on
 * close. The constructor calls setupView only when both the holder and the model exist. attach
 * then checks applyLayout, gives each non-null collected click view a listener that routes to
 * onClick, and hands off to bindAd. Clicks and closes are reported to both the data model and
 * HttpResponse.
 */
package app.ads.nativead.view.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import ad.agent.base.ActivityProvider;
import ad.agent.base.AdDataModel;
import ad.agent.base.HttpResponse;
import app.ads.nativead.core.AdShowCallback;
import app.ads.nativead.view.AdInfo;
import app.ads.nativead.view.NativeAdView;

public abstract class AbstractAnalytics extends FrameLayout implements AdViewContract {
    public NativeAdView provider;
    public AdDataModel adData;
    public boolean adShown;
    public AdInfoListener listener;
    public int timeout;
    public List<View> clickViews;
    public ActivityProvider activityProvider;
    public OnCloseListener closeListener;
    public boolean closed;

    public interface AdInfoListener {
        AdInfo getAdInfo();
    }

    /**
     * setupView runs inside this constructor, before any subclass constructor body or field
     * initializer, so a subclass field given an initializer would overwrite what setupView set.
     * clickViews is created just before, so subclasses can fill it there.
     */
    public AbstractAnalytics(Context context, AttributeSet attrs, int defStyleAttr, NativeAdView adInfo) {
        super(context, attrs, defStyleAttr);
        provider = adInfo;
        // A null holder leaves adData null, which makes hasAdData false and skips setupView.
        adData = adInfo == null ? null : adInfo.getInfo();
        clickViews = new ArrayList<>();
        if (hasAdData()) {
            setupView();
        }
    }

    public boolean hasAdData() {
        return provider != null && adData != null;
    }

    /**
     * Throws NullPointerException when adData is null.
     */
    public String getShowExtra() {
        return adData.getName();
    }

    public String getViewTag() {
        return getShowExtra();
    }

    public abstract void setupView();

    public abstract void setMediaViewParams(View view);

    public abstract void setImageViewParams(Bitmap bitmap);

    public abstract void setAdResources(AdShowCallback callback);

    public abstract void attachToView(AdShowCallback callback);

    public abstract void reportAdShow(AdShowCallback callback, String extra);

    public abstract void notifyListener(AdInfo info);

    public boolean applyLayout() {
        return true;
    }

    /**
     * The provider attaches this view first, then attachToView is called with a null callback.
     */
    public void bindAd(ActivityProvider provider, String extra) {
        provider.attachToView(this, extra);
        attachToView(null);
    }

    @Override
    public void setOnCloseListener(OnCloseListener listener) {
        closeListener = listener;
    }

    @Override
    public void attach(ActivityProvider provider) {
        activityProvider = provider;
        // A false result closes the view at once, without wiring any clicks or binding.
        if (!applyLayout()) {
            close();
            return;
        }
        // Only views added before attach get listeners, and null entries are skipped.
        for (View view : clickViews) {
            if (view != null) {
                view.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AbstractAnalytics.this.onClick();
                    }
                });
            }
        }
        // getViewTag can be overridden, so subclasses choose the tag passed as the extra.
        bindAd(provider, getViewTag());
    }

    @Override
    public void onClick() {
        adData.onAdClick();
        HttpResponse.getInstance().clickAd(adData);
    }

    @Override
    public void close() {
        // The closed flag makes close idempotent: the release, detach, listener and reports happen
        // only on the first call.
        if (closed) {
            return;
        }
        closed = true;
        // release runs before the view is detached and before the close listener or any report
        // hears of the close.
        release();
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (closeListener != null) {
            closeListener.onClose();
        }
        // Requires adData to be non-null; otherwise this step throws after the close listener has
        // already been told.
        adData.onAdClose();
        HttpResponse.getInstance().dismissAd(adData);
    }

    /**
     * Hook with no default work, run once from close.
     */
    public void release() {
    }
}
