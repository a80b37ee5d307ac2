/*
 * Builds a full-screen interstitial ad view from an inflated template, fills it with the ad's
 * title, description, button text, media and the host app's name, version and icon, and closes
 * itself after a short countdown. buildView runs first: it inflates the template, registers view
 * ids with a binder, creates the logo container and the timer, and attaches everything.
 * setImageViewParams or setMediaViewParams then place the creative and the logo into the shared
 * mediaContainer. bindView starts the timer, and both the timer's finish and a tap on the
 * countdown view go through closeAd, which cancels the timer before the base class closes.
 */
package app.ads.nativead.view.interstitial;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.fy.qxds.net.mi.R;
import com.widget.TwoSideButton;
import com.widget.RatioFrameLayout;

import app.config.remote.ConfigProvider;
import app.image.cache.ImageCache;
import app.cache.asset.loader.Logger;
import ad.agent.base.ActivityProvider;
import ad.agent.base.AdDataModel;
import app.ads.nativead.view.AdViewHolder;
import app.ads.nativead.view.NativeAdView;

public class InterstitialAdManager extends app.ads.nativead.view.base.NativeAdView {
    /**
     * Template inflated in buildView; stays null until buildView runs, and fillAppInfo looks its
     * views up here.
     */
    public ViewGroup rootView;

    /**
     * Holds the creative; the image and media paths both add the logo container into it last so
     * the logo draws on top.
     */
    public RatioFrameLayout mediaContainer;
    public TextView countdownView;
    /**
     * Created in code rather than inflated, and attached only once an image or media view is
     * placed.
     */
    public LinearLayout logoContainer;

    /**
     * Created in buildView and started in bindView, so bindView before buildView starts no
     * countdown.
     */
    public CountDownTimer countDownTimer;

    /**
     * Passes the context and an app.ads.nativead.view.NativeAdView to the
     * app.ads.nativead.view.base.NativeAdView parent.
     */
    public InterstitialAdManager(Context context, app.ads.nativead.view.NativeAdView nativeAdView) {
        super(context, nativeAdView);
    }

