/*
 * Builds a full-screen, transparent dialog from a layout resolved by name at runtime, and wires
 * its confirm, cancel and close views to listeners that callers can swap in later. The constructor
 * runs initView once. initView inflates the layout, looks up the child views, and orders the top
 * and bottom sections by a stored mode. It then sizes the content and icon views for landscape or
 * portrait, and finally sets up the window. The three setters only store listeners; confirm and
 * cancel also show or hide their buttons.
 */
package app.core.ui.dialog;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import app.cache.asset.loader.Logger;
import app.cache.asset.loader.PrefsUtils;
import app.core.base.util.display.DensityUtils;

/**
 * Dialog whose child views are public fields, filled by initView only when the layout resource is
 * found; if it is not found, every view field stays null.
 */
public class AdSdk extends Dialog {
    /**
     * Callers hook the buttons through the listener fields below. The click handlers read those
     * fields at click time, so a listener set after construction still takes effect.
     */
    public View cancelButton;
    public View.OnClickListener cancelListener;
    public ImageView closeButton;
    public View.OnClickListener closeListener;
    public View confirmButton;
    public View.OnClickListener confirmListener;
    public LinearLayout contentLayout;
    public LinearLayout bottomLayout;
    public ImageView iconView;
    /**
     * Read from preferences in initView with a default of 0. A value of 0 puts the bottom section
     * under the top one, 1 reverses them, and any other value leaves the inflated layout's own
     * order.
     */
    public int mode;
    public LinearLayout topLayout;
    /**
     * Kept as fields because the BELOW rules in initView need these ids, not just the views.
     */
    public int bottomLayoutId;
    public int topLayoutId;

    /**
     * The listeners are cleared before initView so that a click before any setter call does
     * nothing except the close button's dismiss.
     */
    public AdSdk(Context context) {
        super(context);
        this.confirmListener = null;
        this.cancelListener = null;
        this.closeListener = null;
        initView(context);
    }

