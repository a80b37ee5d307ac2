/*
 * Builds and sizes a native banner ad inside this frame. initView picks a layout from the ad
 * data's style and inflates it, binds its child views, fills in the title, description and button
 * text, registers the clickable views and adds the root view. applyLayoutSize then reads the width
 * and margins from the ad parameters, clamps them to the screen size measured in initView, resizes
 * children per layout type and writes the final values back, so it needs initView to have run
 * first. setImageViewParams or setMediaViewParams put the creative into the media container over a
 * background, show reveals the close button, and close frees the cached bitmap.
 */
package ad.sdk.view.nativead.banner;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.fy.qxds.net.mi.R;
import com.widget.RatioFrameLayout;

import app.core.base.util.display.DensityUtils;
import app.image.cache.ImageCache;
import app.cache.asset.loader.Logger;
import ad.agent.base.ActivityProvider;
import app.ads.nativead.view.NativeAdView;
import ad.sdk.view.nativead.ViewBinder;
import ad.sdk.view.nativead.base.AdViewBase;

/**
 * Holds the inflated views and computed geometry as public fields that initView, applyLayoutSize
 * and the content setters share.
 */
public class AdSlot extends AdViewBase {
    /**
     * Layout res ID for the inflated ad view.
     */
    public int layoutRes;
    /**
     * Layout type constant.
     */
    public int layoutType;
    /**
     * Cached copy of the ad image.
     */
    public Bitmap cachedBitmap;
    /**
     * Device screen width.
     */
    public int screenWidth;
    /**
     * Device screen height.
     */
    public int screenHeight;
    /**
     * Layout width parameter.
     */
    public int adWidth;
    /**
     * Layout height parameter.
     */
    public int adHeight;
    /**
     * Horizontal margin offset.
     */
    public int leftOffset;
    /**
     * Vertical margin offset.
     */
    public int topMargin;
    /**
     * Close button view.
     */
    public ImageView closeView;
    /**
     * Inflated root view.
     */
    public ViewGroup rootView;
    /**
     * Image container.
     */
    public RatioFrameLayout mediaContainer;
    /**
     * Description view.
     */
    public TextView descriptionText;
    /**
     * Title view.
     */
    public TextView titleText;
    /**
     * Ad logo container.
     */
    public LinearLayout footerLayout;
    /**
     * CTA button view.
     */
    public TextView ctaView;
    /**
     * App icon image view.
     */
    public ImageView iconView;

