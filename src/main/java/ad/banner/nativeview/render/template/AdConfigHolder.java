/*
 * Renders a native ad into one of several inflated template layouts, chosen by the data model's
 * template type. It then binds the title, description, call-to-action button, media area, logo and
 * close control, and sizes them for the current screen orientation. render drives the flow.
 * resolveLayout inflates rootView, the view fields are looked up from it, and the ViewBinder is
 * built. bindCloseButton and updateCloseButton prepare the close control. adjustForOrientation
 * measures the display and, in landscape, installs a pre-draw resize pass. Last, rootView is added
 * and the close delay and animations start. setImageViewParams and setMediaViewParams fill
 * mediaLayout and rely on templateType, orientation and mLogoView already set by render.
 */
package ad.banner.nativeview.render.template;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.fy.qxds.net.mi.R;
import com.widget.RatioFrameLayout;
import com.widget.TwoSideButton;

import java.util.List;

import app.core.base.util.display.DensityUtils;
import app.image.cache.ImageCache;
import ad.banner.common.support.util.AppLifecycle;
import app.cache.asset.loader.Logger;
import ad.agent.base.AdDataModel;
import ad.agent.base.ActivityProvider;
import app.ads.nativead.view.AdViewHolder;
import app.ads.nativead.view.NativeAdView;
import ad.banner.nativeview.render.base.NativeAdBase;

public class AdConfigHolder extends NativeAdBase {


    /**
     * Optional hook consulted by bindCloseButton whenever the close button is tapped. When no
     * listener is set, the tap goes straight to onAdClosed.
     */
    public static interface AdSlot {
        /**
         * 返回1时调用onVisibilityChanged(0)，其他值关闭广告
         */
        int onCloseRequested(AdDataModel adDataModel);
    }

    /**
     * View references are looked up from rootView in render and stay null until render runs. Most
     * later methods dereference them without checks.
     */
    public TextView descriptionTextView;
    public TextView buttonView;
    public FrameLayout closeContainer;
    public LinearLayout mLogoView;
    public RatioFrameLayout mediaLayout;
    public TextView titleTextView;
    public View contentFrame;
    public View closeButton;
    public View rootView;
    /**
     * Layout resource picked by resolveLayout from templateType and inflated into rootView.
     */
    public int layoutRes;
    /**
     * screenWidth and screenHeight are display pixels captured by adjustForOrientation.
     * screenHeight is also the start value of the template 15 entry animation.
     */
    public int screenWidth;
    public int screenHeight;

    /**
     * 0 means landscape and 1 means portrait, as set by adjustForOrientation. Before that runs it
     * stays 0, so fillMedia would take the landscape branch.
     */
    public int orientation;

    /**
     * Set through setChildViewCloseListener and read on every close tap.
     */
    public AdSlot childCloseListener;
    /**
     * Copied from the data model in resolveLayout. Unknown values are replaced with 3 there, so
     * the rest of the class only sees mapped types.
     */
    public int templateType;
    /**
     * Counts landscape pre-draw passes. It is reset to 0 before the listener is added, so the
     * listener body runs three times in total.
     */
    public int preDrawCount;
    /**
     * Extra top offset for the single child, applied by applyLayoutParams only when greater than
     * zero.
     */
    public int containerTopMargin;

    public AdConfigHolder(@NonNull Context context,
                          @NonNull NativeAdView adView) {
        super(context, adView);
    }

    /**
     * Template 15 only. It pushes the media area 44dp further down, lets the top section size to
     * its content with no weight, and makes the bottom section fill the rest. The casts assume the
     * parents in this layout are RelativeLayout and LinearLayout.
     */
    private void setDialog15TopLayoutParams(RatioFrameLayout mediaLayout) {
        RelativeLayout.LayoutParams mediaLayoutLp = (RelativeLayout.LayoutParams) mediaLayout.getLayoutParams();
        // The 44dp is added to the existing margin rather than assigned, so each call adds another
        // 44dp.
        mediaLayoutLp.topMargin = DensityUtils.dpToPx(getContext(), 44) + mediaLayoutLp.topMargin;
        mediaLayout.setLayoutParams(mediaLayoutLp);
        //适应弹窗高度，根据动态高度变化
        RelativeLayout topLayout = rootView.findViewById(R.id.g3_);
        LinearLayout.LayoutParams topLayoutLp = (LinearLayout.LayoutParams) topLayout.getLayoutParams();
        topLayoutLp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        topLayoutLp.weight = 0;
        topLayout.setLayoutParams(topLayoutLp);
        RelativeLayout bottomLayout =rootView.findViewById(R.id.vgz);
        LinearLayout.LayoutParams bottomLayoutLp = (LinearLayout.LayoutParams) bottomLayout.getLayoutParams();
        bottomLayoutLp.height = FrameLayout.LayoutParams.MATCH_PARENT;
        bottomLayout.setLayoutParams(bottomLayoutLp);
    }

