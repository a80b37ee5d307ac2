/*
 * Shows a native ad's creative inside this view and reports when it is shown. setAdResources
 * tries, in order, a media view from the provider, then a ready image view, then a bitmap loaded
 * through ImageCache from the first non-empty image URL. When no creative is found or loading
 * fails, an error is reported through adData instead. attachToView repeats the notify-and-report
 * step for an ad already marked as shown. reportAdShow clears adData's error and timeout, then
 * hands the view to the callback or, when there is none, to the ActivityHandler singleton.
 */
package app.ads.nativead.view.base;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.fy.qxds.net.mi.R;

import java.util.List;

import app.cache.asset.loader.Logger;
import app.core.base.util.display.DensityUtils;
import app.image.cache.ImageCache;
import app.ads.nativead.core.ActivityHandler;
import ad.agent.base.AdDataModel;
import app.ads.nativead.core.AdShowCallback;
import app.ads.nativead.view.AdInfo;
import app.ads.nativead.view.NativeAdView;

public abstract class AnalyticsBase extends AbstractAnalytics {
    public AnalyticsBase(@NonNull Context context, NativeAdView adInfo) {
        this(context, null, adInfo);
    }

    public AnalyticsBase(@NonNull Context context, @Nullable AttributeSet attrs, NativeAdView adInfo) {
        this(context, attrs, 0, adInfo);
    }

    /**
     * Runs setAdResources with a null callback only when hasAdData() is true, so any show reported
     * from this path goes to ActivityHandler.
     */
    public AnalyticsBase(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, NativeAdView adInfo) {
        super(context, attrs, defStyleAttr, adInfo);
        if (hasAdData()) {
            setAdResources(null);
        }
    }

    @Override
    public void setAdResources(AdShowCallback callback) {
        // A media view wins over any image. It is detached from its current parent first because a
        // View can have only one parent, and adding it elsewhere would otherwise throw. This path
        // sets adShown but does not report; attachToView does that later.
        View view = provider.getMediaView();
        if (view != null) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            adShown = true;
            setMediaViewParams(view);
            return;
        }