    /**
     * Shows the close button, after the configured delay if there is one.
     *
     * @param provider Passed on to the base view
     * @param extra    Passed on to the base view
     */
    @Override
    public void show(ActivityProvider provider, String extra) {
        // The base class work runs first; the close button stays INVISIBLE from initView until one
        // of the branches below makes it visible.
        super.show(provider, extra);

        // The delay is passed straight to postDelayed, so it is in milliseconds; zero or a
        // negative value shows the button at once.
        int delay = getCloseDelay(adDataModel);
        if (delay > 0) {
            // new Handler() binds to the calling thread's Looper, so show must be called on a
            // thread that has one, normally the main thread, where the visibility change then
            // runs.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    closeView.setVisibility(VISIBLE);
                }
            }, delay);
        } else {
            closeView.setVisibility(VISIBLE);
        }
    }


    /**
     * Passes the context and native ad view to the base view; the child view fields stay null
     * until initView runs.
     */
    public AdSlot(@NonNull Context context, @NonNull NativeAdView adView) {
        super(context, adView);
    }

    /**
     * Add media view to image container.
     *
     * @param mediaView Media view to display
     */
    @Override
    public void setMediaViewParams(View mediaView) {
        // WRAP_CONTENT height lets the media view keep its own height, centred in the container.
        FrameLayout.LayoutParams params =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        // The background is added before the media view so the media view is drawn on top; a null
        // bitmap makes addBackground load the image from the ad's image URL instead.
        addBackground(mediaContainer, adView.getBitmap());
        mediaContainer.addView(mediaView, params);
        // setGGLogo gets the footer layout, which initView also registers as the binder's logo
        // layout.
        setGGLogo(footerLayout);
    }

    /**
     * Inflate the ad view layout and initialize all sub-views.
     */
    @Override
    public void initView() {

        // Must run before inflating, because it sets layoutType and layoutRes from the ad style;
        // unknown styles fall back to type 0.
        initLayoutRes();
        // The screen size comes from the default display; applyLayoutSize uses it to clamp the ad
        // and to size the full-screen type 1 layout.
        WindowManager wm =
                (WindowManager) getContext().getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 170));
        DisplayMetrics metrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(metrics);
        screenWidth = metrics.widthPixels;
        screenHeight = metrics.heightPixels;
        //Inflate
        rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(layoutRes,
                null);

        //Bind
        closeView = rootView.findViewById(R.id.l8w);
        // A lookup returns null when the chosen layout lacks that id; closeView, mediaContainer
        // and the clickable view are used below without checks, so every layout must contain them,
        // while icon, title, description and CTA are checked before use.
        mediaContainer = rootView.findViewById(R.id.g35);
        descriptionText = rootView.findViewById(R.id.pk7);
        ctaView = rootView.findViewById(R.id.m2g);
        iconView = rootView.findViewById(R.id.hz6);
        titleText = rootView.findViewById(R.id.title_text);
        footerLayout = rootView.findViewById(R.id.kdh);
        // This view is only added to clickViews and is not kept in a field.
        View clickableView = rootView.findViewById(R.id.f_o);


        // The builder itself is stored as viewBinder, so the title, description and call-to-action
        // ids set later in this method land on the same object.
        ViewBinder.Builder binderBuilder = new ViewBinder.Builder(rootView);
        binderBuilder.setMediaViewId(R.id.g35);
        binderBuilder.setLogoLayoutId(R.id.kdh);

        viewBinder = binderBuilder;

        // The icon id is registered only when the layout has an icon view.
        if (iconView != null) {
            binderBuilder.setIconImageId(iconView.getId());
        }


        // The media container is set to portrait whatever the device's current orientation is.
        mediaContainer.setScreenOrientation(Configuration.ORIENTATION_PORTRAIT);
        //Allow image click area
        clickViews.add(clickableView);
        clickViews.add(mediaContainer);


        //Load icon bitmap
        if (iconView != null && !TextUtils.isEmpty(adView.getIconUrl())) {
            // The icon loads asynchronously; the callback sets iconBitmap and the image only if
            // adDataModel is still non-null, and otherwise only logs a warning.
            loadBitmap(adView.getIconUrl(), new ImageCache.LoadListener() {
                @Override
                public void onBitmapLoaded(String url, Bitmap bitmap) {
                    if (adDataModel == null) {
                        Logger.w(Base64DecryptUtils.decrypt(new byte[]{}, 88),
                                HexDecryptUtils.decrypt(new byte[]{}, 121));
                    } else {
                        iconBitmap = bitmap;
                        iconView.setImageBitmap(iconBitmap);
                    }
                }

                // A failed icon load is ignored, so the icon view keeps whatever the layout
                // defines.
                @Override
                public void onLoadFailed(String url, String errMsg) {

                }
            });
        }

        // Set title
        String titleString;

        // An empty title is replaced by a fixed fallback string.
        if (!TextUtils.isEmpty(adView.getTitle()))
            titleString = adView.getTitle();
        else
            titleString = HexDecryptUtils.decrypt(new byte[]{}, 208);

        // Set description
        String descriptionString;

        // An empty description stays empty, and that decides below whether the description view
        // shows the title instead.
        if (!TextUtils.isEmpty(adView.getDescription()))
            descriptionString = adView.getDescription();
        else
            descriptionString = "";

        // Set button
        String btnText;
        // Empty button text is replaced by a fixed fallback label.
        if (!TextUtils.isEmpty(adView.getButtonText()))
            btnText = adView.getButtonText();
        else
            btnText = Base64DecryptUtils.decrypt(new byte[]{}, 50);
        if (titleText != null) {
            titleText.setText(titleString);
            viewBinder.setTitleId(titleText.getId());
        }
        // The description view shows the description when there is one, and the title otherwise.
        // titleString is overwritten only after the title view was set, so the title view is
        // unaffected. For example, title "A" with an empty description puts "A" in the description
        // view, while title "A" with description "B" puts "B" there.
        if (!TextUtils.isEmpty(descriptionString) || !TextUtils.isEmpty(titleString)) {
            if (!TextUtils.isEmpty(descriptionString))
                titleString = descriptionString;
            if (descriptionText != null) {
                descriptionText.setVisibility(VISIBLE);
                descriptionText.setText(titleString);
                viewBinder.setDescriptionId(descriptionText.getId());
            }
        }
        // The CTA is both clickable and bound as the call to action; its id is given as R.id.m2g,
        // the same id it was looked up by.
        if (ctaView != null) {
            clickViews.add(ctaView);
            ctaView.setText(btnText);
            viewBinder.setCallToActionId(R.id.m2g);
        }
        // Hidden here so that show decides when the close button appears; INVISIBLE keeps its
        // space in the layout.
        closeView.setVisibility(INVISIBLE);

        // Must come after the views are bound, because it attaches listeners to closeView and
        // ctaView.
        bindClickListeners();

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // The root fills this frame; the frame's own size and position are set later by
        // applyLayoutSize.
        addView(rootView, layoutParams);

    }


    /**
     * Add the ad image to the image container view.
     *
     * @param bitmap Ad image
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {

        // The bitmap is shown in a new, centred ImageView with the id rrz.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.rrz);
        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        FrameLayout.LayoutParams layoutParams =
                new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;


        // Small images keep their own size
        if (bitmapWidth >= 150 && bitmapHeight >= 150) {
            layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
            layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
        } else {
            layoutParams.width = bitmapWidth;
            layoutParams.height = bitmapHeight;
        }

        Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 162),
                 HexDecryptUtils.decrypt(new byte[]{}, 241) + layoutType + Base64DecryptUtils.decrypt(new byte[]{}, 195) + mediaContainer.getRatio());

        // The background uses a mutable RGB_565 copy, and close recycles that copy; the bitmap
        // passed in goes to the ImageView and is not recycled here.
        cachedBitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        addBackground(mediaContainer, cachedBitmap);
        mediaContainer.addView(imageView, layoutParams);
        setGGLogo(footerLayout);
    }


    @Override
    public String getStyleName() {
        // The style name is a fixed string.
        return HexDecryptUtils.decrypt(new byte[]{}, 241);
    }

    /**
     * Reads the ad size from the ad data and applies the layout parameters.
     */
    @Override
    public boolean applyLayoutSize() {
        // Returns true when the size is applied, and false when the top margin lies below the
        // screen or when any step throws, for example on a missing or non-numeric parameter.
        boolean canBeShown = true;
        try {
            Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 166),
                     Base64DecryptUtils.decrypt(new byte[]{}, 127) + adDataModel.getAdId());

            // Integer.parseInt throws NumberFormatException on a null or non-numeric value, and
            // the catch below turns that into a report and a false result.
            adWidth = Integer.parseInt(adDataModel.getParam(Base64DecryptUtils.decrypt(new byte[]{},
                                                             207)));
            leftOffset =
                    Integer.parseInt(adDataModel.getParam(HexDecryptUtils.decrypt(new byte[]{}, 235)));
            topMargin = Integer.parseInt(adDataModel.getParam(Base64DecryptUtils.decrypt(new byte[]{},
                                                                              216)));

            // The ad is square at this point, so when it would run past the bottom, its side
            // shrinks to the room left and it is centred horizontally. Example: on a 1080x1920
            // screen with width 800 and top 1400, 2200 > 1920, so the width becomes 520 and the
            // left offset becomes (1080-520)/2 = 280.
            if (adWidth + topMargin > screenHeight && topMargin <= screenHeight) {
                adWidth = screenHeight - topMargin;
                leftOffset = (screenWidth - adWidth) / 2;
            } else if (topMargin > screenHeight) {
                adDataModel.report(HexDecryptUtils.decrypt(new byte[]{}, 105), HexDecryptUtils.decrypt(
                                new byte[]{}, 72), "", "");
                sizeValid = false;
                return false;
            }

            // The ad is square by default; types 1 and 3 change the height below.
            adHeight = adWidth;
            FrameLayout.LayoutParams layoutParams =
                    new FrameLayout.LayoutParams(adWidth, adHeight);

            layoutParams.topMargin = topMargin;
            layoutParams.leftMargin = leftOffset;


            // Each layout type scales its children from adWidth; type 2 keeps the square size
            // unchanged.
            switch (layoutType) {
                case 4:
                case 5:
                case 6:
                    // Types 4 to 6 start from the CTA's current layout size and recompute it;
                    // ctaView and descriptionText are used here without checks, so a null view
                    // throws into the catch.
                    ViewGroup.LayoutParams lp = ctaView.getLayoutParams();
                    int btnWidth = lp.width;
                    int btnHeight = lp.height;
                    switch (layoutType) {
                        case 4:
                            // Example with adWidth 700: the button is 300 wide and 4*300/9 = 133
                            // high in integer arithmetic.
                            btnWidth = 3 * adWidth / 7;
                            btnHeight = 4 * btnWidth / 9;
                            break;
                        case 5:
                            // Type 5 keeps the layout's button width and only limits the height to
                            // a sixth of the ad.
                            btnHeight = adHeight / 6;
                            break;
                        case 6:
                            try {
                                // The cast works only if the container's parent is a
                                // RelativeLayout; otherwise the stack trace is printed and the
                                // button is still sized.
                                RelativeLayout.LayoutParams params =
                                        (RelativeLayout.LayoutParams) mediaContainer.getLayoutParams();
                                params.topMargin = adHeight / 20;
                                mediaContainer.setLayoutParams(params);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                            }
                            btnWidth = 3 * adWidth / 7;
                            btnHeight = 4 * btnWidth / 9;
                            break;
                    }

                    // The height is only ever reduced, while the width is always replaced.
                    if (lp.height > btnHeight)
                        lp.height = btnHeight;

                    lp.width = btnWidth;
                    // The text size is two fifths of the final button height, converted by
                    // DensityUtils.getSp. The button caps it at 18, the description uses it
                    // uncapped, and the title uses it plus 5.
                    float sp = DensityUtils.getSp(getContext(), lp.height * 2 / 5);
                    ctaView.setTextSize((sp > 18) ? 18 : sp);
                    ctaView.setLayoutParams(lp);
                    descriptionText.setTextSize(sp);


                    TextView titleView = rootView.findViewById(R.id.title_text);
                    if (titleView != null)
                        titleView.setTextSize(sp + 5);
                    break;
                case 1:
                    //Keep screen orientation consistent.
                    layoutParams.width = FrameLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.height = FrameLayout.LayoutParams.MATCH_PARENT;
                    layoutParams.topMargin = 0;
                    layoutParams.leftMargin = 0;
                    // Type 1 fills the screen, so the stored geometry is reset to the full screen
                    // with zero offsets before being written back, and the media container uses a
                    // 16:9 ratio.
                    adWidth = screenWidth;
                    adHeight = screenHeight;
                    leftOffset = 0;
                    topMargin = 0;
                    mediaContainer.setRatio(16.0f / 9.0f);
                    break;
                case 2:
                    break;
                case 3:
                    // The height is three quarters of the width, because layoutParams.width still
                    // equals adWidth here; for example, adWidth 720 gives adHeight 540.
                    layoutParams.height = adHeight = 3 * layoutParams.width / 4;
                    // Text sizes are in pixels, scaled against a 720-pixel reference width, so
                    // adWidth 720 gives a 40 px title and a 33 px description.
                    if (titleText != null)
                        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 40 * adWidth / 720);
                    if (descriptionText != null)
                        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33 * adWidth / 720);
                    if (ctaView != null) {
                        ViewGroup.LayoutParams ctaLp = ctaView.getLayoutParams();
                        ctaLp.width = adWidth / 2;
                        // The CTA is half the ad's width with a 598:110 width-to-height ratio, and
                        // its text is 40% of that height in sp; adWidth 598 gives a 299 by 110
                        // button.
                        ctaLp.height = adWidth * 110 / 598;
                        ctaView.setTextSize(DensityUtils.getSp(getContext(),
                                                               110f * adWidth / 598f) * 4 / 10);
                        ctaView.setLayoutParams(ctaLp);
                    }
                    // The layout is expected to hold cx0 as an ImageView, and Glide loads the
                    // border drawable into it.
                    ImageView gif_border =
                            (ImageView) rootView.findViewById(R.id.cx0);
                    Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(gif_border);


                    break;
                default:
                    // Type 0 and any other value land here; the scaling matches type 3 except for
                    // a 30 px title at width 720 and a resized icon, and the height stays square.
                    if (titleText != null) {
                        titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 30 * adWidth / 720);
                    }
                    if (descriptionText != null)
                        descriptionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, 33 * adWidth / 720);
                    if (iconView != null) {
                        ViewGroup.LayoutParams iconLp = iconView.getLayoutParams();
                        // The icon side is 18*3*adWidth/720, for example 54 at width 720 or 81 at
                        // 1080.
                        iconLp.width = iconLp.height = 18 * 3 * adWidth / 720;
                        iconView.setLayoutParams(iconLp);
                    }
                    if (ctaView != null) {
                        ViewGroup.LayoutParams ctaLp = ctaView.getLayoutParams();
                        ctaLp.width = adWidth / 2;
                        ctaLp.height = adWidth * 110 / 598;
                        ctaView.setTextSize(DensityUtils.getSp(getContext(),
                                                               110f * adWidth / 598f) * 4 / 10);
                        ctaView.setLayoutParams(ctaLp);
                    }

                    ImageView gif_border2 =
                            (ImageView) rootView.findViewById(R.id.cx0);
                    Glide.with(getContext()).load(R.drawable.native_msg_gif_border).into(gif_border2);
                    break;
            }

            // Applies the computed size and margins to this frame itself.
            setLayoutParams(layoutParams);


            // The final width, height and offsets are written back into the ad data under fixed
            // keys, so later readers get the clamped, per-type values instead of the parsed ones.
            adDataModel.putParam(HexDecryptUtils.decrypt(new byte[]{}, 195), "" + adWidth);
            adDataModel.putParam(HexDecryptUtils.decrypt(new byte[]{}, 39), "" + adHeight);
            adDataModel.putParam(Base64DecryptUtils.decrypt(new byte[]{}, 145), "" + leftOffset);
            adDataModel.putParam(Base64DecryptUtils.decrypt(new byte[]{}, 195), "" + topMargin);


        } catch (Exception e) {
            // Any exception from parsing, resizing or writing back is reported and logged with the
            // ad id, and the method returns false.
            adDataModel.report(HexDecryptUtils.decrypt(new byte[]{}, 245), Base64DecryptUtils.decrypt(
                            new byte[]{}, 206), "", "");
            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 50), HexDecryptUtils.decrypt(new byte[]{}, 237) + adDataModel.getAdId() +
                             HexDecryptUtils.decrypt(new byte[]{}, 144), e);
            canBeShown = false;
        }
        return canBeShown;
    }

    /**
     * Initialize layout resource and layout type.
     */
    public final void initLayoutRes() {
        // Unknown styles fall back to layout type 0 and its layout, which applyLayoutSize's
        // default branch then handles.
        layoutType = adDataModel.getStyle();
        switch (layoutType) {
            case 0:
                layoutRes = R.layout.glo;
                break;
            case 1:
                layoutRes = R.layout.bl7;
                break;
            case 2:
                layoutRes = R.layout.gx;
                break;
            case 3:
                layoutRes = R.layout.jfg;
                break;
            case 4:
                layoutRes = R.layout.jiq;
                break;
            case 5:
                layoutRes = R.layout.e_9;
                break;
            case 6:
                layoutRes = R.layout.fhw;
                break;
            default:
                layoutType = 0;
                layoutRes = R.layout.glo;
                break;
        }
    }

    /**
     * Adds a background image and an overlay to the container. Without a bitmap,
     * the image is loaded from the ad's image URL.
     */
    public final void addBackground(final RatioFrameLayout container, final Bitmap bitmap) {
        // With a bitmap, a centre-cropped background and the o80 overlay are added at once; both
        // fill the container and sit under any views added afterwards.
        if (bitmap != null) {
            ImageView background = createBackgroundView(getContext(), bitmap);
            background.setScaleType(ImageView.ScaleType.CENTER_CROP);
            container.addView(background, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            ImageView colorView = new ImageView(getContext());
            colorView.setScaleType(ImageView.ScaleType.FIT_XY);
            colorView.setImageResource(R.drawable.o80);

            container.addView(colorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            // Without a bitmap, an empty background view and the overlay are added now, and the
            // image is filled in when the download finishes; with no URL, only a solid colour is
            // set.
            String downloadUrl = getImageUrl();
            if (!TextUtils.isEmpty(downloadUrl)) {
                final ImageView background = createBackgroundView(getContext(), null);
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                lp.gravity = Gravity.CENTER;
                container.addView(background, lp);

                ImageView colorView = new ImageView(getContext());
                colorView.setScaleType(ImageView.ScaleType.FIT_XY);
                colorView.setImageResource(R.drawable.o80);


                container.addView(colorView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                loadBitmap(downloadUrl, new ImageCache.LoadListener() {
                    @Override
                    public void onBitmapLoaded(String url, final Bitmap loadedBitmap) {
                        if (adDataModel == null) {
                            Logger.w(Base64DecryptUtils.decrypt(new byte[]{}, 30), HexDecryptUtils.decrypt(
                                            new byte[]{}, 220));
                            return;
                        }
                        if (loadedBitmap != null) {
                            Logger.d(Base64DecryptUtils.decrypt(new byte[]{},
                                                    190), HexDecryptUtils.decrypt(new byte[]{}, 225));


                            // The downloaded bitmap becomes cachedBitmap, so close recycles it as
                            // well.
                            cachedBitmap = loadedBitmap;
                            background.setImageBitmap(cachedBitmap);
                        } else {
                            // A null bitmap, like a failed load, leaves the background view empty
                            // and gives the container a solid colour instead.
                            Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 79), HexDecryptUtils.decrypt(
                                            new byte[]{}, 122));
                            container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(
                                            new byte[]{}, 102)));
                        }
                    }

                    @Override
                    public void onLoadFailed(String url, String errMsg) {
                        if (adDataModel == null) {
                            Logger.w(HexDecryptUtils.decrypt(new byte[]{}, 39), HexDecryptUtils.decrypt(
                                            new byte[]{}, 175));
                            return;
                        }
                        Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 28), HexDecryptUtils.decrypt(
                                        new byte[]{}, 211) + errMsg);
                        container.setBackgroundColor(Color.parseColor(
                                HexDecryptUtils.decrypt(new byte[]{}, 11)));
                    }
                });
            } else {
                container.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{},
                                                                              133)));
            }
        }


        Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 254), HexDecryptUtils.decrypt(
                        new byte[]{}, 203));
    }

    /**
     * Bind click listeners for the close button and the CTA.
     */
    public final void bindClickListeners() {
        // The empty listener makes the whole frame clickable, so taps outside the registered click
        // views are consumed here with no action.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        closeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // close runs the base close and then recycles cachedBitmap.
                close();
            }
        });
        // The download listener is attached only when the layout has a CTA view.
        if (ctaView != null)
            setDownloadListener(ctaView);
    }

    @Override
    public void close() {
        Logger.w(Base64DecryptUtils.decrypt(new byte[]{}, 112), Base64DecryptUtils.decrypt(
                        new byte[]{}, 209) + adDataModel.getAdId());
        // The bitmap is recycled after the base close. It is set to null so a second close skips
        // it, and the isRecycled check skips a bitmap that was already recycled.
        super.close();
        if (cachedBitmap != null && !cachedBitmap.isRecycled()) {
            cachedBitmap.recycle();
            cachedBitmap = null;
        }

    }
}
