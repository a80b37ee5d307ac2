/*
 * A dialog that reads a code from a text field and passes it to a registered callback when the
 * confirm image is tapped; tapping the close image dismisses it. onCreate builds and binds the
 * views through initViews, then sizes the window and lets a touch outside cancel it. The view
 * fields are assigned only in initViews, so onClick depends on onCreate having run.
 */
package app.core.crash;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.fy.qxds.net.mi.R;

public class CdKeyDialog extends Dialog implements View.OnClickListener {
    public LayoutInflater inflater;
    public ImageView mClose;
    public EditText mCDKeyEt;
    public ImageView mOk;

    /**
     * Optional callback; when it is null, a non-empty code is read and then dropped.
     */
    public OnCdKeyListener listener;

    public interface OnCdKeyListener {
        void startUseCDKey(String cdKey);
    }

    public void setListener(OnCdKeyListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Every tap first fades the tapped view in from fully transparent over 300 ms, before the
        // button's action runs.
        ObjectAnimator.ofFloat(v, View.ALPHA, 0.0f, 1f).setDuration(300).start();
        if (v.getId() == R.id.kgp) {
            //兑换
            String cdKey = mCDKeyEt.getText().toString();
            // An empty field shows a toast and returns without calling the listener; text made
            // only of spaces is not empty and is passed through.
            if (TextUtils.isEmpty(cdKey)) {
                Toast.makeText(getContext(), com.android.lib.string.decrypt.Base64DecryptUtils.decrypt(new byte[]{}, 203), Toast.LENGTH_SHORT).show();
                return;
            }
            if (listener != null) {
                listener.startUseCDKey(cdKey);
            }
        } else if (v.getId() == R.id.glo) {
            //关闭
            dismiss();
        }
    }

    public CdKeyDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initViews();
        // The window width is set to 90% of the display width, so a display 1080 px wide gives a
        // dialog 972 px wide.
        setWidthRatio(0.9f);
        setCanceledOnTouchOutside(true);
    }

    /**
     * 设置宽度占屏幕的比例
     */
    public void setWidthRatio(float ratio) {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // The product is truncated toward zero by the int cast, so any fraction of a pixel is
        // dropped.
        int width = (int) ((double) getContext().getResources().getDisplayMetrics().widthPixels * ratio);
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        params.width = width;
        window.setAttributes(params);
    }

    public void initViews() {
        Context context = getContext();
        this.inflater = (LayoutInflater) context.getSystemService(com.android.lib.string.decrypt.HexDecryptUtils.decrypt(new byte[]{}, 113));
        // The layout is inflated with a null parent, so its root layout params are not applied;
        // the window size comes from setWidthRatio.
        ViewGroup rootView = (ViewGroup) inflater.inflate(R.layout.s30, null);
        mClose = rootView.findViewById(R.id.glo);
        mCDKeyEt = rootView.findViewById(R.id.o94);
        mOk = rootView.findViewById(R.id.kgp);

        mOk.setOnClickListener(this);
        mClose.setOnClickListener(this);
        setContentView(rootView);

        // A transparent window background leaves only the inflated layout's own drawing visible.
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
    }
}