    /**
     * Wires the two interactions this view owns and hands the button's inner view to
     * setDownloadListener.
     */
    private void setListener(TwoSideButton flexButton) {
        // Consume clicks on the ad background so they do not fall through
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Lets the user close early; closeAd also cancels the timer so onFinish cannot fire a
        // second close.
        countdownView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                closeAd();
            }
        });

        setDownloadListener(flexButton.getButtonView());
    }

    /**
     * Lays out a loaded image; a null bitmap means loading failed.
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        if (bitmap == null) {
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 50), HexDecryptUtils.decrypt(new byte[]{}, 28));


            // Ads with type -1 are tracked through ActivityProvider with the media URL, all others
            // report through adData.
            if (adData.getAdType() != -1) {
                adData.reportEvent(HexDecryptUtils.decrypt(new byte[]{}, 106), "");
            } else {
                ActivityProvider.trackEvent(adData.getMediaUrl(HexDecryptUtils.decrypt(new byte[]{}, 214)), AdDataModel.EVENT_IMAGE, adData.getAdId());
            }

            // Clears the loading flag so a failed image does not leave the view waiting.
            loading = false;
            return;
        }

        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.rrz);

        int imgW = bitmap.getWidth(), imgH = bitmap.getHeight();
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        // Small images are shown at their own size instead of being stretched
        if (imgW < 150 || imgH < 150) {
            layoutParams.width = imgW;
            layoutParams.height = imgH;
        }

        // Only landscape images change the container shape: 1200x600 sets ratio 2.0; portrait and
        // square images keep the container's existing ratio.
        if (imgW > imgH) {
            mediaContainer.setRatio(1.0F * imgW / imgH);
        }

        mediaContainer.addView(imageView, layoutParams);

        FrameLayout.LayoutParams logoLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        logoLayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        mediaContainer.addView(logoContainer, logoLayoutParams);
        setGGLogo(logoContainer);
    }

    /**
     * Lays out a media view at a fixed 4:3 ratio over a background image fetched by fillMediaView.
     */
    @Override
    public void setMediaViewParams(View view) {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.CENTER;
        float mediaRatio = 1.3333334F;
        mediaContainer.setRatio(mediaRatio);
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 225), Base64DecryptUtils.decrypt(new byte[]{}, 93) + mediaRatio);
        // Adds the background image and mask first so the media view added next draws above them.
        fillMediaView(mediaContainer, null);
        mediaContainer.addView(view, layoutParams);
        FrameLayout.LayoutParams logoLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        logoLayoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        mediaContainer.addView(logoContainer, logoLayoutParams);
        setGGLogo(logoContainer);
    }

    /**
     * Makes this view fill its parent, centred, and reports the layout as applied by returning
     * true.
     */
    @Override
    public boolean applyFullLayout() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        setLayoutParams(layoutParams);
        return true;
    }

    @Override
    public void bindView(ActivityProvider provider, String extra) {
        super.bindView(provider, extra);
        if (countDownTimer != null) {
            countDownTimer.start();
        }

    }

    /**
     * With a cached bitmap, shows it at once; otherwise adds an empty image view and fills it when
     * getImageUrl's image loads. Both paths put the mask drawable over the image, and an empty URL
     * adds nothing.
     */
    public final void fillMediaView(RatioFrameLayout mediaView, Bitmap cachedBitmap) {
        if (cachedBitmap != null) {
            mediaView.addView(createImageView(getContext(), cachedBitmap), new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            ImageView maskView = new ImageView(getContext());
            maskView.setScaleType(ImageView.ScaleType.FIT_XY);
            maskView.setImageResource(R.drawable.o80);
            mediaView.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        } else {
            String imgUrl = getImageUrl();
            if (!TextUtils.isEmpty(imgUrl)) {
                final ImageView imageView = createImageView(getContext(), null);
                mediaView.addView(imageView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                ImageView maskView = new ImageView(getContext());
                maskView.setScaleType(ImageView.ScaleType.FIT_XY);
                maskView.setImageResource(R.drawable.o80);
                mediaView.addView(maskView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                this.loadImage(imgUrl, new ImageCache.LoadListener() {

                    @Override
                    public void onLoadFailed(String url, String error) {
                        Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 40), Base64DecryptUtils.decrypt(new byte[]{}, 161) + error);
                    }

                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        // The callback can arrive after the ad data is gone, so the result is
                        // dropped when adData is null.
                        if (adData == null) {
                            Logger.logError(HexDecryptUtils.decrypt(new byte[]{}, 116), HexDecryptUtils.decrypt(new byte[]{}, 115));
                            return;
                        }

                        if (bitmap == null) {
                            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 106), Base64DecryptUtils.decrypt(new byte[]{}, 74));
                            return;
                        }

                        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 85), Base64DecryptUtils.decrypt(new byte[]{}, 51));
                        // The image view was already placed in the container, so only its bitmap
                        // changes here.
                        imageView.setImageBitmap(bitmap);
                    }
                });
            }
        }

        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 68), HexDecryptUtils.decrypt(new byte[]{}, 151));
    }

    @Override
    public String getTemplateName() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 7);
    }

    @Override
    public void buildView() {
        // Template type 0 selects one layout and screen orientation 0; every other value selects
        // the other layout and orientation 1.
        int type = ConfigProvider.getInstance().getTemplateType();
        if (type == 0) {
            rootView = (ViewGroup)LayoutInflater.from(getContext()).inflate(R.layout.sn6, null);
        } else {
            rootView = (ViewGroup)LayoutInflater.from(getContext()).inflate(R.layout.pyn, null);
        }

        final TextView textView = rootView.findViewById(R.id.title_text);
        countdownView = rootView.findViewById(R.id.l8w);
        mediaContainer = rootView.findViewById(R.id.g35);
        TextView descTv = rootView.findViewById(R.id.pk7);
        final TwoSideButton flexButton = rootView.findViewById(R.id.dku);
        // Gives the button's inner view a fixed id so the binder can find it by setButtonId.
        flexButton.getButtonView().setId(R.id.m2g);
        logoContainer = new LinearLayout(getContext());
        logoContainer.setOrientation(LinearLayout.HORIZONTAL);
        logoContainer.setId(R.id.kdh);
        AdViewHolder.ViewBinder binder = new AdViewHolder.ViewBinder(rootView);
        binder.setButtonId(R.id.m2g);
        binder.setTitleId(R.id.title_text);
        binder.setDescId(R.id.pk7);
        binder.setMediaId(R.id.g35);
        // The logo id is registered before the container is attached; it joins the hierarchy in
        // the image or media layout methods.
        binder.setLogoId(R.id.kdh);
        holder = binder;
        if (type == 0) {
            mediaContainer.setScreenOrientation(0);
        } else {
            mediaContainer.setScreenOrientation(1);
        }

        // Shows the remaining seconds and closes the ad when time is up
        countDownTimer = new CountDownTimer(4 * 1000, 100L) {

            @Override
            public void onTick(long millisUntilFinished) {
                long remainingSecs = millisUntilFinished / 1000L;
                // Example: 2500 ms left gives 2 and shows 3, so the label counts 4 down to 1;
                // exactly 4000 ms gives 4 and keeps it hidden.
                if (countdownView != null && remainingSecs < 4L) {
                    countdownView.setVisibility(View.VISIBLE);
                    countdownView.setText(Base64DecryptUtils.decrypt(new byte[]{}, 46) + (remainingSecs + 1L) + HexDecryptUtils.decrypt(new byte[]{}, 15));
                }

            }

            @Override
            public void onFinish() {
                closeAd();
            }
        };

        final View bgView = rootView.findViewById(R.id.f_o);
        // Fills the ad background with white and removes its padding and margins so it covers the
        // whole view.
        bgView.setBackgroundColor(Color.WHITE);
        bgView.setPadding(0, 0, 0, 0);
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams)bgView.getLayoutParams();
        params.setMargins(0, 0, 0, 0);
        bgView.setLayoutParams(params);
        clickableViews.add(bgView);
        // Without ad info nothing below runs: no texts, no listeners, and rootView is never added
        // to this view.
        if (adInfo == null) return;

        String title = null;
        String buttonText = null;
        if (flexButton != null) {
            flexButton.setButtonColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 122)));
            flexButton.setRipplesColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 75)));
        }

        // An empty title becomes "", which leaves the title view's template text in place.
        if (!TextUtils.isEmpty(adInfo.getTitle())) {
            title = adInfo.getTitle();
        } else {
            title = "";
        }

        String desc = null;
        // An empty description falls back to a fixed default text.
        if (!TextUtils.isEmpty(adInfo.getDesc())) {
            desc = adInfo.getDesc();
        } else {
            desc = Base64DecryptUtils.decrypt(new byte[]{}, 91);
        }

        if (!TextUtils.isEmpty(adInfo.getButtonText())) {
            buttonText = adInfo.getButtonText();
        } else {
            buttonText = HexDecryptUtils.decrypt(new byte[]{}, 3);
        }

        if (textView != null && !TextUtils.isEmpty(title)) {
            textView.setText(title);
        }

        // The description view shows the description, or the title when the description is empty,
        // and stays hidden when both are empty.
        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(desc)) {
            String descStr = TextUtils.isEmpty(desc) ? title : desc;
            descTv.setVisibility(View.VISIBLE);
            descTv.setText(descStr);
        }

        // Media and button join the background in clickableViews, the views the ad responds to
        // clicks on.
        clickableViews.add(mediaContainer);
        clickableViews.add(flexButton);
        flexButton.getButtonView().setText(buttonText);
        fillAppInfo();
        setListener(flexButton);
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 182), Base64DecryptUtils.decrypt(new byte[]{}, 133));
        FrameLayout.LayoutParams mediaLayoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        // Attached last, after all content and listeners are set, filling this view.
        addView(rootView, mediaLayoutParams);
    }

    @Override
    public void closeAd() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        super.closeAd();
    }

    // Shows the host app's name, version and icon
    public final void fillAppInfo() {
        TextView appNameTextView = rootView.findViewById(R.id.ekf);
        TextView appVersionTextView = rootView.findViewById(R.id.bvr);
        ImageView appIconView = rootView.findViewById(R.id.mm7);

        try {
            PackageManager pm = this.getContext().getPackageManager();
            // Reads the host app's own package; on NameNotFoundException the three views keep
            // their template content.
            PackageInfo packageInfo = pm.getPackageInfo(this.getContext().getPackageName(), 0);
            // The label is read through its resource id, so it resolves in the current locale.
            int labelId = packageInfo.applicationInfo.labelRes;
            appNameTextView.setText(this.getContext().getResources().getString(labelId));
            appVersionTextView.setText(packageInfo.versionName);
            appIconView.setImageDrawable(packageInfo.applicationInfo.loadIcon(pm));
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

    }
}
