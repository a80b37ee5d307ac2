/*
 * Builds and runs a banner ad view that is filled from the ad's data (adData, adModel). setupView
 * reads the ad type and builds one of two layouts. Types 9, 10 and 11 get a bare frame that holds
 * the ad's own view and a close button. Every other type gets an inflated layout with a title, a
 * description, a media area and a call-to-action. bindAd must run after setupView: it sizes the
 * view through updateLines, then either calls showAd or attaches the binder's media view and
 * starts a pulsing call-to-action animation. The media area is filled by setupMedia from a bitmap,
 * from an image URL loaded later, or with a plain background color. release recycles the bitmap
 * held in adBitmap.
 */
package app.ads.nativead.view.banner;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.fy.qxds.net.mi.R;
import com.widget.RatioFrameLayout;

import ad.agent.base.AdDataModel;
import app.ads.nativead.model.AdInfo2;
import app.ads.nativead.view.AdViewHolder;
import app.ads.nativead.view.NativeAdView;
import app.ads.nativead.view.base.AnalyticsBase;
import app.core.base.util.display.DensityUtils;
import app.image.cache.ImageCache;
import app.cache.asset.loader.Logger;

public class BannerAdView
        extends AnalyticsBase {
    /**
     * Root of the built layout: the inflated layout or the bare FrameLayout from setupFrameLayout.
     */
    public ViewGroup contentLayout;
    /**
     * The next five views are found only by inflateLayout. In the frame path, closeView is created
     * instead, and the others stay unset unless assigned elsewhere.
     */
    public LinearLayout logoLayout;
    public RatioFrameLayout mediaLayout;
    public ImageView closeView;
    public TextView descriptionView;
    public TextView titleView;
    /**
     * Points at one of two call-to-action views, chosen by ad type in inflateLayout.
     * setupFrameLayout never sets it, which is why startAnimation and bindClick check for null.
     */
    public TextView ctaView;
    /**
     * Read from adModel in setupView. It selects the layout there and the height in updateLines.
     */
    public int adType;
    /**
     * The bitmap this view owns and recycles in release: a copy made in setImageViewParams or a
     * bitmap delivered by the async load in setupMedia.
     */
    public Bitmap adBitmap;
    /**
     * Pixel height last applied by updateLines.
     */
    public int mediaHeight;

    public BannerAdView(Context context, NativeAdView adInfo) {
        super(context, adInfo);
        Base64DecryptUtils.decrypt(new byte[]{}, 74);
    }


    /**
     * Static accessors so the anonymous load listener in setupMedia can read and write this view's
     * state. getAdData and getAdDataModel both return adModel.
     */
    public static AdDataModel getAdData(BannerAdView view) {
        return view.adModel;
    }

    public static Bitmap getBitmap(BannerAdView bannerView) {
        return bannerView.adBitmap;
    }

    public static AdDataModel getAdDataModel(BannerAdView view) {
        return view.adModel;
    }

    /**
     * Stores the bitmap in adBitmap and returns the same argument, so release will recycle it.
     */
    public static Bitmap setBitmap(BannerAdView view, Bitmap data) {
        view.adBitmap = data;
        return data;
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {

        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.rrz);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        // Width over height as a float, e.g. 1200x600 gives a ratio of 2.0 for mediaLayout.
        float ratio = (float) bitmap.getWidth() / bitmap.getHeight();
        mediaLayout.setRatio(ratio);
        // Keeps a mutable RGB_565 copy, not the caller's bitmap, so release recycles only this
        // copy. If copy returns null, setupMedia takes its URL or color path instead.
        adBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        setupMedia(mediaLayout, adBitmap);

        // Added after setupMedia's image and border, so this full-size image sits on top of them.
        mediaLayout.addView(imageView, params);
        int count = mediaLayout.getChildCount();
        Logger.i(HexDecryptUtils.decrypt(new byte[]{}, 73), Base64DecryptUtils.decrypt(new byte[]{}, 238) + count);
        setGGLogo(logoLayout);
    }

    @Override
    public void setMediaViewParams(View view) {
        // Fixed 16:10 ratio (1.6) for media views, whatever the content's own size.
        mediaLayout.setRatio(16.0f / 10);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        params.rightMargin = DensityUtils.dp2px(getContext(), 4.0F);
        params.gravity = Gravity.CENTER;
        // Runs before the media view is added, so the background image and border lie beneath it.
        setupMedia(mediaLayout, adData.getImageBitmap());

        // The media view fills the width with a 4dp right margin, converted to pixels by
        // DensityUtils.dp2px.
        mediaLayout.addView(view, params);

        Logger.i(Base64DecryptUtils.decrypt(new byte[]{}, 3), Base64DecryptUtils.decrypt(new byte[]{}, 5));
        setGGLogo(logoLayout);
    }

    /**
     * Fills the container in one of three ways. With a bitmap, it adds a cropped image and then
     * the border drawable over it. With only an image URL, it adds the same placeholder image and
     * border at once and sets the image when the load finishes. With neither, it sets only a
     * background color.
     */
    public final void setupMedia(RatioFrameLayout mediaContainer, Bitmap adBitmap) {
        if (adBitmap != null) {
            Logger.i(HexDecryptUtils.decrypt(new byte[]{}, 133), HexDecryptUtils.decrypt(new byte[]{}, 243));

            adBitmap.getWidth();
            adBitmap.getHeight();

            // This branch builds a new ImageView from the argument; it does not add a fresh copy.
            ImageView imageView = createImageView(getContext(), adBitmap);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

            mediaContainer.addView(imageView, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            ));

            ImageView borderImageView = new ImageView(getContext());
            borderImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            borderImageView.setImageResource(R.drawable.o80);
            mediaContainer.addView(borderImageView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            ));

        } else {
            // Reached only when the passed bitmap is null; getImageUrl supplies the fallback
            // source.
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                Logger.i(Base64DecryptUtils.decrypt(new byte[]{}, 34), HexDecryptUtils.decrypt(new byte[]{}, 93));

                ImageView imageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT
                );
                params.gravity = Gravity.CENTER;
                mediaContainer.addView(imageView, params);

                ImageView borderImageView = new ImageView(getContext());
                borderImageView.setScaleType(ImageView.ScaleType.FIT_XY);
                borderImageView.setImageResource(R.drawable.o80);
                mediaContainer.addView(borderImageView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT
                ));

                // The listener runs later, so it checks adModel first. If that is null, it leaves
                // the views untouched.
                loadImage(imageUrl, new ImageCache.LoadListener() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        if (getAdData(BannerAdView.this) == null) {
                            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 236), HexDecryptUtils.decrypt(new byte[]{}, 254));
                            return;
                        }

                        // A null bitmap from a successful callback is handled like a failure: only
                        // a background color is set.
                        if (bitmap == null) {
                            Logger.w(Base64DecryptUtils.decrypt(new byte[]{}, 79), HexDecryptUtils.decrypt(new byte[]{}, 60));
                            mediaContainer.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 123)));
                        } else {
                            Logger.w(HexDecryptUtils.decrypt(new byte[]{}, 62), HexDecryptUtils.decrypt(new byte[]{}, 149));
                            // Routes the loaded bitmap through adBitmap so release recycles it as
                            // well.
                            setBitmap(BannerAdView.this, bitmap);
                            imageView.setImageBitmap(getBitmap(BannerAdView.this));
                        }

                    }

                    @Override
                    public void onLoadFailed(String url, String errorMsg) {
                        if (getAdDataModel(BannerAdView.this) == null) {
                            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 76), Base64DecryptUtils.decrypt(new byte[]{}, 239));
                            return;
                        }

                        Logger.w(Base64DecryptUtils.decrypt(new byte[]{}, 183), HexDecryptUtils.decrypt(new byte[]{}, 5) + errorMsg);
                        mediaContainer.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 247)));
                    }
                });
            } else {
                Logger.i(Base64DecryptUtils.decrypt(new byte[]{}, 239), HexDecryptUtils.decrypt(new byte[]{}, 192));
                mediaContainer.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 212)));
            }
        }

        // Runs after all three branches.
        Logger.w(HexDecryptUtils.decrypt(new byte[]{}, 180), Base64DecryptUtils.decrypt(new byte[]{}, 163));
    }

    @Override
    public void bindAd(AdInfo2 adInfo) {

        // A view that already has a parent is not bound again. The error is reported through
        // adModel and the method returns without sizing or showing anything.
        if (getParent() != null) {
            Logger.e(Base64DecryptUtils.decrypt(new byte[]{}, 61), HexDecryptUtils.decrypt(new byte[]{}, 135) + this);
            adModel.reportError(Base64DecryptUtils.decrypt(new byte[]{}, 242), Base64DecryptUtils.decrypt(new byte[]{}, 157), "", "");
            return;
        }

        // Sizes the view first. Layout types (true) go to showAd; frame types 9 to 11 go to the
        // media-view and animation path.
        if (updateLines()) {
            showAd(adInfo);
        } else {
            // hasStarted is set before the media view and animation, so other code that reads that
            // inherited flag sees the ad as started.
            hasStarted = true;
            if (binder != null) {
                setMediaView(binder.getMediaView());
            }
            startAnimation(adInfo, getButtonText());
        }
    }

    // Sets the view height for the ad type; true means the text layout is in use
    @Override
    public boolean updateLines() {
        boolean needSmallImage = true;
        int height;
        switch (adType) {
            // Types 1 to 4 are the only ones that set extra description lines; 1 and 2 use two
            // lines, 3 and 4 use three.
            case 1:
                descriptionView.setLines(2);
                height = 80;
                break;
            case 2:
                descriptionView.setLines(2);
                height = 100;
                break;
            case 3:
                descriptionView.setLines(3);
                height = 120;
                break;
            case 4:
                descriptionView.setLines(3);
                height = 150;
                break;
            // Types 9 to 11 use the frame layout, where titleView and descriptionView are never
            // inflated, so no text view is touched here.
            case 9:
                needSmallImage = false;
                height = 50;
                break;
            case 10:
                needSmallImage = false;
                height = 80;
                break;
            case 11:
                needSmallImage = false;
                height = 100;
                break;
            default:
                // Any other type gets single-line title and description at the minimum 50dp
                // height.
                titleView.setLines(1);
                descriptionView.setLines(1);
                height = 50;
                break;
        }
        // The dp height becomes pixels, e.g. type 3 asks for 120dp. The view's layout params are
        // then replaced with a full-width FrameLayout size of that height.
        mediaHeight = DensityUtils.dp2px(getContext(), height);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                mediaHeight);
        setLayoutParams(params);
        return needSmallImage;
    }

    @Override
    public void startAnimation(AdInfo2 adInfo, final String title) {
        // The parent's animation runs first. The frame layout path then returns here because it
        // never sets ctaView.
        super.startAnimation(adInfo, title);

        if (ctaView == null) {
            return;
        }
        AnimatorSet scaleSet = new AnimatorSet();
        // Each animator scales ctaView 1.0 → 0.8 → 1.0 and repeats forever. The set's 1000 ms
        // duration applies to both children, so one pulse takes a second and the set never
        // finishes on its own.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(ctaView, Base64DecryptUtils.decrypt(new byte[]{}, 184), 1.0f, 0.8f, 1.0f);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(ctaView, HexDecryptUtils.decrypt(new byte[]{}, 51), 1.0f, 0.8f, 1.0f);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);

        scaleSet.setDuration(1000);
        scaleSet.play(scaleX).with(scaleY);
        // Kept in the inherited animatorSet field before starting.
        animatorSet = scaleSet;
        scaleSet.start();

    }

    public final void bindClick() {

        if (closeView != null) {
            // Tapping close releases the whole view through release.
            closeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    release();
                }
            });

        }

        // Setting even an empty listener makes the root view clickable, so it takes taps over its
        // whole area.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        if (ctaView != null) {
            setDownloadListener(ctaView);
        }
    }

    @Override
    public String getButtonText() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 22);
    }

    @Override
    public void setupView() {

        // The type is read before building because it decides both the layout here and the height
        // later in updateLines.
        adType = adModel.getAdType();

        if (adType != 9
                && adType != 10
                && adType != 11) {
            inflateLayout();
        } else {
            setupFrameLayout();
        }

        // Registers this view in the inherited listeners collection.
        listeners.add(this);

        // Runs last because it needs closeView and ctaView, which only the layout step creates.
        bindClick();
    }

    public final void setupFrameLayout() {
        contentLayout = new FrameLayout(getContext());
        addView(contentLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        // The binder's media id matches the wrapper frame created below, so binder.getMediaView
        // can locate it when an ad view exists.
        AdViewHolder.ViewBinder holder = new AdViewHolder.ViewBinder(contentLayout);
        holder.setMediaId(R.id.g35);
        binder = holder;

        // 18dp is both the close button size and, halved to 9dp, the wrapper's top and left
        // offset. At 3x density that is 54px and 27px.
        int imageSize = DensityUtils.dp2px(getContext(), 18.0F);
        if (adData.getAdView() != null) {
            View adView = adData.getAdView();

            try {
                // A View can have only one parent, and addView throws if it already has one, so
                // the ad view is detached first. Any error is only printed.
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
            } catch (Throwable th) {
                th.printStackTrace();
            }

            FrameLayout frameLayout = new FrameLayout(getContext());
            frameLayout.setId(R.id.g35);

            int mediaSize = DensityUtils.dp2px(getContext(), 2.0F);
            // The wrapper is 2dp square at the top-left, offset by half the close button size.
            FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(
                    mediaSize,
                    mediaSize);
            frameLayoutParams.gravity = Gravity.TOP | Gravity.LEFT;
            frameLayoutParams.topMargin = frameLayoutParams.leftMargin = imageSize / 2;
            frameLayout.addView(adView);
            contentLayout.addView(frameLayout, frameLayoutParams);
        }

        // Created in code, so this path's close button always exists. It is added last and
        // therefore draws above the ad view.
        closeView = new ImageView(getContext());
        closeView.setImageResource(R.drawable.native_close);

        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(imageSize, imageSize);
        closeParams.gravity = Gravity.TOP | Gravity.LEFT;
        contentLayout.addView(closeView, closeParams);
    }


    @Override
    public void release() {
        // The parent is released first. The bitmap is then recycled only if it is still live, and
        // nulling the field makes a second release skip this block.
        super.release();

        if (adBitmap != null && !adBitmap.isRecycled()) {
            adBitmap.recycle();
            adBitmap = null; // 清除引用
        }
    }

    public final void inflateLayout() {

        // Inflated without a parent, then added with explicit full-size params, so the layout's
        // own root params are not used.
        contentLayout = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.mah, null);
        addView(contentLayout, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        titleView = findViewById(R.id.yre);
        descriptionView = findViewById(R.id.tc8);
        closeView = findViewById(R.id.iss);
        logoLayout = findViewById(R.id.kdh);
        mediaLayout = findViewById(R.id.g35);
        // The container whose width is switched below between full and wrap width.
        View ctaLayout = findViewById(R.id.fnm);

        final AdViewHolder.ViewBinder holder = new AdViewHolder.ViewBinder(contentLayout);
        holder.setMediaId(R.id.g35);
        holder.setLogoId(R.id.kdh);

        binder = holder;
        // A default button label, replaced whenever the ad supplies non-empty CTA text.
        String action = Base64DecryptUtils.decrypt(new byte[]{}, 175);
        if (!TextUtils.isEmpty(adData.getCtaText())) {
            action = adData.getCtaText();
        }

        if (!TextUtils.isEmpty(adData.getTitle())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(adData.getTitle());
        } else {
            titleView.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(adData.getDescription())) {
            descriptionView.setVisibility(View.VISIBLE);
            descriptionView.setText(adData.getDescription());
        } else {
            descriptionView.setVisibility(View.GONE);
        }

        // An empty title gets fallback text and is made visible again after being hidden above, so
        // the title always shows.
        if (TextUtils.isEmpty(adData.getTitle())) {
            titleView.setVisibility(View.VISIBLE);
            titleView.setText(HexDecryptUtils.decrypt(new byte[]{}, 56));
        }

        ViewGroup.LayoutParams layoutParams = ctaLayout.getLayoutParams();
        // Type 4 uses a different CTA view that spans the full width; every other inflated type
        // uses a wrap-width CTA. The binder is told which one is in use.
        if (adType == 4) {
            ctaView = findViewById(R.id.zbz);
            holder.setCtaId(R.id.zbz);

            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            ctaView = findViewById(R.id.m2g);
            holder.setCtaId(R.id.m2g);

            layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }

        ctaView.setVisibility(View.VISIBLE);
        ctaView.setText(action);
        // The params were changed in place, so setting them again applies the new width.
        ctaLayout.setLayoutParams(layoutParams);

        String platform = adModel.getPlatform();
        if (!TextUtils.isEmpty(platform) && HexDecryptUtils.decrypt(new byte[]{}, 29).equals(platform)) {
            // Assumes closeView sits in a RelativeLayout, otherwise this cast throws. For this
            // platform, the close button is aligned to the parent's right; the rule counts as set
            // because closeView's id is non-zero.
            RelativeLayout.LayoutParams imageLayoutParams = (RelativeLayout.LayoutParams) closeView.getLayoutParams();
            imageLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, closeView.getId());
        }
    }
}