    @Override
    public boolean applyLayoutParams() {
        // When the checked entry is non-empty, the parsed value becomes containerTopMargin.
        // Integer.parseInt throws NumberFormatException on non-numeric text.
        if (!TextUtils.isEmpty(dataModel.getString(Base64DecryptUtils.decrypt(new byte[]{}, 172)))) {
            containerTopMargin = Integer.parseInt(dataModel.getString(HexDecryptUtils.decrypt(new byte[]{}, 103)));
        }

        FrameLayout.LayoutParams lp;
        // Two ad formats wrap their content; every other format fills the parent. Both cases are
        // centred.
        if(dataModel.getAdFormat().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 43)) || dataModel.getAdFormat().equalsIgnoreCase(Base64DecryptUtils.decrypt(new byte[]{}, 2))) {
            lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        } else {
            lp = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        }
        lp.gravity= Gravity.CENTER;
        // Only a single child gets the top margin. Its existing params object is edited in place,
        // so the change is picked up on the next layout pass.
        if(getChildCount() == 1) {
            View container = getChildAt(0);
            if(containerTopMargin > 0) {
                FrameLayout.LayoutParams containerLp = (FrameLayout.LayoutParams) container.getLayoutParams();
                containerLp.gravity=Gravity.CENTER_HORIZONTAL;
                containerLp.topMargin = containerTopMargin;
            }
        }

        setLayoutParams(lp);
        // Always reports success.
        return true;
    }

    /**
     * 关闭按钮更新，关闭延时
     */
    @Override
    public void bindAd(ActivityProvider provider,String extra) {
        // Repeats the close-delay and animation setup that render also performs after the base
        // class binds the ad. new Handler() uses the calling thread's Looper, so this must run on
        // a thread that has one, normally the main thread.
        super.bindAd(provider,extra);
        final int delay = getShowDelay(dataModel);
        if(delay > 0) {
            // The null check runs when the delay expires, so a container that is still missing is
            // simply skipped.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(closeContainer != null) {
                        closeContainer.setVisibility(View.VISIBLE);
                    }
                }
            },delay);
        } else {
            if(closeContainer != null) {
                closeContainer.setVisibility(View.VISIBLE);
            }
        }
        //动画处理
        if (templateType == 15) {
            activeAnimator = ObjectAnimator.ofFloat(rootView.findViewById(R.id.f_o),
                    HexDecryptUtils.decrypt(new byte[]{}, 157),
                    new float[]{screenHeight, 0f});
            activeAnimator.setDuration(500);
            activeAnimator.start();
        } else {
            // Other templates pulse buttonView. Two ObjectAnimators each run 1.0, 0.8, 1.0 and
            // repeat indefinitely, played together with a 1000 ms duration set on the set. The set
            // is kept in activeAnimator.
            AnimatorSet buttonAnim = new AnimatorSet();
            //1.按钮脉冲效果 AnimatorSet
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(buttonView,
                    Base64DecryptUtils.decrypt(new byte[]{}, 187), 1.0f, 0.8f, 1.0f);
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(buttonView,
                    Base64DecryptUtils.decrypt(new byte[]{}, 47), 1.0f, 0.8f, 1.0f);
            scaleXAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleYAnim.setRepeatCount(ValueAnimator.INFINITE);
            buttonAnim.setDuration(1000);
            buttonAnim.play(scaleXAnim).with(scaleYAnim);
            activeAnimator = buttonAnim;
            buttonAnim.start();
        }
    }

    /**
     * 外部接口
     */
    public void setChildViewCloseListener(AdSlot listener) {
        // Passing null is allowed; close taps then always call onAdClosed.
        this.childCloseListener = listener;
    }




    /**
     * 点击区域更新
     */
    @Override
    public void onClick() {
        // After the base click handling, templates 19 to 21 grow the close button to 25dp square,
        // larger than the 11, 15 or 20dp that updateCloseButton gave them. Any exception, such as
        // a missing closeButton, is swallowed.
        super.onClick();
        try {
            if (templateType == 19 || templateType == 20 || templateType == 21) {
                int closeSize = DensityUtils.dpToPx(getContext(), 25f);
                ViewGroup.LayoutParams closeLp = closeButton.getLayoutParams();
                closeLp.width = closeSize;
                closeLp.height = closeSize;
                closeButton.setLayoutParams(closeLp);
                Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 51), Base64DecryptUtils.decrypt(new byte[]{}, 236));
            }

        } catch (Exception e) {

        }
    }


    @Override
    public void onVisibilityChanged(int visibility) {
        super.onVisibilityChanged(visibility);
    }

    @Override
    public void onAdClosed() {
        super.onAdClosed();

    }

    /**
     * Sizes the close button per template: 19 gets 11dp, 20 and 23 get 15dp, 21 gets 20dp, 22 gets
     * 10dp. Other templates keep the layout's size because closeSize stays 0. In every case it
     * ends by hiding closeContainer, and render later reveals it after the show delay.
     */
    public final void updateCloseButton() {
        int closeSize = 0;
        if (templateType == 19) {
            closeSize = DensityUtils.dpToPx(getContext(), 11f);
            Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 40), HexDecryptUtils.decrypt(new byte[]{}, 152));
        } else if (templateType == 20 || templateType == 23) {
            closeSize = DensityUtils.dpToPx(getContext(), 15f);
            Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 101), HexDecryptUtils.decrypt(new byte[]{}, 21));
        } else if (templateType == 21) {
            closeSize = DensityUtils.dpToPx(getContext(), 20f);
            Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 101), Base64DecryptUtils.decrypt(new byte[]{}, 235));
        } else if (templateType == 22) {
            closeSize = DensityUtils.dpToPx(getContext(), 10f);
            Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 189), Base64DecryptUtils.decrypt(new byte[]{}, 148));
        } else {
            Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 216), HexDecryptUtils.decrypt(new byte[]{}, 85));
        }
        if (closeSize > 0) {
            try {
                ViewGroup.LayoutParams lp = closeButton.getLayoutParams();
                lp.width = closeSize;
                lp.height = closeSize;
                closeButton.setLayoutParams(lp);
                // The source string is lower-cased before it is compared. Anything thrown inside
                // this try, including from a null source or the cast below, is caught and printed,
                // and the gravity change is skipped.
                String adSource = dataModel.getAdSource();
                adSource = adSource.toLowerCase();
                if (!TextUtils.isEmpty(adSource)) {
                    if (HexDecryptUtils.decrypt(new byte[]{}, 160).equals(adSource)) {
                        if (closeContainer != null) {
                            // Gravity is changed on the existing LinearLayout params object in
                            // place, so it applies when the parent next lays out.
                            LinearLayout.LayoutParams closeContainerLp = (LinearLayout.LayoutParams) closeContainer.getLayoutParams();
                            closeContainerLp.gravity = Gravity.RIGHT;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // INVISIBLE keeps the container's space in the layout, so revealing it later does not
        // shift other views.
        if (closeContainer != null) {
            closeContainer.setVisibility(INVISIBLE);
        }
    }


    @Override
    public String getLabel() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 135);
    }

    /**
     * Builds the binder lazily with the same ids render uses. After render has run, builder is
     * already set and that binder is returned.
     */
    public AdViewHolder.ViewBinder getBuilder() {
        if (builder != null) {
            return builder;
        }
        AdViewHolder.ViewBinder binder = new AdViewHolder.ViewBinder(rootView);
        binder.setMediaId(R.id.g35);
        binder.setLogoLayoutId(R.id.kdh);
        binder.setButtonId(R.id.m2g);
        binder.setTitleId(R.id.title_text);
        binder.bindClickId(R.id.pk7);
        builder = binder;
        return binder;
    }

    public TextView getButtonView() {
        return buttonView;
    }

    /**
     * Returns the live list that render appends to, not a copy.
     */
    public List<View> getClickViewList() {
        return clickViews;
    }

    /**
     * Wires the close tap through childCloseListener and attaches the base class download listener
     * to the call-to-action button.
     */
    public final void bindCloseButton() {
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != childCloseListener) {
                    int result = childCloseListener.onCloseRequested(AdConfigHolder.this.dataModel);
                    if (1 == result) {
                        // View.VISIBLE is 0, matching the AdSlot contract for a result of 1.
                        onVisibilityChanged(View.VISIBLE);
                    } else {
                        onAdClosed();
                    }

                } else {
                    onAdClosed();
                }
            }
        });
        setDownloadListener(buttonView);
        // The empty listener makes the whole ad view clickable, so taps that reach it are consumed
        // here instead of passing to views underneath.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    /***
     * 适配横竖屏，调整布局参数
     */
    public final void adjustForOrientation(final RatioFrameLayout mediaLayout, final FrameLayout.LayoutParams lp) {
        // Reads display pixels through the system service named by the decrypted string. A width
        // greater than the height counts as landscape; a square display is treated as portrait.
        WindowManager wm = (WindowManager) getContext()
                .getSystemService(HexDecryptUtils.decrypt(new byte[]{}, 4));
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenWidth = dm.widthPixels;
        screenHeight = dm.heightPixels;
        //横屏
        if (screenWidth > screenHeight) {
            Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 134), HexDecryptUtils.decrypt(new byte[]{}, 19));
            orientation = 0;
            // In landscape the media area fills the available height, and its width is worked out
            // later in the pre-draw pass.
            ViewGroup.LayoutParams mediaLayoutLp = mediaLayout.getLayoutParams();
            mediaLayoutLp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            mediaLayout.setLayoutParams(mediaLayoutLp);
        } else {
            Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 250), Base64DecryptUtils.decrypt(new byte[]{}, 32));
            orientation = 1;
        }
        // Passes the chosen orientation on to the RatioFrameLayout.
        mediaLayout.setScreenOrientation(orientation);
        //横屏情况
        if (orientation == 0) {
            //动态调整，先标为-2
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            // lp is the object render later uses to add rootView. Its width and height are
            // overwritten here only in landscape.
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 180), HexDecryptUtils.decrypt(new byte[]{}, 149));
            preDrawCount = 0;
            // Templates 2 and 5 also let their landscape frame wrap its width so it can follow the
            // resized content.
            if (templateType == 2 || templateType == 5) {
                View landscapeFrame = rootView.findViewById(R.id.grd);
                if (null != landscapeFrame) {
                    ViewGroup.LayoutParams layoutParams = landscapeFrame.getLayoutParams();
                    layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                    landscapeFrame.setLayoutParams(layoutParams);
                }
            }
            // Runs before each of the first three draws. It sets contentFrame's width to the media
            // width plus its padding, plus 2 × 10dp for templates 9 to 17. The target is at least
            // 90% of rootView's height. For example, a root height of 1000 gives a target of 900;
            // with 20px padding per side and a 600px media width, the width is 640, so media
            // becomes 860 and the frame 900.
            mediaLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // Removing the listener here does not stop the current pass. The body below
                    // still runs once more before the count increases.
                    if (preDrawCount > 1) {
                        mediaLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                    }
                    ViewGroup.LayoutParams lp = contentFrame.getLayoutParams();
                    if (null != lp) {
                        int framePaddingLeft = contentFrame.getPaddingLeft();
                        int framePaddingRight = contentFrame.getPaddingRight();
                        int width;
                        if (templateType >= 9 && templateType <= 17) {
                            //多一对logo的padding
                            width = framePaddingLeft + mediaLayout.getWidth() + framePaddingRight + DensityUtils.dpToPx(getContext(), 10f) * 2;
                        } else {
                            width = framePaddingLeft + mediaLayout.getWidth() + framePaddingRight;
                        }
                        // The multiply happens before the integer divide, so a height of 1005
                        // gives 904 rather than losing precision first.
                        int requestWidth = rootView.getHeight() * 9 / 10;

                        ViewGroup.LayoutParams mediaLp = mediaLayout.getLayoutParams();
                        Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 116), Base64DecryptUtils.decrypt(new byte[]{}, 213) + width + HexDecryptUtils.decrypt(new byte[]{}, 156) + mediaLayout.getHeight() + HexDecryptUtils.decrypt(new byte[]{}, 32) + mediaLayout.getRatio());
                        Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 191), HexDecryptUtils.decrypt(new byte[]{}, 38) + width + Base64DecryptUtils.decrypt(new byte[]{}, 180) + requestWidth);
                        if (width < requestWidth) {
                            //宽度取根布局高度的90%
                            if (templateType >= 9 && templateType <= 17) {
                                // The padding, and the 20dp logo margin for templates 9 to 17, are
                                // subtracted so the frame as a whole lands exactly on the target
                                // width.
                                mediaLp.width = requestWidth - framePaddingLeft - framePaddingRight - DensityUtils.dpToPx(getContext(), 10f) * 2;
                            } else {
                                mediaLp.width = requestWidth - framePaddingLeft - framePaddingRight;
                            }
                            Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 206), Base64DecryptUtils.decrypt(new byte[]{}, 85) + mediaLp.width);
                            // The new ratio is derived from the widened media size so that
                            // RatioFrameLayout keeps this shape.
                            mediaLayout.setRatio((float) mediaLp.width / mediaLayout.getHeight());
                            mediaLayout.setLayoutParams(mediaLp);
                            width = requestWidth;
                        } else {
                            // The media is at least as wide as the target, so the next step checks
                            // its real aspect ratio against the stored one, with a tolerance of
                            // ±1.0.
                            float ratio = (float) mediaLayout.getWidth() / mediaLayout.getHeight();
                            if (mediaLayout.getRatio() != 0 && (ratio > (mediaLayout.getRatio() + 1.0f) || ratio < (mediaLayout.getRatio() - 1.0f))) {
                                Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 83), Base64DecryptUtils.decrypt(new byte[]{}, 227) + mediaLayout.getRatio());
                                //初始比例为真数值，更新过后比例则为0
                                mediaLp.width = (int) (mediaLayout.getHeight() * mediaLayout.getRatio());
                                mediaLayout.setRatio(0);
                                mediaLayout.setLayoutParams(mediaLp);
                                if (templateType >= 9 && templateType <= 17) {
                                    width = mediaLp.width + framePaddingLeft + framePaddingRight + DensityUtils.dpToPx(getContext(), 10f) * 2;
                                } else {
                                    width = mediaLp.width + framePaddingLeft + framePaddingRight;
                                }
                            } else if (mediaLayout.getRatio() == 0) {
                                Log.d(Base64DecryptUtils.decrypt(new byte[]{}, 250), Base64DecryptUtils.decrypt(new byte[]{}, 248) + mediaLayout.getRatio());
                                // With no stored ratio, the media width defaults to 1.6 times its
                                // height. For example, a 500px height gives 800px.
                                mediaLp.width = (int) (mediaLayout.getHeight() * 1.6);
                                mediaLayout.setRatio(1.6f);
                                mediaLayout.setLayoutParams(mediaLp);
                                Log.d(HexDecryptUtils.decrypt(new byte[]{}, 108), HexDecryptUtils.decrypt(new byte[]{}, 180) + mediaLp.width + HexDecryptUtils.decrypt(new byte[]{}, 60) + mediaLp.height);
                                if (templateType >= 9 && templateType <= 17) {
                                    width = mediaLp.width + framePaddingLeft + framePaddingRight + DensityUtils.dpToPx(getContext(), 10f) * 2;
                                } else {
                                    width = mediaLp.width + framePaddingLeft + framePaddingRight;
                                }
                            } else if (mediaLayout.getRatio() == 0) {
                                Logger.w(Base64DecryptUtils.decrypt(new byte[]{}, 34), HexDecryptUtils.decrypt(new byte[]{}, 139) + mediaLayout.getRatio());
                                mediaLp.width = (int) (mediaLayout.getHeight() * 1.6);
                                mediaLayout.setRatio(1.6f);
                                mediaLayout.setLayoutParams(mediaLp);
                                Logger.w(Base64DecryptUtils.decrypt(new byte[]{}, 53), HexDecryptUtils.decrypt(new byte[]{}, 34) + mediaLp.width + HexDecryptUtils.decrypt(new byte[]{}, 184) + mediaLp.height);
                                if (templateType >= 9 && templateType <= 17) {
                                    width = mediaLp.width + framePaddingLeft + framePaddingRight + DensityUtils.dpToPx(getContext(), 10f) * 2;
                                } else {
                                    width = mediaLp.width + framePaddingLeft + framePaddingRight;
                                }
                            } else if (mediaLayout.getRatio() == 0) {
                                Logger.w(Base64DecryptUtils.decrypt(new byte[]{}, 105), Base64DecryptUtils.decrypt(new byte[]{}, 116) + mediaLayout.getRatio());
                                mediaLp.width = (int) (mediaLayout.getHeight() * 1.6);
                                mediaLayout.setRatio(1.6f);
                                mediaLayout.setLayoutParams(mediaLp);
                                Logger.w(HexDecryptUtils.decrypt(new byte[]{}, 34), HexDecryptUtils.decrypt(new byte[]{}, 7) + mediaLp.width + Base64DecryptUtils.decrypt(new byte[]{}, 127) + mediaLp.height);
                                if (templateType >= 9 && templateType <= 17) {
                                    width = mediaLp.width + framePaddingLeft + framePaddingRight + DensityUtils.dpToPx(getContext(), 10f) * 2;
                                } else {
                                    width = mediaLp.width + framePaddingLeft + framePaddingRight;
                                }
                            }
                        }
                        // Every path above ends with the frame width recomputed from the current
                        // media width and padding.
                        lp.width = width;
                        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        contentFrame.setLayoutParams(lp);
                    }
                    preDrawCount++;
                    // Returning false cancels this draw, so the frame is drawn again with the
                    // updated layout params.
                    return false;
                }
            });
        }
    }


    public RatioFrameLayout getMediaLayout() {
        return mediaLayout;
    }

    /**
     * Video path. fillMedia first adds the ad bitmap layers, then the video is added above them
     * because later FrameLayout children draw on top. The logo is added last in the bottom-right
     * corner. The ratio is fixed at 1.6 before fillMedia runs, although fillMedia may still change
     * it in portrait.
     */
    @Override
    public void setMediaViewParams(View videoView) {
        FrameLayout.LayoutParams videoLp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        videoLp.gravity = Gravity.CENTER;
        mediaLayout.setRatio(1.6f);
        Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 168), HexDecryptUtils.decrypt(new byte[]{}, 236) + 1.6f);
        fillMedia(mediaLayout, adView.getBitmap());
        mediaLayout.addView(videoView, videoLp);
        FrameLayout.LayoutParams logoLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT,FrameLayout.LayoutParams.WRAP_CONTENT);
        logoLp.gravity = Gravity.BOTTOM|Gravity.RIGHT;
        mediaLayout.addView(mLogoView,logoLp);
        setGGLogo(mLogoView);

        //对弹窗15做特殊处理
        if (templateType == 15) {
            // Runs after the media views are attached so the template 15 margins apply to the
            // filled layout.
            setDialog15TopLayoutParams(mediaLayout);
        }


    }

    /**
     * Image path. It builds a centred FIT_CENTER ImageView with id R.id.rrz, then sets the media
     * ratio, fills the background layers and adds the logo last.
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setImageBitmap(bitmap);
        imageView.setId(R.id.rrz);
        //调整显示模式
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        FrameLayout.LayoutParams imageViewLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        imageViewLayoutParams.gravity = Gravity.CENTER;
        //小尺寸的正方形图片按原尺寸显示
        if (width == height && (width < 150 || height < 150)) {
            imageViewLayoutParams.width = width;
            imageViewLayoutParams.height = height;
        }
        // Templates 9 to 17 keep the ratio they already have. Only template 15 gets 2dp horizontal
        // and 4dp vertical padding and a framed background.
        if (templateType >= 9 && templateType <= 17) {
            if (templateType == 15) {
                int verticalPaddingPixel = DensityUtils.dpToPx(getContext(), 4f);
                int horizontalPaddingPixel = DensityUtils.dpToPx(getContext(), 2f);
                imageView.setPadding(horizontalPaddingPixel, verticalPaddingPixel, horizontalPaddingPixel, verticalPaddingPixel);
                imageView.setBackgroundResource(R.drawable.pqq);
            }
        } else {
            // Other templates take the ratio from the bitmap, for example 1200×600 gives 2.0. A
            // zero width gives 0, which falls back to 1.6.
            float ratio = (float) width / height;
            if (ratio == 0) {
                mediaLayout.setRatio(1.6f);
            } else {
                mediaLayout.setRatio(ratio);
            }
        }

        Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 154), Base64DecryptUtils.decrypt(new byte[]{}, 156) + templateType + HexDecryptUtils.decrypt(new byte[]{}, 210) + mediaLayout.getRatio());

        // Except for template 15, a mutable RGB_565 copy is stored on adView and passed to
        // fillMedia as the lower layers. The ImageView added below keeps the original bitmap.
        if (templateType != 15) {
            //默认填充
            Bitmap copy = bitmap.copy(Bitmap.Config.RGB_565, true);
            adView.setBitmap(copy);
            fillMedia(mediaLayout, copy);
        }

        mediaLayout.addView(imageView, imageViewLayoutParams);
        FrameLayout.LayoutParams logoLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        logoLp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        mediaLayout.addView(mLogoView, logoLp);
        setGGLogo(mLogoView);

    }

    /**
     * The order matters. resolveLayout must run first because every lookup uses rootView and many
     * branches read templateType. updateCloseButton hides the close container before the delayed
     * reveal at the end. adjustForOrientation must set orientation and lp before rootView is
     * added.
     */
    @Override
    public void render() {
        //布局获取
        resolveLayout();
        //绑定RootView
        AdViewHolder.ViewBinder binder = new AdViewHolder.ViewBinder(rootView);
        binder.setMediaId(R.id.g35);
        binder.setLogoLayoutId(R.id.kdh);
        binder.setButtonId(R.id.m2g);
        binder.setTitleId(R.id.title_text);
        binder.bindClickId(R.id.pk7);
        builder = binder;
        titleTextView = rootView.findViewById(R.id.title_text);
        closeButton = rootView.findViewById(R.id.l8w);
        closeContainer = rootView.findViewById(R.id.qs8);
        //广告内容
        mediaLayout = rootView.findViewById(R.id.g35);
        descriptionTextView = rootView.findViewById(R.id.pk7);
        //按钮
        buttonView = rootView.findViewById(R.id.m2g);
        // Layouts without a plain button use a TwoSideButton. Its inner button is given id
        // R.id.m2g so the binder's button id still matches.
        if (null == buttonView) {
            TwoSideButton twoSideButton = rootView.findViewById(R.id.dku);
            buttonView = twoSideButton.getButtonView();
            buttonView.setId(R.id.m2g);
            twoSideButton.setButtonColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 87)));
            twoSideButton.setRipplesColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 48)));
        }
        // The logo container is created here but attached later by setImageViewParams or
        // setMediaViewParams.
        mLogoView = new LinearLayout(getContext());
        mLogoView.setOrientation(LinearLayout.HORIZONTAL);
        mLogoView.setId(R.id.kdh);
        View infoView = rootView.findViewById(R.id.ltw);
        contentFrame = rootView.findViewById(R.id.f_o);
        // The content frame and media area are always clickable. The info view, when present, is
        // added too, and the button is added further down.
        clickViews.add(contentFrame);
        clickViews.add(mediaLayout);
        if (null != infoView) {
            // Templates 10, 12 and 14 hide the info view and remove the content frame's top margin
            // so the media moves up into the freed space.
            if ((templateType != 10 && templateType != 12) && templateType != 14) {
                clickViews.add(infoView);
            } else {
                //没有文本的轮播等
                infoView.setVisibility(View.GONE);
                RelativeLayout.LayoutParams contentFrameLp = (RelativeLayout.LayoutParams) contentFrame.getLayoutParams();
                contentFrameLp.topMargin = 0;
                contentFrame.setLayoutParams(contentFrameLp);
            }
        }
        // Template 15 also loads an extra image into R.id.hz6 asynchronously. A failed load leaves
        // the view visible with no bitmap, and a successful one is also kept in currentBitmap.
        if (templateType == 15) {
            String imageUrl = adView.getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                ImageView imageView = rootView.findViewById(R.id.hz6);
                imageView.setVisibility(View.VISIBLE);
                binder.setImageId(R.id.hz6);
                ImageCache.sharedInstance().loadBitmap(getContext(), imageUrl, new ImageCache.LoadListener() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        if (imageView != null) {
                            currentBitmap = bitmap;
                            imageView.setImageBitmap(currentBitmap);
                        }
                    }

                    @Override
                    public void onLoadFailed(String url, String fallbackUrl) {
                    }
                });

            }
        }

        String title = "", desc = "", cta = "";
        //设置title,描述等
        if (!TextUtils.isEmpty(adView.getTitle())) {
            title = adView.getTitle();
        }
        // An empty description or button text is replaced by a fixed default string.
        if (!TextUtils.isEmpty(adView.getDesc())) {
            desc = adView.getDesc();
        } else {
            desc = Base64DecryptUtils.decrypt(new byte[]{}, 118);
        }
        if (!TextUtils.isEmpty(adView.getButtonText())) {
            cta = adView.getButtonText();
        } else {
            cta = HexDecryptUtils.decrypt(new byte[]{}, 162);
        }
        if (null != titleTextView) {
            if (!TextUtils.isEmpty(desc)) {
                // The title view is filled with the description text, not the ad title.
                titleTextView.setText(desc);
            }
            binder.setTitleId(R.id.title_text);
        }

        if (!TextUtils.isEmpty(title) || !TextUtils.isEmpty(desc)) {
            // Templates 3 and 6 show description, separator and title together in the description
            // view. Other templates show the title, or the description when the title is empty.
            if (templateType == 3 || templateType == 6) {
                //加多标题
                title = desc + HexDecryptUtils.decrypt(new byte[]{}, 134) + title;
            } else {
                if (TextUtils.isEmpty(title)) {
                    title = desc;
                }
            }
            if (descriptionTextView != null) {
                descriptionTextView.setVisibility(VISIBLE);
                descriptionTextView.setText(title);
                binder.bindClickId(R.id.pk7);
            }
        }

        if (null != buttonView) {
            clickViews.add(buttonView);
            buttonView.setText(cta);
            binder.bindClickId(buttonView.getId());
        }

        //绑定关闭事件，其他点击事件
        bindCloseButton();
        //关闭按钮更新
        updateCloseButton();
        // Portrait default is full width and wrapped height. adjustForOrientation switches it to
        // wrapped width and full height in landscape.
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        //适配横竖屏，调整布局参数
        adjustForOrientation(mediaLayout, lp);

        // Template 15 fills the height and starts below the status bar. Other templates are
        // centred, and in portrait four ad sources get 10dp side margins. Exceptions from reading
        // the source are ignored there.
        if (templateType == 15) {
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.topMargin = AppLifecycle.getStatusBarHeight(getContext());
        } else {
            lp.gravity = Gravity.CENTER;
            //竖屏时左右适配
            if (orientation == 1) {
                try {
                    String adSource = dataModel.getAdSource().toLowerCase();
                    if (TextUtils.equals(adSource, Base64DecryptUtils.decrypt(new byte[]{}, 4))
                            || TextUtils.equals(adSource, Base64DecryptUtils.decrypt(new byte[]{}, 51)) ||
                            TextUtils.equals(adSource, Base64DecryptUtils.decrypt(new byte[]{}, 137))
                            || TextUtils.equals(adSource, Base64DecryptUtils.decrypt(new byte[]{}, 245))) {
                        lp.leftMargin = lp.rightMargin = DensityUtils.dpToPx(getContext(), 10);
                    }
                } catch (Exception e) {

                }
            }
        }
        addView(rootView, lp);

        //关闭按钮显示延迟
        final int delay = getShowDelay(dataModel);
        if(delay > 0) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(closeContainer != null) {
                        closeContainer.setVisibility(View.VISIBLE);
                    }
                }
            },delay);
        } else {
            if(closeContainer != null) {
                closeContainer.setVisibility(View.VISIBLE);
            }
        }
        //动画处理
        if (templateType == 15) {
            activeAnimator = ObjectAnimator.ofFloat(rootView.findViewById(R.id.f_o),
                    HexDecryptUtils.decrypt(new byte[]{}, 182),
                    new float[]{screenHeight, 0f});
            activeAnimator.setDuration(500);
            activeAnimator.start();
        } else {
            AnimatorSet buttonAnim = new AnimatorSet();
            //1.按钮脉冲效果 AnimatorSet
            ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(buttonView,
                    HexDecryptUtils.decrypt(new byte[]{}, 210), 1.0f, 0.8f, 1.0f);
            ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(buttonView,
                    Base64DecryptUtils.decrypt(new byte[]{}, 90), 1.0f, 0.8f, 1.0f);
            scaleXAnim.setRepeatCount(ValueAnimator.INFINITE);
            scaleYAnim.setRepeatCount(ValueAnimator.INFINITE);
            buttonAnim.setDuration(1000);
            buttonAnim.play(scaleXAnim).with(scaleYAnim);
            activeAnimator = buttonAnim;
            buttonAnim.start();
        }
    }

    /**
     * 用图片或图片地址填充媒体布局
     */
    public final void fillMedia(final RatioFrameLayout mediaLayout, Bitmap bitmap) {
        //广告请求图片
        if (null != bitmap) {
            float imageWidth = bitmap.getWidth();
            float imageHeight = bitmap.getHeight();
            //竖屏
            if (orientation == 1) {
                // Portrait, templates 9 to 17: the image is always added, with no ratio change.
                if (templateType >= 9 && templateType <= 17) {
                    mediaLayout.addView(createImageView(getContext(), bitmap), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    ImageView backgroundLayer = new ImageView(getContext());
                    backgroundLayer.setScaleType(ImageView.ScaleType.FIT_XY);
                    backgroundLayer.setImageResource(R.drawable.o80);
                    mediaLayout.addView(backgroundLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                } else if (imageWidth / imageHeight < 1.6666666f || imageWidth < 150 || imageHeight < 150) {
                    Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 31), Base64DecryptUtils.decrypt(new byte[]{}, 129) + 1.6666666f);
                    mediaLayout.setRatio(1.6666666f);
                    ImageView imageView = createImageView(getContext(), bitmap);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    mediaLayout.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    ImageView backgroundLayer = new ImageView(getContext());
                    backgroundLayer.setScaleType(ImageView.ScaleType.FIT_XY);
                    backgroundLayer.setImageResource(R.drawable.o80);
                    mediaLayout.addView(backgroundLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                }
            } else {
                //横屏
                mediaLayout.addView(createImageView(getContext(), bitmap), new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                ImageView backgroundLayer = new ImageView(getContext());
                backgroundLayer.setScaleType(ImageView.ScaleType.FIT_XY);
                backgroundLayer.setImageResource(R.drawable.o80);
                mediaLayout.addView(backgroundLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                final ImageView imageView = createImageView(getContext(), null);
                mediaLayout.addView(imageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                ImageView backgroundLayer = new ImageView(getContext());
                backgroundLayer.setScaleType(ImageView.ScaleType.FIT_XY);
                backgroundLayer.setImageResource(R.drawable.o80);
                mediaLayout.addView(backgroundLayer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                loadImage(imageUrl, new ImageCache.LoadListener() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        // A null dataModel when the load finishes makes the callback return
                        // without touching the views.
                        if (null == dataModel) {
                            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 57), HexDecryptUtils.decrypt(new byte[]{}, 236));
                            return;
                        }
                        // A null bitmap leaves the placeholder empty and paints a fixed background
                        // colour instead.
                        if (bitmap == null) {
                            Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 159), HexDecryptUtils.decrypt(new byte[]{}, 41));
                            //设置默认底纹
                            mediaLayout.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 245)));
                            return;
                        }
                        Logger.d(Base64DecryptUtils.decrypt(new byte[]{}, 170), Base64DecryptUtils.decrypt(new byte[]{}, 65));
                        // The loaded bitmap is stored on adView as well as shown, so later callers
                        // of adView.getBitmap see it.
                        adView.setBitmap(bitmap);
                        imageView.setImageBitmap(bitmap);
                    }

                    @Override
                    public void onLoadFailed(String url, String fallbackUrl) {
                        if(dataModel == null) {
                            Logger.e(HexDecryptUtils.decrypt(new byte[]{}, 140), Base64DecryptUtils.decrypt(new byte[]{}, 18));
                            return;
                        }
                        Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 193), HexDecryptUtils.decrypt(new byte[]{}, 38) + fallbackUrl);
                        // On failure, the fallback URL is only logged and a background colour is
                        // set.
                        mediaLayout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 137)));
                    }
                });
            } else {
                mediaLayout.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 223)));
            }
        }

        Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 219), HexDecryptUtils.decrypt(new byte[]{}, 89));
    }

    /**
     * 布局解析
     */
    public final void resolveLayout() {
        //按模板类型选择布局
        templateType = dataModel.getTemplateType();
        // Several templates share a layout: 9 and 10, 11 and 12, 13 and 14, 19 to 23 with template
        // 3's layout, and 24 to 26 with the layout of 11 and 12. The sharing templates are told
        // apart later only by templateType checks.
        switch (templateType) {
            case 1:
                layoutRes = R.layout.w2_;
                break;
            case 2:
                layoutRes = R.layout.ccd;
                break;
            case 3:
                layoutRes = R.layout.nci;
                break;
            case 4:
                layoutRes = R.layout.v18;
                break;
            case 5:
                layoutRes = R.layout.s4j;
                break;
            case 6:
                layoutRes = R.layout.x2r;
                break;
            case 7:
                layoutRes = R.layout.ea;
                break;
            case 8:
                layoutRes = R.layout.r6d;
                break;
            case 9:
            case 10:
                layoutRes = R.layout.ekg;
                break;
            case 11:
            case 12:
                layoutRes = R.layout.a64;
                break;
            case 13:
            case 14:
                layoutRes = R.layout.lj3;
                break;
            case 15:
                layoutRes = R.layout.qiz;
                break;
            case 19:
            case 20:
            case 21:
            case 22:
            case 23:
                layoutRes = R.layout.nci;
                break;
            case 24:
            case 25:
            case 26:
                layoutRes = R.layout.a64;
                break;
            default:
                dataModel.log(HexDecryptUtils.decrypt(new byte[]{}, 90), HexDecryptUtils.decrypt(new byte[]{}, 188));
                // An unmapped type is logged and rendered as template 3, so later checks never see
                // the unknown value.
                templateType = 3;
                layoutRes = R.layout.nci;
                break;

        }

        // Inflating with a null parent drops the layout root's layout_ attributes. That is why
        // render builds its own LayoutParams before adding rootView.
        rootView = LayoutInflater.from(getContext()).inflate(
                layoutRes, null);
        // Every ad format except two gets a fixed background colour on this container.
        if(!dataModel.getAdFormat().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 64)) && !dataModel.getAdFormat().equalsIgnoreCase(HexDecryptUtils.decrypt(new byte[]{}, 75))) {
            setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 22)));
        }
    }
}
