/*
 * Shows a message passed in the launching Intent in a window pinned to the top of the screen, and
 * closes itself when the message view is tapped or when a touch lands outside the window. onCreate
 * sets orientation and window attributes before calling super.onCreate and inflating the layout,
 * then, in landscape, restyles and re-margins the text view. In other orientations
 * getStatusBarHeight supplies the window's vertical offset. After the text is shown, a boolean
 * flag is written to preferences.
 */
package com.milelia;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.fy.qxds.net.mi.R;

import app.config.remote.ConfigProvider;
import app.core.base.util.display.DensityUtils;
import app.cache.asset.loader.Logger;
import app.cache.asset.loader.PrefsUtils;

/**
 * 1. 显示消息
 * 2. 点击消息 直接关闭 MessageActivity
 */
public class MessageActivity extends Activity {
    /**
     * This holds the Intent extra, which is null when the extra is absent, and TextView then shows
     * empty text.
     */
    public String message;
    public TextView messageView;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // 1. 获取Target Android版本号
        int targetSdkVersion = getApplicationInfo().targetSdkVersion;
        // The remote orientation drives two choices: whether to request it as the screen
        // orientation, and whether to use the landscape or the top-offset layout below.
        int orientation = ConfigProvider.getInstance().getOrientation();
        // 2. 判断运行的Android系统版本号
        if (targetSdkVersion >= Build.VERSION_CODES.P && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O && Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
            Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 31), HexDecryptUtils.decrypt(new byte[]{}, 130));
        } else {
            setRequestedOrientation(orientation);
        }
        // FLAG_NOT_TOUCH_MODAL lets touches outside this window reach the windows behind it.
        // FLAG_WATCH_OUTSIDE_TOUCH still sends an ACTION_OUTSIDE event, which onTouchEvent turns
        // into finish().
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH, WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH);
        Window window = getWindow();
        View view = window.getDecorView();
        view.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams params = window.getAttributes();
        // With gravity TOP, params.y is measured down from the top edge, and these attributes are
        // applied before super.onCreate and setContentView.
        params.gravity = Gravity.TOP;
        params.horizontalMargin = 0;
        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.verticalMargin = 0;
            params.y = 0;
        } else {
            // Outside landscape the window sits just below the status bar; for example, a 72 px
            // status bar gives y = 72.
            params.y = getStatusBarHeight();
        }
        window.setAttributes(params);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e9s);
        // Tapping this view closes the activity.
        findViewById(R.id.wt3).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        message = getIntent().getStringExtra(Base64DecryptUtils.decrypt(new byte[]{}, 225));
        messageView = findViewById(R.id.qjf);

        if (orientation == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            Logger.logInfo(HexDecryptUtils.decrypt(new byte[]{}, 164), HexDecryptUtils.decrypt(new byte[]{}, 199));
            messageView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10.0f);
            messageView.setGravity(Gravity.LEFT);

            // The new RelativeLayout params replace whatever the layout file gave this view,
            // including any alignment rules, so only these width, height and margin values apply.
            RelativeLayout.LayoutParams textParams = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );

            // 设置TextView与父布局的距离
            textParams.leftMargin = DensityUtils.dip2px(this, 10.0f);
            textParams.rightMargin = DensityUtils.dip2px(this, 10.0f);
            textParams.topMargin = DensityUtils.dip2px(this, 2.0f);

            messageView.setLayoutParams(textParams);
        }
        messageView.setText(message);
        // The flag is written only after the text has been set, so it is stored on every
        // successful onCreate.
        PrefsUtils.putBoolean(Base64DecryptUtils.decrypt(new byte[]{}, 102), Base64DecryptUtils.decrypt(new byte[]{}, 52), true);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // 检查MotionEvent的类型
        if (MotionEvent.ACTION_OUTSIDE == event.getAction()) {
            // 窗口外的触摸事件
            finish();
            return true; // 消费该事件
        }
        return super.onTouchEvent(event);
    }



    /**
     * This looks up a dimension resource by name. It returns 0 when getIdentifier finds nothing,
     * and falls back to 30dp only when the lookup throws.
     */
    public int getStatusBarHeight() {
        int result = 0;
        try {
            int resourceId = getResources().getIdentifier(Base64DecryptUtils.decrypt(new byte[]{}, 49), HexDecryptUtils.decrypt(new byte[]{}, 77), HexDecryptUtils.decrypt(new byte[]{}, 214));
            if (resourceId > 0) {
                result = getResources().getDimensionPixelSize(resourceId);
            }
        } catch (Exception ignored) {
            result = DensityUtils.dip2px(this, 30.0f);
        }
        return result;
    }

}
