/*
 * Renders a native ad inside one of two inflated template layouts and fills in its texts, media,
 * logo and close button. initViews runs first: setupLayout picks the layout from adModel and sets
 * contentView, then view ids are bound, texts filled and clickable views registered.
 * setImageViewParams or setMediaViewParams then stacks an image or its placeholder, a cover, the
 * creative and the logo in mediaContainer. bindAd shows the close button, at once or after a
 * delay, and starts a looping pulse on the button area. release, which the close button also
 * calls, recycles the bitmap held in cachedBitmap.
 */
package ad.sdk.core.nativead.template;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.image.cache.ImageCache.LoadListener;
import app.cache.asset.loader.Logger;
import ad.agent.base.ActivityProvider;
import ad.sdk.core.nativead.base.BaseNativeAdView;
import app.ads.nativead.view.AdViewBinder;
import app.ads.nativead.view.NativeAdView.AdListener;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.fy.qxds.net.mi.R;
import com.widget.RatioFrameLayout;

public class NativeAdView extends BaseNativeAdView {

    public RatioFrameLayout mediaContainer;
    public android.widget.LinearLayout logoLayout;
    public View contentView;
    /**
     * Bitmap owned by this view and recycled in release(); set to a copy in setImageViewParams or
     * to the asynchronously loaded image in fillMediaContainer.
     */
    public Bitmap cachedBitmap;
    public TextView ctaView;
    /**
     * Holds 16 or 17 once setupLayout has run, since any other value from adModel is replaced by
     * 16.
     */
    public int layoutType;
    public ImageView closeView;
    public int layoutRes;
    public TextView descView;
    public TextView titleView;

    public NativeAdView(@NonNull Context context, @NonNull app.ads.nativead.view.NativeAdView view) {
        super(context, view);
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.ad_image);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;

        // The RGB_565 copy is a separate bitmap, so recycling cachedBitmap in release() leaves the
        // caller's bitmap alone.
        cachedBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        fillMediaContainer(mediaContainer, cachedBitmap);

