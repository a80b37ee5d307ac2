/*
 * Builds a dialog that shows a fee as a decimal amount, a message line and up to two action
 * buttons, finding each layout and view by resource name at runtime. The constructor runs setup,
 * which takes one of two paths. If the first layout name resolves, it is inflated into a
 * full-screen transparent window, two sections are ordered by an int read from preferences, and
 * the body, icon and close views are sized by screen orientation. Otherwise a fallback layout goes
 * into a centered wrap-content window; only that path binds the title and progress views and hides
 * both buttons. Button clicks go through fixed wrappers that call the listeners stored later by
 * setLeftListener and setRightListener.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.fy.qxds.net.mi.R;

import java.text.DecimalFormat;

import app.cache.asset.loader.PrefsUtils;
import app.cache.asset.loader.Logger;
import app.core.base.util.display.DensityUtils;

public class ActionDialog extends Dialog {
    /**
     * Read from preferences in setup with a default of 0; 0 and 1 choose which section is placed
     * below the other, and any other value keeps the order from the layout XML.
     */
    public int mode;

    public TextView titleText;

    public LinearLayout sectionB;
    public LinearLayout sectionA;
    /**
     * Hold the resolved ids of the two sections so the RelativeLayout rules built in setup can
     * refer to them.
     */
    public int sectionBId;
    public int sectionAId;

    public View leftButton;
    /**
     * Called by the click wrapper set on leftButton in setup, so assigning it later takes effect
     * without re-registering; a null value makes a click do nothing.
     */
    public View.OnClickListener leftListener = null;
    public View rightButton;
    public View.OnClickListener rightListener = null;

    public TextView progressText;
    public ImageView progressIcon;

    public ImageView iconView;
    public LinearLayout bodyLayout;

    public ImageView closeIcon;
    public TextView messageText;
    public TextView priceText;

    /**
     * fee is in hundredths and is shown only when positive; msg must be non-null because setup
     * calls msg.length().
     */
    public ActionDialog(Context context, int fee, String msg) {
        super(context);
        setup(context, fee, msg);
    }

    @Override
    public void setTitle(CharSequence title) {
        // An empty title is ignored, and title must be non-null. titleText is assigned only on the
        // fallback path, so on the main layout path this call changes nothing.
        if (title.length() > 0) {
            if (titleText != null) {
                titleText.setText(title);
            }
        }
    }

    public void setup(Context parentContext, int fee, String msg) {
        // getIdentifier returns 0 when no resource has this name, and that 0 sends setup into the
        // fallback branch below.
        int layout = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 48), Base64DecryptUtils.decrypt(new byte[]{}, 238), getContext().getPackageName());
        mode = PrefsUtils.getInt(Base64DecryptUtils.decrypt(new byte[]{}, 248), Base64DecryptUtils.decrypt(new byte[]{}, 201), 0);
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 179), Base64DecryptUtils.decrypt(new byte[]{}, 105) + mode + HexDecryptUtils.decrypt(new byte[]{}, 219) + fee);
        if (layout > 0) {
            // Inflating with a null parent means the root has no layout params yet; setContentView
            // at the end supplies them.
            RelativeLayout root = (RelativeLayout) LayoutInflater.from(getContext()).inflate(layout, null);
            int bodyId = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 106), HexDecryptUtils.decrypt(new byte[]{}, 0), getContext().getPackageName());
            int iconId = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 135), HexDecryptUtils.decrypt(new byte[]{}, 132), getContext().getPackageName());

            bodyLayout = root.findViewById(bodyId);
            iconView = root.findViewById(iconId);

            int msgId = getContext().getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 71), HexDecryptUtils.decrypt(new byte[]{}, 16), getContext().getPackageName());
            messageText = root.findViewById(msgId);

            int priceId = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 213), HexDecryptUtils.decrypt(new byte[]{}, 52), getContext().getPackageName());
            priceText = root.findViewById(priceId);

            int leftId = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 0), Base64DecryptUtils.decrypt(new byte[]{}, 242), getContext().getPackageName());
            leftButton = root.findViewById(leftId);

            int rightId = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 97), Base64DecryptUtils.decrypt(new byte[]{}, 198), getContext().getPackageName());
            rightButton = root.findViewById(rightId);

            int closeId = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 76), HexDecryptUtils.decrypt(new byte[]{}, 11), getContext().getPackageName());
            closeIcon = root.findViewById(closeId);

            int sectionAid = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 114), Base64DecryptUtils.decrypt(new byte[]{}, 156), getContext().getPackageName());
            sectionAId = sectionAid;
            int sectionBid = getContext().getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 24), HexDecryptUtils.decrypt(new byte[]{}, 209), getContext().getPackageName());
            sectionBId = sectionBid;

            sectionA = root.findViewById(sectionAid);
            sectionB = root.findViewById(sectionBid);
            // Mode 0 puts section B under section A and mode 1 puts A under B, each with a dp(…,
            // 10) top gap. New params replace the XML ones, so any other rules those views had in
            // XML are dropped.
            if (mode == 0) {
                RelativeLayout.LayoutParams sectionBParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                sectionBParams.addRule(RelativeLayout.BELOW, sectionAid);
                sectionBParams.topMargin = DensityUtils.dp(parentContext, 10);
                sectionB.setLayoutParams(sectionBParams);
            } else if (mode == 1) {
                RelativeLayout.LayoutParams sectionAParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                sectionAParams.addRule(RelativeLayout.BELOW, sectionBid);
                sectionAParams.topMargin = DensityUtils.dp(parentContext, 10);
                sectionA.setLayoutParams(sectionAParams);
            }

            // The fee is divided by 100 as a double before formatting: a fee of 1250 is passed to
            // the formatter as 12.5, then a fixed suffix string is appended. A fee of 0 or less
            // leaves the price text as the layout sets it.
            if (fee > 0) {
                DecimalFormat decimalFormat = new DecimalFormat(HexDecryptUtils.decrypt(new byte[]{}, 28));
                if (priceText != null) {
                    priceText.setText(decimalFormat.format((double) fee / 100) + HexDecryptUtils.decrypt(new byte[]{}, 101));
                }
            }
            if (msg.length() > 0) {
                if (messageText != null) {
                    messageText.setText(msg);
                    // Horizontal scrolling with a repeat limit of -1 lets a long message scroll
                    // sideways and repeat with no end. The view is made focusable and given focus
                    // here, and the click listener below asks for focus again after each tap.
                    messageText.setHorizontallyScrolling(true);
                    messageText.setMarqueeRepeatLimit(-1);
                    messageText.setClickable(true);
                    messageText.setFocusableInTouchMode(true);
                    messageText.requestFocus();
                    messageText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            messageText.setClickable(true);
                            messageText.setFocusableInTouchMode(true);
                            messageText.requestFocus();
                        }
                    });
                }
            }
            // The close icon, left button and right button are used without null checks here, so
            // the main layout must contain all three ids.
            closeIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });
            // The wrapper reads leftListener at click time rather than capturing it, which is why
            // setLeftListener can swap or clear the handler at any point.
            leftButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (leftListener != null) {
                        leftListener.onClick(v);
                    }
                }
            });
            rightButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (rightListener != null) {
                        rightListener.onClick(v);
                    }
                }
            });
            DisplayMetrics dm = new DisplayMetrics();
            // The dialog's window already exists at construction time, so the display can be
            // queried here, before any content view is set.
            Display d = ActionDialog.this.getWindow().getWindowManager().getDefaultDisplay();
            d.getMetrics(dm);
            int screenWidth = dm.widthPixels;
            int screenHeight = dm.heightPixels;
            int iconHeight = DensityUtils.dp(getContext(), 60);
            int bodySize = DensityUtils.dp(getContext(), 350);
            Logger.log(Base64DecryptUtils.decrypt(new byte[]{}, 23), HexDecryptUtils.decrypt(new byte[]{}, 94) + bodySize + Base64DecryptUtils.decrypt(new byte[]{}, 158) + screenWidth + HexDecryptUtils.decrypt(new byte[]{}, 217) + screenHeight);
            // Wider than tall selects the landscape sizing. The dp(…, 350) result is capped at the
            // screen height so the body cannot be taller than the screen.
            if (screenWidth > screenHeight) {
                if (bodySize > screenHeight) {
                    bodySize = screenHeight;
                }
                // Body width is bodySize minus the icon height, and its height is 10 dp smaller
                // again. For example, with bodySize 700 and iconHeight 120 the body is 580 wide
                // and 580 minus dp(…, 10) high, centered in the root.
                RelativeLayout.LayoutParams bodyParams = new RelativeLayout.LayoutParams(bodySize - iconHeight, bodySize - iconHeight - DensityUtils.dp(getContext(), 10));
                bodyParams.bottomMargin = -iconHeight;
                bodyParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                bodyLayout.setLayoutParams(bodyParams);
                Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 25), Base64DecryptUtils.decrypt(new byte[]{}, 20) + bodySize);
                Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 150), HexDecryptUtils.decrypt(new byte[]{}, 113) + iconHeight);
                int iconPad = DensityUtils.dp(getContext(), 70);
                // The icon width is bodySize less twice the 70 dp pad. With bodySize 700 and a pad
                // of 140 that gives 420. A negative bottom margin on a view placed ABOVE the body
                // pulls the icon down so it overlaps the body's top edge.
                final RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(bodySize - iconPad * 2, iconHeight);
                iconParams.bottomMargin = DensityUtils.dp(getContext(), -34);
                iconParams.topMargin = DensityUtils.dp(getContext(), 10);
                iconParams.addRule(RelativeLayout.ABOVE, bodyId);
                iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                iconView.setLayoutParams(iconParams);
                int closeSize = DensityUtils.dp(getContext(), 40);
                // The close icon is a square of dp(…, 40) placed to the right of the icon view,
                // with small left and top offsets. Because it is anchored to iconId, it moves
                // whenever the icon is resized.
                final RelativeLayout.LayoutParams xIconParams = new RelativeLayout.LayoutParams(closeSize, closeSize);
                xIconParams.addRule(RelativeLayout.RIGHT_OF, iconId);
                xIconParams.leftMargin = DensityUtils.dp(getContext(), 10);
                xIconParams.topMargin = DensityUtils.dp(getContext(), 18);
                closeIcon.setLayoutParams(xIconParams);
            } else {
                // In portrait the body fills the width minus a 30 dp margin on each side and has a
                // fixed height of bodySize. The close icon keeps its layout from the XML here.
                int bodyPad = DensityUtils.dp(getContext(), 30);
                final RelativeLayout.LayoutParams bodyParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bodySize);
                bodyParams.rightMargin = bodyPad;
                bodyParams.leftMargin = bodyPad;
                bodyParams.addRule(RelativeLayout.CENTER_IN_PARENT);
                bodyLayout.setLayoutParams(bodyParams);

                int iconPad = DensityUtils.dp(getContext(), 70);
                final RelativeLayout.LayoutParams iconParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, iconHeight);
                iconParams.rightMargin = iconPad;
                iconParams.leftMargin = iconPad;
                iconParams.bottomMargin = DensityUtils.dp(getContext(), -22);
                iconParams.addRule(RelativeLayout.ABOVE, bodyId);
                iconParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
                iconView.setLayoutParams(iconParams);
            }

            // Android requires window features to be requested before content is added, so this
            // call has to come before setContentView.
            requestWindowFeature(Window.FEATURE_NO_TITLE);
            setContentView(root, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            Window window = getWindow();
            if (window != null) {
                // The dim is removed and the background made transparent, and the window fills the
                // screen. The full-screen root then acts as an invisible frame, and the centered
                // body is the only visible panel.
                window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                window.getDecorView().setPadding(0, 0, 0, 0);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                window.setDimAmount(0.0f);
            }
        } else {
            // This fallback runs only when the first layout name does not resolve. It uses
            // parentContext for resources and the package name instead of the dialog's own
            // context.
            String packageName = parentContext.getPackageName();
            Window dialogWindow = getWindow(); //获取显示对话框的显示对象，即window
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            dialogWindow.setGravity(Gravity.CENTER); //居中
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setAttributes(lp);


            int styleId = parentContext.getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 10), HexDecryptUtils.decrypt(new byte[]{}, 12), packageName);
            final ViewGroup localViewGroup = (ViewGroup) LayoutInflater.from(parentContext).inflate(styleId, null);
            // This view is found through the generated R class rather than by name, so it must
            // exist in the fallback layout or setText will throw.
            TextView kftv = localViewGroup.findViewById(R.id.txt_kfdh);
            kftv.setText(Base64DecryptUtils.decrypt(new byte[]{}, 41));

            setContentView(localViewGroup);
            // Each findViewById call from here on searches the dialog's content, so they all have
            // to stay after setContentView; called any earlier, they would return null.
            int dialogResId = parentContext.getResources().getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 197), Base64DecryptUtils.decrypt(new byte[]{}, 146), packageName);
            getWindow().setBackgroundDrawableResource(dialogResId);

            if (fee > 0) {
                DecimalFormat decimalFormat = new DecimalFormat(Base64DecryptUtils.decrypt(new byte[]{}, 85));
                Resources res = parentContext.getResources();
                int id = res.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 68), HexDecryptUtils.decrypt(new byte[]{}, 127), parentContext.getPackageName());
                TextView feeView = findViewById(id);
                if (feeView != null) {
                    // Uses the same hundredths-to-decimal conversion as the main path, with its
                    // own format pattern and suffix string.
                    feeView.setText(decimalFormat.format((double) fee / 100) + Base64DecryptUtils.decrypt(new byte[]{}, 34));
                }
            }
            if (msg.length() > 0) {
                Resources res = parentContext.getResources();
                int id = res.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 109), HexDecryptUtils.decrypt(new byte[]{}, 74), parentContext.getPackageName());
                TextView msgView = findViewById(id);
                if (msgView != null) {
                    msgView.setHorizontallyScrolling(true);
                    msgView.setMarqueeRepeatLimit(-1);
                    msgView.setClickable(true);
                    msgView.setFocusableInTouchMode(true);
                    msgView.requestFocus();
                    msgView.setText(msg);
                }
            }
            Resources res = parentContext.getResources();
            int id = res.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 188), Base64DecryptUtils.decrypt(new byte[]{}, 161), parentContext.getPackageName());
            // The progress views are bound only on this path, and setProgress depends on
            // progressText being non-null.
            progressText = findViewById(id);

            res = parentContext.getResources();
            id = res.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 138), HexDecryptUtils.decrypt(new byte[]{}, 131), parentContext.getPackageName());
            progressIcon = findViewById(id);

            res = parentContext.getResources();
            id = res.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 103), Base64DecryptUtils.decrypt(new byte[]{}, 190), parentContext.getPackageName());
            // This button only dismisses the dialog. Unlike the two action buttons, it has no
            // listener field behind it.
            ImageButton btnKf = findViewById(id);
            if (btnKf != null) {
                btnKf.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dismiss();
                    }
                });
            }

            res = parentContext.getResources();
            id = res.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 45), HexDecryptUtils.decrypt(new byte[]{}, 238), parentContext.getPackageName());
            leftButton = findViewById(id);
            if (leftButton != null) {
                leftButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (leftListener != null) {
                            leftListener.onClick(v);
                        }
                    }
                });
            }
            // Both action buttons start hidden on this path and are made visible only when
            // setLeftListener or setRightListener is given a non-null listener.
            leftButton.setVisibility(View.GONE);

            res = parentContext.getResources();
            id = res.getIdentifier(HexDecryptUtils.decrypt(new byte[]{}, 249), Base64DecryptUtils.decrypt(new byte[]{}, 228), parentContext.getPackageName());
            rightButton = findViewById(id);
            if (rightButton != null) {
                rightButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (rightListener != null) {
                            rightListener.onClick(v);
                        }
                    }
                });
            }
            rightButton.setVisibility(View.GONE);
            res = parentContext.getResources();
            id = res.getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 249), Base64DecryptUtils.decrypt(new byte[]{}, 29), parentContext.getPackageName());
            // titleText is bound here and only here, which is what gives setTitle any effect.
            titleText = findViewById(id);
        }
    }

    /**
     * Takes a fraction and shows it as a whole percentage between two fixed strings, truncating
     * the value: 0.42 shows 42 and 0.999 shows 99. Values of 0 or less, or a missing progressText,
     * leave the views unchanged. Once shown, the views are never hidden again by this method.
     */
    public void setProgress(float progress) {
        if (progress > 0 && progressText != null) {
            progressText.setText(Base64DecryptUtils.decrypt(new byte[]{}, 84) + (int) (progress * 100) + HexDecryptUtils.decrypt(new byte[]{}, 184));
            progressText.setVisibility(View.VISIBLE);
            progressIcon.setVisibility(View.VISIBLE);
        }
    }

    /**
     * A null listener hides the button and a non-null one shows it, so a caller can drop an action
     * by passing null. The click wrapper set in setup picks up the stored value on the next click.
     */
    public void setLeftListener(View.OnClickListener listener) {
        leftButton.setVisibility((listener == null) ? View.GONE : View.VISIBLE);
        leftListener = listener;
    }

    /**
     * Mirrors setLeftListener for the right button, which shares the same rule that null hides it
     * and anything else shows it.
     */
    public void setRightListener(View.OnClickListener listener) {
        rightButton.setVisibility((listener == null) ? View.GONE : View.VISIBLE);
        rightListener = listener;
    }

}