        final String sourceImageUrl = getImageUrl();
        // A provider image view is used as it is, with no load, and like the media path it returns
        // without reporting the show.
        if (provider.getImageView() != null) {
            adShown = true;
            setImageViewParams(provider.getImageView());
        } else {
            // Without an image view or a URL nothing is loaded and the failure is reported. An ad
            // type of -1 goes to the static AdDataModel.reportFailure with TYPE_DEFAULT and the
            // timeout; any other type reports on adData itself.
            if (TextUtils.isEmpty(sourceImageUrl)) {
                if (adData.getAdType() != -1) {
                    adData.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 22), Base64DecryptUtils.decrypt(new byte[]{}, 60), "", "");
                } else {
                    AdDataModel.reportFailure(adData.getErrorText(HexDecryptUtils.decrypt(new byte[]{}, 120)), AdDataModel.AdViewHolder.TYPE_DEFAULT, adData.getTimeout());
                }
                return;
            }
            loadImage(sourceImageUrl, new ImageCache.LoadListener() {
                @Override
                public void onBitmapLoaded(String imageUrl, Bitmap bitmap) {
                    // The load is asynchronous, so adData may be null by the time this runs; the
                    // result is then only logged.
                    if (adData == null) {
                        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 220), Base64DecryptUtils.decrypt(new byte[]{}, 191));
                        return;
                    }
                    // Null and recycled bitmaps are reported as separate errors and never handed
                    // to the provider, since drawing a recycled bitmap throws.
                    if (bitmap == null) {
                        adData.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 87), HexDecryptUtils.decrypt(new byte[]{}, 65), "", "");
                        return;
                    } else if (bitmap.isRecycled()) {
                        adData.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 122), Base64DecryptUtils.decrypt(new byte[]{}, 180), "", "");
                        return;
                    }
                    // Only the bitmap path notifies the listener and reports the show from inside
                    // setAdResources, right after the image is set and adShown is raised.
                    provider.setImageBitmap(bitmap);
                    adShown = true;
                    setImageViewParams(bitmap);
                    if (listener != null) {
                        notifyListener(listener.getAdInfo());
                    }
                    reportAdShow(callback, getShowExtra());
                }

                @Override
                public void onLoadFailed(String imageUrl, String failedReason) {
                    if (adData == null) {
                        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 184), HexDecryptUtils.decrypt(new byte[]{}, 190));
                        return;
                    }
                    // Same split on ad type as the empty-URL case, except that other types pass
                    // the loader's failedReason to adData.
                    if (adData.getAdType() != -1) {
                        adData.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 55), failedReason, "", "");
                    } else {
                        AdDataModel.reportFailure(adData.getErrorText(Base64DecryptUtils.decrypt(new byte[]{}, 10)), AdDataModel.AdViewHolder.TYPE_DEFAULT, adData.getTimeout());
                    }
                }
            });
        }
    }

    /**
     * Returns the first non-null, non-empty entry of getImageUrls(), else getDefaultImageUrl(),
     * which may itself be null or empty. For ["", null, "u2"] the result is "u2". With no provider
     * the result is null.
     */
    public String getImageUrl() {
        String imageUrl = null;
        if (provider != null) {
            List<String> imageUrls = provider.getImageUrls();
            if (imageUrls != null && imageUrls.size() > 0) {
                for (String url : imageUrls) {
                    if (!TextUtils.isEmpty(url)) {
                        imageUrl = url;
                        break;
                    }
                }
            }
            if (TextUtils.isEmpty(imageUrl)) {
                imageUrl = provider.getDefaultImageUrl();
            }
        }
        return imageUrl;
    }

    public void setDownloadListener(TextView downloadTV) {
        provider.setClickListener(new NativeAdView.AdListener() {
        });
    }

    /**
     * Adds up to two children to the container: a source label only when the provider has source
     * text, then always a logo 15dp tall with a 10dp left margin.
     */
    public void setGGLogo(LinearLayout container) {
        if (provider == null) {
            return;
        }
        if (!TextUtils.isEmpty(provider.getSourceText())) {
            TextView tv = new TextView(getContext());
            tv.setId(R.id.tv_source);
            tv.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 51)));
            tv.setText(provider.getSourceText());
            tv.setPadding(DensityUtils.dp2px(getContext(), 5), 0, DensityUtils.dp2px(getContext(), 5), 0);
            tv.setGravity(Gravity.CENTER);
            tv.setTextColor(Color.WHITE);
            tv.setTextSize(10);
            tv.setText(provider.getSourceText());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            container.addView(tv, params);
        }

        int height = DensityUtils.dp2px(getContext(), 15);
        int width;
        ImageView logo = new ImageView(getContext());
        // Worked example: a 120x40 bitmap with a 45px height (15dp at 3x density) gives 45*120/40
        // = 135px. The multiplication comes first so integer division does not drop the fraction
        // early.
        if (provider.getBitmap() != null) {
            // keep the logo's aspect ratio at the fixed height
            width = height * provider.getBitmap().getWidth() / provider.getBitmap().getHeight();
            logo.setImageBitmap(provider.getBitmap());
        } else {
            // Without a provider bitmap, a bundled drawable is shown at a fixed 30dp by 15dp.
            width = DensityUtils.dp2px(getContext(), 30);
            logo.setImageResource(R.drawable.nt2);
        }
        logo.setId(R.id.eh5);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, DensityUtils.dp2px(getContext(), 15));
        params.leftMargin = DensityUtils.dp2px(getContext(), 10);
        container.addView(logo, params);
    }

    public void loadImage(String imageUrl, ImageCache.LoadListener listener) {
        // The listener is called back by ImageCache, not by this class.
        ImageCache.sharedInstance().loadBitmap(getContext(), imageUrl, listener);
    }

    @Override
    public void attachToView(AdShowCallback callback) {
        // Nothing happens while adShown is false, so an ad whose image is still loading is
        // reported by the load callback instead.
        if (adShown) {
            if (listener != null) {
                notifyListener(listener.getAdInfo());
            }
            reportAdShow(callback, getShowExtra());
        }
    }

    @Override
    public void reportAdShow(AdShowCallback callback, String extra) {
        // Error and timeout are cleared before any report. For types other than -1, reportDefault
        // is skipped when either error-text lookup matches its fixed value, ignoring case. Type -1
        // goes to the static reportFailure with TYPE_SHOW.
        if (adData != null) {
            adData.clearError();
            adData.clearTimeout();
            if (adData.getAdType() != -1) {
                if (!Base64DecryptUtils.decrypt(new byte[]{}, 47).equalsIgnoreCase(adData.getErrorText(Base64DecryptUtils.decrypt(new byte[]{}, 175)))
                        && !HexDecryptUtils.decrypt(new byte[]{}, 41).equalsIgnoreCase(adData.getErrorText(Base64DecryptUtils.decrypt(new byte[]{}, 197))))
                {
                    adData.reportDefault();
                }
            } else {
                AdDataModel.reportFailure(adData.getErrorText(Base64DecryptUtils.decrypt(new byte[]{}, 134)), AdDataModel.AdViewHolder.TYPE_SHOW, adData.getTimeout());
            }
        }
        // Any exception from the callback or ActivityHandler is caught and logged, so it does not
        // escape into the image-load callback or attachToView.
        try {
            if (callback != null) {
                callback.onAdShown(AnalyticsBase.this, extra);
            } else {
                ActivityHandler.getInstance().handle(AnalyticsBase.this, extra);
            }
        } catch (Exception ex) {
            Logger.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 236), Base64DecryptUtils.decrypt(new byte[]{}, 115), ex);
        }
    }

    /**
     * Builds a center-cropped image view carrying a fixed tag; a null bitmap gets a solid
     * background colour instead of an image.
     */
    public ImageView createImageView(Context context, Bitmap bitmap) {
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
        iv.setTag(Base64DecryptUtils.decrypt(new byte[]{}, 211));
        if (bitmap != null) {
            iv.setImageBitmap(bitmap);
        } else {
            iv.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 145)));
        }
        return iv;
    }

    public int getTimeoutOrDefault(AdDataModel adData) {
        // Any negative stored value becomes 1000; zero and positive values pass unchanged, so -1
        // gives 1000 and 0 stays 0.
        int timeout = adData.getIntValue(HexDecryptUtils.decrypt(new byte[]{}, 82));
        if (timeout < 0) {
            timeout = 1000;
        }
        return timeout;
    }

    @Override
    public void notifyListener(AdInfo info) {
        // The two provider calls are guarded separately. If the first fails, for example with a
        // ClassCastException because the view's params are not FrameLayout.LayoutParams,
        // addToParent still runs.
        try {
            provider.applyLayoutParams(info, timeout, (FrameLayout.LayoutParams) info.getView().getLayoutParams());
        } catch (Exception e) {
            Logger.reportError(HexDecryptUtils.decrypt(new byte[]{}, 1), HexDecryptUtils.decrypt(new byte[]{}, 168), e);
        }
        try {
            provider.addToParent((ViewGroup) info.getView(), timeout, info.getView().getLayoutParams());
        } catch (Exception e) {
            Logger.reportError(HexDecryptUtils.decrypt(new byte[]{}, 137), HexDecryptUtils.decrypt(new byte[]{}, 239), e);
        }
    }
}