        // FrameLayout draws later children on top, so the creative sits above the fill and cover
        // added just before it, and the logo added next sits above everything.
        mediaContainer.addView(imageView, layoutParams);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        mediaContainer.addView(logoLayout, lp);
        setGGLogo(logoLayout);
    }


    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        float ratio = 1.6F;
        // The ratio is fixed at 1.6 here, whatever media view is passed in.
        mediaContainer.setRatio(ratio);
        Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 0), HexDecryptUtils.decrypt(new byte[]{}, 181) + ratio);
        fillMediaContainer(mediaContainer, adView.getMediaBitmap());

        // A ConstraintLayout is added without new params, so FrameLayout keeps any params it
        // already has or gives it default wrap-content ones; any other view is forced to fill the
        // container.
        if (mediaView instanceof ConstraintLayout) {
            mediaContainer.addView(mediaView);
        } else {
            mediaContainer.addView(mediaView, layoutParams);
        }
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        mediaContainer.addView(logoLayout, lp);
        setGGLogo(logoLayout);
    }

    /**
     * 填充媒体容器
     *
     * @param container 容器
     * @param bitmap    预缓存的bitmap
     */
    public final void fillMediaContainer(final RatioFrameLayout container, Bitmap bitmap) {


        // Three cases: a ready bitmap is shown at once under a cover; with no bitmap but a
        // non-empty URL, an empty image and cover are added now and the image is filled in when
        // loading finishes; with neither, only a background color is set.
        if (bitmap != null) {
            ImageView imageView = createImageView(getContext(), bitmap);

            container.addView(imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

            ImageView coverView = new ImageView(getContext());
            coverView.setScaleType(ImageView.ScaleType.FIT_XY);
            coverView.setImageResource(R.drawable.ad_media_cover);
            container.addView(coverView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        } else {
            String imgUrl = getImageUrl();

            if (!TextUtils.isEmpty(imgUrl)) {
                final ImageView imageView = createImageView(getContext(), null);
                container.addView(imageView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));


                ImageView coverView = new ImageView(getContext());
                coverView.setScaleType(ImageView.ScaleType.FIT_XY);
                coverView.setImageResource(R.drawable.ad_media_cover);
                container.addView(coverView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));


                loadImage(imgUrl, new LoadListener() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        // Both callbacks can run after the ad model has been cleared, so they
                        // return early rather than touch the container.
                        if (adModel == null) {
                            Logger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 223), Base64DecryptUtils.decrypt(new byte[]{}, 12));
                            return;
                        }
                        String message = Base64DecryptUtils.decrypt(new byte[]{}, 48);
                        if (bitmap == null) {
                            Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 246), message);
                            container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 43)));
                        } else {
                            Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 150), Base64DecryptUtils.decrypt(new byte[]{}, 204));
                            // Replacing cachedBitmap hands ownership of the loaded bitmap to this
                            // view, so release() will recycle it.
                            cachedBitmap = bitmap;
                            imageView.setImageBitmap(bitmap);
                        }
                    }

                    @Override
                    public void onLoadFailed(String url, String errorMessage) {
                        if (adModel == null) {
                            Logger.warn(Base64DecryptUtils.decrypt(new byte[]{}, 147), Base64DecryptUtils.decrypt(new byte[]{}, 76));
                            return;
                        }

                        String message = Base64DecryptUtils.decrypt(new byte[]{}, 77);
                        Logger.info(HexDecryptUtils.decrypt(new byte[]{}, 156), message + errorMessage);
                        container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 127)));
                    }
                });
            } else {
                container.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 54)));
            }
        }
        Logger.info(Base64DecryptUtils.decrypt(new byte[]{}, 18), Base64DecryptUtils.decrypt(new byte[]{}, 195));
    }

    @Override
    public boolean applyFullSizeParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        return true;
    }


    @Override
    public void bindAd(ActivityProvider provider, String extra) {
        super.bindAd(provider, extra);

        // A positive delay, for example 3000, shows the close button 3000 ms later through a
        // Handler on the calling thread's Looper; zero or a negative value shows it immediately.
        int delayTimes = computeDelay(adModel);

        if (delayTimes > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // closeView was hidden at the end of initViews, so it stays hidden until this
                    // runs.
                    closeView.setVisibility(VISIBLE);
                }
            }, delayTimes);

        } else {
            closeView.setVisibility(VISIBLE);
        }

        View btnLayout = contentView.findViewById(R.id.btn_layout);
        AnimatorSet animator = new AnimatorSet();//组合动画
        // Each animator runs a property from 1 to 0.8 and back, repeating forever.
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(btnLayout, HexDecryptUtils.decrypt(new byte[]{}, 80), 1f, 0.8f, 1f);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(btnLayout, Base64DecryptUtils.decrypt(new byte[]{}, 181), 1f, 0.8f, 1f);
        animator1.setRepeatCount(ValueAnimator.INFINITE);
        animator2.setRepeatCount(ValueAnimator.INFINITE);
        // The duration set on the AnimatorSet is applied to each child, so each pulse cycle takes
        // 1000 ms.
        animator.setDuration(1000);
        animator.play(animator1).with(animator2);//两个动画同时开始
        // Kept in the inherited animatorSet field so the running infinite animation can still be
        // reached after this method returns.
        animatorSet = animator;
        animator.start();
    }

    //16号样式下，四个字的标题在中间插入内容
    public final String adjustTitle(String title) {
        // Only a title of exactly four characters in style 16 is changed: "ABCD" becomes "AB",
        // then the inserted text, then "CD"; any other title is returned as is.
        if (!TextUtils.isEmpty(title) && title.length() == 4 && layoutType == 16) {
            title = title.substring(0, 2) + HexDecryptUtils.decrypt(new byte[]{}, 72) + title.substring(2);
        }
        return title;
    }

    @Override
    public String getViewTag() {
        return HexDecryptUtils.decrypt(new byte[]{}, 96);
    }

    @Override
    public void initViews() {
        // Must run first: it inflates the layout and sets contentView, which the binder and every
        // findViewById below depend on.
        setupLayout();
        AdViewBinder binder = new AdViewBinder(contentView);
        binder.setTitleId(R.id.ad_desc);
        binder.setMediaId(R.id.ad_media);
        binder.setLogoId(R.id.ad_logo);
        // Ids are bound as written here: the title slot uses ad_desc and the description slot uses
        // title_text, matching how descView and titleView are filled below.
        binder.setDescId(R.id.title_text);
        binder.setCtaId(R.id.ad_cta);
        viewBinder = binder;

        closeView = findViewById(R.id.ad_close);
        // The logo container is built in code, not in the layout; its id matches the binder's logo
        // id, and it is attached later by setImageViewParams or setMediaViewParams.
        logoLayout = new android.widget.LinearLayout(getContext());

        titleView = findViewById(R.id.title_text);
        mediaContainer = findViewById(R.id.ad_media);
        ctaView = findViewById(R.id.ad_cta);
        descView = findViewById(R.id.ad_desc);
        logoLayout.setOrientation(android.widget.LinearLayout.HORIZONTAL);
        logoLayout.setId(R.id.ad_logo);
        //注册可点击的控件
        clickViews.add(contentView);
        clickViews.add(mediaContainer);
        clickViews.add(descView);

        String ctaText = adView.getCtaText();
        // Null is turned into "" first so that only the empty check below decides; an empty text
        // makes the button INVISIBLE, which keeps its space in the layout.
        ctaText = TextUtils.isEmpty(ctaText) ? "" : ctaText;

        if (!TextUtils.isEmpty(ctaText)) {
            ctaView.setText(ctaText);
        } else {
            ctaView.setVisibility(INVISIBLE);
        }
        //标题
        String desc = adView.getDescription();
        // Both the real description and the fallback text go through adjustTitle, so the
        // four-character rule applies to either.
        desc = TextUtils.isEmpty(desc) ? adjustTitle(HexDecryptUtils.decrypt(new byte[]{}, 124)) : adjustTitle(desc);
        descView.setText(desc);

        //标题
        if (titleView != null) {
            String title = adView.getTitle();
            title = TextUtils.isEmpty(title) ? HexDecryptUtils.decrypt(new byte[]{}, 188) : title;
            titleView.setText(title);
            clickViews.add(titleView);
        }

        setViewListener(descView);

        // Hidden until bindAd reveals it, either immediately or after the delay.
        closeView.setVisibility(INVISIBLE);
    }

    public final void setupLayout() {
        // adModel must already be set, as it is read here without a null check.
        layoutType = adModel.getLayoutType();
        switch (layoutType) {
            case 16:
                layoutRes = R.layout.ad_native_style_16;
                break;
            case 17:
                layoutRes = R.layout.ad_native_style_17;
                break;
            default:
                // An unknown layout type is logged through adModel and then treated as style 16,
                // so adjustTitle also uses the style 16 rule.
                layoutType = 16;
                adModel.logFailure(HexDecryptUtils.decrypt(new byte[]{}, 81), HexDecryptUtils.decrypt(new byte[]{}, 73));
                layoutRes = R.layout.ad_native_style_16;
                break;
        }
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        // Inflated with no parent and then added with full width, wrap-content height and centered
        // placement.
        addView(LayoutInflater.from(getContext()).inflate(layoutRes, null), layoutParams);
        setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 252)));
        contentView = findViewById(R.id.ad_content);

    }


    private void setViewListener(final TextView textView) {
        // Setting a listener makes this view clickable, so taps that land on it are consumed even
        // though the handler does nothing.
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        adView.setListener(new AdListener() {
        });

        // Runs on every layout pass: if ad_inner is narrower or shorter than contentView, it is
        // resized to contentView's size, which causes another pass. For example, content 1080x600
        // and inner 1000x600 sets inner to 1080x600, and on the next pass the listener removes
        // itself.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                final int containerWidth = contentView.getWidth();
                final int containerHeight = contentView.getHeight();
                final View innerView = contentView.findViewById(R.id.ad_inner);
                FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) innerView.getLayoutParams();
                int w = innerView.getWidth();
                int h = innerView.getHeight();
                // 子控件小于容器时撑满容器，否则移除监听
                if (w < containerWidth || h < containerHeight) {
                    params.width = containerWidth;
                    params.height = containerHeight;
                    innerView.setLayoutParams(params);
                } else {
                    contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }

            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing the ad releases its resources through the same path as an outside call
                // to release().
                release();
            }
        });
    }

    @Override
    public void release() {
        super.release();
        // The isRecycled check and the reset to null mean a second call does not recycle the
        // bitmap again.
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }
    }
}