    public void initView(final Context context) {
        RelativeLayout rateView;
        // getIdentifier returns 0 when no resource matches the name and type. That 0 is the guard
        // below, so with no layout the dialog gets no content and no window settings.
        int layoutId = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[0], 1), HexDecryptUtils.decrypt(new byte[0], 59), context.getPackageName());
        mode = PrefsUtils.getInt(HexDecryptUtils.decrypt(new byte[0], 204), Base64DecryptUtils.decrypt(new byte[0], 93), 0);
        if (layoutId != 0) {
            rateView = (RelativeLayout) LayoutInflater.from(context).inflate(layoutId, null);
            int idContent = context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[0], 185), Base64DecryptUtils.decrypt(new byte[0], 97), context.getPackageName());
            int idIcon = context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[0], 241), HexDecryptUtils.decrypt(new byte[0], 133), context.getPackageName());
            contentLayout = rateView.findViewById(idContent);
            iconView = rateView.findViewById(idIcon);

            confirmButton = rateView.findViewById(context.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[0], 71), Base64DecryptUtils.decrypt(new byte[0], 238), context.getPackageName()));
            cancelButton = rateView.findViewById(context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[0], 169), HexDecryptUtils.decrypt(new byte[0], 209), context.getPackageName()));
            closeButton = rateView.findViewById(context.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[0], 30), HexDecryptUtils.decrypt(new byte[0], 38), context.getPackageName()));

            topLayoutId = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[0], 15), HexDecryptUtils.decrypt(new byte[0], 187), getContext().getPackageName());
            bottomLayoutId = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[0], 174), Base64DecryptUtils.decrypt(new byte[0], 225), getContext().getPackageName());

            topLayout = rateView.findViewById(topLayoutId);
            bottomLayout = rateView.findViewById(bottomLayoutId);

            // A fresh LayoutParams replaces whatever rules the layout gave the section, so only
            // the BELOW rule and the 20dp top margin remain.
            if (mode == 0) {
                RelativeLayout.LayoutParams bottomParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                bottomParams.addRule(RelativeLayout.BELOW, topLayoutId);
                bottomParams.topMargin = DensityUtils.dipToPx(context, 20.0f);
                bottomLayout.setLayoutParams(bottomParams);
            } else if (mode == 1) {
                RelativeLayout.LayoutParams topParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
                topParams.addRule(RelativeLayout.BELOW, bottomLayoutId);
                topParams.topMargin = DensityUtils.dipToPx(context, 20.0f);
                topLayout.setLayoutParams(topParams);
            }

            // The fade-in starts on the tapped view, the caller's listener runs, and then the
            // dialog dismisses right away. Unlike confirm and cancel, close always dismisses.
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    ObjectAnimator animation = ObjectAnimator.ofFloat(view, View.ALPHA, 0.0f, 1.0f);
                    animation.setDuration(300L);
                    animation.start();
                    if (closeListener != null) {
                        closeListener.onClick(view);
                    }
                    AdSdk.this.dismiss();

                }
            });

            // Confirm and cancel only forward the click. Any listener that wants the dialog gone
            // must dismiss it itself.
            confirmButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (confirmListener != null) {
                        confirmListener.onClick(view);
                    }
                }
            });


            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(final View view) {
                    if (cancelListener != null) {
                        cancelListener.onClick(view);
                    }
                }
            });
            // These are the raw display metrics in pixels. Comparing width to height is what picks
            // the landscape or portrait branch below.
            DisplayMetrics dm = new DisplayMetrics();
            getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            int iconHeight = DensityUtils.dipToPx(context, 60.0f);
            int contentHeight = DensityUtils.dipToPx(context, 340.0f);
            String message = HexDecryptUtils.decrypt(new byte[0], 132) + contentHeight + HexDecryptUtils.decrypt(new byte[0], 133) + screenWidth + HexDecryptUtils.decrypt(new byte[0], 180) + screenHeight;
            Logger.log(HexDecryptUtils.decrypt(new byte[0], 95), message);
            // Landscape: size the content from the (capped) screen height
            if (screenWidth > screenHeight) {
                // Caps the usable height at the 340dp content height. For example, if dipToPx
                // gives 1020 for 340dp and 180 for 60dp on a 1920x1080 screen, screenHeight
                // becomes 1020. The content is then 840 wide and 840 minus 10dp tall.
                if (contentHeight <= screenHeight) {
                    screenHeight = contentHeight;
                }
                RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(screenHeight - iconHeight, (screenHeight - iconHeight) - DensityUtils.dipToPx(context, 10.0f));
                // The negative bottom margin equal to the icon height shifts the centered content
                // downward, which leaves room for the icon placed above it.
                contentParams.bottomMargin = -iconHeight;
                contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(contentParams);
                Logger.log(HexDecryptUtils.decrypt(new byte[0], 94), HexDecryptUtils.decrypt(new byte[0], 149) + screenHeight);
                Logger.log(Base64DecryptUtils.decrypt(new byte[0], 165), Base64DecryptUtils.decrypt(new byte[0], 97) + iconHeight);
                final int rightAndLeftMargin = DensityUtils.dipToPx(context, 70.0f);
                // The icon is as wide as the capped height minus 70dp on each side. Its negative
                // bottom margin of -34dp makes it overlap the top edge of the content.
                RelativeLayout.LayoutParams layoutParamsIcon = new RelativeLayout.LayoutParams(screenHeight - (rightAndLeftMargin * 2), iconHeight);
                layoutParamsIcon.bottomMargin = DensityUtils.dipToPx(context, -34.0f);
                layoutParamsIcon.topMargin = DensityUtils.dipToPx(context, 10.0f);
                layoutParamsIcon.addRule(RelativeLayout.ABOVE, idContent);
                layoutParamsIcon.addRule(RelativeLayout.CENTER_HORIZONTAL);
                iconView.setLayoutParams(layoutParamsIcon);

                int closeSize = DensityUtils.dipToPx(context, 40.0f);
                RelativeLayout.LayoutParams layoutParamsClose = new RelativeLayout.LayoutParams(closeSize, closeSize);
                // The close button sits to the right of the icon. It relies on idIcon being the id
                // of iconView in the inflated layout.
                layoutParamsClose.addRule(RelativeLayout.RIGHT_OF, idIcon);
                layoutParamsClose.leftMargin = DensityUtils.dipToPx(context, 10.0f);
                layoutParamsClose.topMargin = DensityUtils.dipToPx(context, 18.0f);
                closeButton.setLayoutParams(layoutParamsClose);
            } else {
                // Portrait keeps the fixed 340dp height and fills the width minus 30dp on each
                // side, whatever the screen height is.
                int contentMargin = DensityUtils.dipToPx(context, 30.0f);
                RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, contentHeight);
                contentParams.rightMargin = contentMargin;
                contentParams.leftMargin = contentMargin;
                contentParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                contentLayout.setLayoutParams(contentParams);
                final int rightAndLeftMargin = DensityUtils.dipToPx(context, 70.0f);
                RelativeLayout.LayoutParams layoutParamsIcon = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, iconHeight);
                layoutParamsIcon.rightMargin = rightAndLeftMargin;
                layoutParamsIcon.leftMargin = rightAndLeftMargin;
                // A -22dp bottom margin overlaps the icon onto the content's top edge, and its
                // 70dp side margins narrow it relative to the content.
                layoutParamsIcon.bottomMargin = DensityUtils.dipToPx(context, -22.0f);
                layoutParamsIcon.addRule(RelativeLayout.ABOVE, idContent);
                layoutParamsIcon.addRule(RelativeLayout.CENTER_HORIZONTAL);
                iconView.setLayoutParams(layoutParamsIcon);
            }
            // Android requires requestWindowFeature before setContentView; called afterwards, it
            // throws.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(rateView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            Window window = getWindow();
            if (window != null) {
                // The transparent background, zero dim and MATCH_PARENT window let the
                // RelativeLayout span the whole screen. The centered content then floats with
                // nothing drawn behind it.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
                window.setDimAmount(0.0f);
            }
        }
    }

    /**
     * No visibility change here, because the close button is always shown and always dismisses the
     * dialog.
     */
    public void setCloseListener(View.OnClickListener onClickListener) {
        closeListener = onClickListener;
    }

    /**
     * Passing null hides the button with GONE, so it also takes no space. This uses confirmButton,
     * which initView sets only when the layout was found.
     */
    public void setConfirmListener(View.OnClickListener onClickListener) {
        confirmButton.setVisibility(onClickListener == null ? View.GONE : View.VISIBLE);
        confirmListener = onClickListener;
    }

    /**
     * Same show-or-hide rule as confirm: null means GONE, and any other listener makes the button
     * VISIBLE.
     */
    public void setCancelListener(View.OnClickListener onClickListener) {
        cancelButton.setVisibility(onClickListener == null ? View.GONE : View.VISIBLE);
        cancelListener = onClickListener;
    }
}
