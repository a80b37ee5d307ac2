/*
 * Builds, sizes and positions a banner-style native ad view from the settings held in adInfo.
 * initView either builds a plain white frame around a RatioFrameLayout or inflates a layout that
 * also holds a container and skip, touch, countdown and close controls. It then binds the ad view
 * and its listeners and adds the root centred in this view. The bitmap or media content is added
 * into adView later, through setImageViewParams or setMediaViewParams. applyLayout reads size and
 * position parameters and, by adStyle and the lower-cased channel, sizes the container, shows
 * close controls and writes adjusted values back to adInfo; it returns false when it reports a
 * failure.
 */
package app.sdk.ads.nativead.view;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.widget.RatioFrameLayout;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.fy.qxds.net.mi.R;

import app.ads.nativead.view.AdViewHolder;
import app.ads.nativead.view.NativeAdView;
import app.ads.nativead.view.AdViewBinder;
import app.sdk.core.runtime.config.AdSettings;
import app.ads.lifecycle.SdkLifecycleProxy;
import app.cache.asset.loader.DisplayUtil;
import app.cache.asset.loader.Logger;
import app.cache.asset.loader.Point2;
import app.core.base.util.display.DensityUtils;
import app.sdk.core.util.device.DeviceUtils;

public class BannerAdView extends app.ads.nativead.view.base.NativeAdView {

    /**
     * Receives the image or media child; in the code-built branch of initView it is the only child
     * of rootView.
     */
    public RatioFrameLayout adView;
    public ViewGroup rootView;
    public RelativeLayout container;
    public ImageView skipButton;
    public ImageView skipIcon;
    public ImageView touchArea;
    public ImageView countdownView;
    public ImageView closeButton;
    /**
     * Set from adInfo.getLayoutType() in initView and compared with style constants in initView,
     * onClick and applyLayout; the last branch of applyLayout overwrites it.
     */
    public String adStyle;
    /**
     * Tag passed to most Logger calls in this class.
     */
    public String adId = HexDecryptUtils.decrypt(new byte[]{}, 201);

    public BannerAdView(@NonNull Context context, NativeAdView adInfo) {
        super(context, adInfo);
    }

    /**
     * Static accessor that lets the anonymous listeners below read the enclosing view's adId.
     */
    public static String getAdId(BannerAdView view) {
        return view.adId;
    }

    @Override
    public void initView() {
        // Read first because it chooses between the two ways of building the view tree below.
        adStyle = adInfo.getLayoutType();
        FrameLayout.LayoutParams params;
        // The code-built branch leaves container and the skip, touch, countdown and close fields
        // null, so bindClickListeners skips them.
        if (TextUtils.equals(adStyle, Base64DecryptUtils.decrypt(new byte[]{}, 24))) {
            rootView = new FrameLayout(getContext());
            rootView.setBackgroundColor(Color.WHITE);
            adView = new RatioFrameLayout(getContext());
            rootView.addView(adView);
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            // Inflated with a null parent, so the root's XML layout params are not applied; the
            // params built here are passed to addView at the end instead.
            rootView = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.zlx, null);
            container = rootView.findViewById(R.id.f_o);
            adView = rootView.findViewById(R.id.g35);
            skipButton = rootView.findViewById(R.id.l8w);
            skipIcon = rootView.findViewById(R.id.brk);
            touchArea = rootView.findViewById(R.id.ndc);
            countdownView = rootView.findViewById(R.id.le1);
            closeButton = rootView.findViewById(R.id.n13);
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }

        // Registers adView's id against rootView and hands the binder to the base class through
        // adInfoBinder.
        AdViewHolder.ViewBinder viewBinder = new AdViewHolder.ViewBinder(rootView);
        viewBinder.bindView(R.id.g35);
        adInfoBinder = viewBinder;

        bindClickListeners();

        viewList.add(container);
        viewList.add(adView);

        // Centres rootView inside this view for both branches.
        params.gravity = Gravity.CENTER;
        addView(rootView, params);
    }

    /**
     * Each listener is attached only when its view was found, which only the inflated branch of
     * initView provides.
     */
    public final void bindClickListeners() {
        if (skipButton != null) {
            skipButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }

        if (skipIcon != null) {
            skipIcon.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    close();
                }
            });
        }

        if (touchArea != null) {
            // Returning true consumes every touch event on this area, so views beneath it receive
            // none; each event, not only each tap, logs once.
            touchArea.setOnTouchListener(new OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    Logger.logEvent(getAdId(BannerAdView.this), Base64DecryptUtils.decrypt(new byte[]{}, 112));
                    return true;
                }
            });
        }

        if (closeButton != null) {
            // Logs before closing so the event is recorded while the view is still open.
            closeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    Logger.logEvent(getAdId(BannerAdView.this), HexDecryptUtils.decrypt(new byte[]{}, 234));
                    close();
                }
            });
        }

        // Consumes clicks on the ad view itself
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // A new ImageView is created per call, so repeated calls stack several children in adView.
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        // Full width with FIT_CENTER scales the bitmap to adView's width while keeping its aspect
        // ratio.
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        adView.addView(imageView, params);
    }

    @Override
    public void setMediaViewParams(View mediaView) {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.CENTER;
        adView.addView(mediaView, params);

        // The media view is added to adView before it is passed to AdViewBinder.
        AdViewBinder.bindView(mediaView);
    }

    @Override
    public String getTemplateName() {
        // Read fresh from adInfo, so it is not affected when applyLayout overwrites adStyle.
        return adInfo.getLayoutType();
    }

    @Override
    public void onClick() {
        // A null or empty channel leaves this as "", so toLowerCase is never called on null.
        String channelLower = "";
        if (!TextUtils.isEmpty(adInfo.getChannel())) {
            channelLower = adInfo.getChannel().toLowerCase();
        }
        // Only when both the channel and adStyle match does a click log an event and grow the
        // close button to 20dp; this needs the inflated layout, where closeButton exists.
        if (TextUtils.equals(channelLower, HexDecryptUtils.decrypt(new byte[]{}, 248)) && HexDecryptUtils.decrypt(new byte[]{}, 117).equals(adStyle)) {
            Logger.logEvent(adId, HexDecryptUtils.decrypt(new byte[]{}, 16));
            setCloseButtonSize(20);
        }
    }

    /**
     * Makes the close button a square of closeSize dp, converted with the application context.
     */
    private void setCloseButtonSize(float closeSize) {
        // At 10 or below, the params are rebuilt as RelativeLayout params with raw-pixel margins
        // of 22; applyLayout clamps to at least 10, so only its minimum size takes this path,
        // while onClick's 20 does not.
        if (closeSize <= 10) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(closeButton.getLayoutParams());
            layoutParams.setMargins(22, 22, 0, 0);
            closeButton.setLayoutParams(layoutParams);
        }
        closeButton.getLayoutParams().width = DensityUtils.dp2px(SdkLifecycleProxy.getInstance().getApplication(), closeSize);
        closeButton.getLayoutParams().height = DensityUtils.dp2px(SdkLifecycleProxy.getInstance().getApplication(), closeSize);
        closeButton.requestLayout();
    }

    @Override
    public boolean applyLayout() {
        // X of this point is used as the available width and Y as the available height.
        Point2 screenSize = DisplayUtil.getScreenPoint(SdkLifecycleProxy.getInstance().getApplication());
        // These four parses sit outside the try block, so a missing or non-numeric parameter
        // throws NumberFormatException out of applyLayout instead of reporting a failure.
        int width = Integer.parseInt(adInfo.getStringParam(HexDecryptUtils.decrypt(new byte[]{}, 146)));
        int height = Integer.parseInt(adInfo.getStringParam(HexDecryptUtils.decrypt(new byte[]{}, 132)));
        int positionX = Integer.parseInt(adInfo.getStringParam(Base64DecryptUtils.decrypt(new byte[]{}, 104)));
        int positionY = Integer.parseInt(adInfo.getStringParam(HexDecryptUtils.decrypt(new byte[]{}, 255)));

        FrameLayout.LayoutParams params;
        // Two templates wrap their content; every other template spans the full width.
        if (adInfo.getTemplate().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 127)) || adInfo.getTemplate().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 219))) {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        } else {
            params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        }

        Logger.logInfo(adId, HexDecryptUtils.decrypt(new byte[]{}, 6) + adInfo.getPosition());
        try {
            String channelLower = "";
            if (!TextUtils.isEmpty(adInfo.getChannel())) {
                channelLower = adInfo.getChannel().toLowerCase();
            }
            // The first style branch keeps the wrap or full-width params chosen above and only
            // changes their height and gravity.
            if (adStyle.equals(Base64DecryptUtils.decrypt(new byte[]{}, 229))) {
                int padding = DensityUtils.dp2px(getContext(), 10f);
                Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 46), HexDecryptUtils.decrypt(new byte[]{}, 252) + adInfo.getTemplate());
                // The matching templates wrap and centre; others get a background colour and fill
                // the height.
                if (adInfo.getTemplate().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 34)) || adInfo.getTemplate().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 50))) {
                    params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                    params.gravity = Gravity.CENTER;
                } else {
                    setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 225)));
                    params.height = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                // Makes the container a square as wide as the screen.
                if (TextUtils.equals(channelLower, HexDecryptUtils.decrypt(new byte[]{}, 95))) {
                    ViewGroup.LayoutParams containerParams = container.getLayoutParams();
                    containerParams.width = screenSize.getPosX();
                    containerParams.height = containerParams.width;
                    container.setLayoutParams(containerParams);
                }
                String imageUrl = adInfo.getImageUrl();
                // Needs a current activity; a null activity or a null imageUrl throws inside the
                // try, so the catch block reports failure and returns false.
                int screenOrientation = SdkLifecycleProxy.getInstance().getActivity().getResources().getConfiguration().orientation;
                if (TextUtils.equals(channelLower, Base64DecryptUtils.decrypt(new byte[]{}, 160))) {
                    if (imageUrl.contains(Base64DecryptUtils.decrypt(new byte[]{}, 213))) {
                        if (screenOrientation == Configuration.ORIENTATION_LANDSCAPE) {
                            ViewGroup.LayoutParams containerParams = container.getLayoutParams();
                            // For example, a screen 2000 wide gives a container 1500 wide and 1125
                            // tall, using integer division.
                            containerParams.width = screenSize.getPosX() * 3 / 4;
                            containerParams.height = containerParams.width * 3 / 4;
                            container.setLayoutParams(containerParams);
                        }
                    }
                }
                // These channels get a padded, framed container; hasChannelTag() == 0 shows only
                // skipIcon, and any other value shows the mgh view and skipButton.
                if (TextUtils.equals(channelLower, Base64DecryptUtils.decrypt(new byte[]{}, 180)) ||
                        TextUtils.equals(channelLower, HexDecryptUtils.decrypt(new byte[]{}, 225)) ||
                        TextUtils.equals(channelLower, Base64DecryptUtils.decrypt(new byte[]{}, 66))) {
                    container.setPadding(padding, padding, padding, padding);
                    container.setBackgroundResource(R.drawable.va4);
                    if (AdSettings.getInstance().hasChannelTag() == 0) {
                        skipIcon.setVisibility(VISIBLE);
                    } else {
                        rootView.findViewById(R.id.mgh).setVisibility(VISIBLE);
                        skipButton.setVisibility(VISIBLE);
                    }
                }
                if (TextUtils.equals(channelLower, Base64DecryptUtils.decrypt(new byte[]{}, 23))) {
                    // The size is clamped to 10..20: 25 becomes 20, 5 becomes 10 and 15 stays 15.
                    // Zero or less leaves the controls hidden and the button size unchanged.
                    int closeSize = adInfo.getIntParam(HexDecryptUtils.decrypt(new byte[]{}, 188));
                    Logger.logEvent(adId, HexDecryptUtils.decrypt(new byte[]{}, 46) + closeSize);
                    if (closeSize > 0) {
                        touchArea.setVisibility(VISIBLE);
                        countdownView.setVisibility(VISIBLE);
                        closeButton.setVisibility(VISIBLE);
                        if (closeSize >= 20) {
                            closeSize = 20;
                        } else if (closeSize < 10) {
                            closeSize = 10;
                        }
                        setCloseButtonSize(closeSize);
                    }
                }
            } else if (adStyle.equals(Base64DecryptUtils.decrypt(new byte[]{}, 54))) {
                // This style discards the params built earlier and uses a full-width, centred
                // layout.
                params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                params.gravity = Gravity.CENTER;
            } else {
                // Overwrites adStyle, so later onClick comparisons see this value instead of the
                // layout type.
                adStyle = Base64DecryptUtils.decrypt(new byte[]{}, 166);
                // A banner that starts on screen but runs past the bottom is cut to fit and
                // centred horizontally. For example, with a 1920×1080 screen, y 1800, height 300
                // and width 600, height becomes 120 and x becomes 240. A banner that starts below
                // the screen reports failure and returns false without applying params.
                if ((positionY + height) > screenSize.getPosY() && positionY <= screenSize.getPosY()) {
                    height = screenSize.getPosY() - positionY;
                    positionX = (screenSize.getPosX() - width) / 2;
                } else if (positionY > screenSize.getPosY()) {
                    adInfo.reportFailure(Base64DecryptUtils.decrypt(new byte[]{}, 34), Base64DecryptUtils.decrypt(new byte[]{}, 214), "", "");
                    return false;
                }
                // For this channel, a width under 240dp is replaced by a 240dp square.
                if (TextUtils.equals(channelLower, Base64DecryptUtils.decrypt(new byte[]{}, 172)) && width < DensityUtils.dp2px(SdkLifecycleProxy.getInstance().getContext(), 240)) {
                    height = DensityUtils.dp2px(SdkLifecycleProxy.getInstance().getContext(), 240);
                    width = height;
                }
                params.width = width;
                params.height = height;
                params.topMargin = positionY;
                params.leftMargin = positionX;
                if (TextUtils.equals(channelLower, Base64DecryptUtils.decrypt(new byte[]{}, 81))) {
                    // The cast holds because initView added rootView with FrameLayout params; the
                    // height becomes 0.9 of the width, so 600 gives 540.
                    FrameLayout.LayoutParams viewGroupParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                    params.height = viewGroupParams.height = (int) (params.width * 0.9);
                    rootView.setLayoutParams(viewGroupParams);
                }
                // Writes the adjusted values back to adInfo. The height stored is the local value,
                // not the 0.9-scaled params.height set just above.
                adInfo.putParam(HexDecryptUtils.decrypt(new byte[]{}, 14), width + "");
                adInfo.putParam(Base64DecryptUtils.decrypt(new byte[]{}, 4), height + "");
                adInfo.putParam(Base64DecryptUtils.decrypt(new byte[]{}, 149), positionX + "");
                adInfo.putParam(Base64DecryptUtils.decrypt(new byte[]{}, 186), positionY + "");
                if (TextUtils.equals(channelLower, HexDecryptUtils.decrypt(new byte[]{}, 250)) || TextUtils.equals(channelLower, HexDecryptUtils.decrypt(new byte[]{}, 78))) {
                    int padding = DensityUtils.dp2px(getContext(), 5f);
                    container.setPadding(padding, padding, padding, padding);
                    container.setBackgroundResource(R.drawable.va4);
                    skipIcon.setVisibility(VISIBLE);
                }
                ViewGroup.LayoutParams adViewParams = adView.getLayoutParams();
                // Both cases make adView fill the width; only non-compact devices also get ratio
                // 1.0 and orientation 0.
                if (!DeviceUtils.isCompact(SdkLifecycleProxy.getInstance().getActivity())) {
                    adViewParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    adView.setRatio(1.0f);
                    adView.setScreenOrientation(0);
                } else {
                    adViewParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                }
                adView.setLayoutParams(adViewParams);
            }
            // Applied only when no step above threw; the early return for an off-screen position
            // skips it.
            setLayoutParams(params);
        } catch (Exception e) {
            adInfo.reportFailure(Base64DecryptUtils.decrypt(new byte[]{}, 159), HexDecryptUtils.decrypt(new byte[]{}, 150), "", "");
            Logger.logError(adId, HexDecryptUtils.decrypt(new byte[]{}, 5) + adInfo.getPosition() + Base64DecryptUtils.decrypt(new byte[]{}, 229), e);
            return false;
        }

        return true;
    }

    @Override
    public void close() {
        // Delegates entirely to the base class; the skip and close listeners above reach the base
        // close through here.
        super.close();
    }
}
