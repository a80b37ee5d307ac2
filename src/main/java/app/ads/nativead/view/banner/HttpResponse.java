/*
 * Builds a floating ad card whose position and size come from the data model's config rather than
 * from a layout file. initViews creates a root frame, an ad container and a logo row, but attaches
 * only the root. isAdVisible then sizes and stacks the ad container, the logo, a GIF border and a
 * close button, and places the whole view at configured offsets. The image and media setters fill
 * the ad container, which only appears once isAdVisible has added it.
 */
package app.ads.nativead.view.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import app.core.base.util.display.DensityUtils;
import app.ads.nativead.view.AdViewHolder;
import app.ads.nativead.view.NativeAdView;
import app.ads.nativead.view.base.BaseAdView;

import com.adview.AdContainerLayout;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.fy.qxds.net.mi.R;

import pl.droidsonroids.gif.GifImageView;

public class HttpResponse extends BaseAdView {
    /**
     * Public fields are created in initViews and placed in rootLayout only by isAdVisible.
     */
    public AdContainerLayout adView;
    public LinearLayout logoLayout;
    public FrameLayout rootLayout;


    public HttpResponse(@NonNull Context context, @NonNull NativeAdView adInfo) {
        super(context, adInfo);
    }


    /**
     * 图片类型的布局
     *
     * @param bitmap 图片
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        ImageView ivImage = new ImageView(getContext());
        ivImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivImage.setImageBitmap(bitmap);

        FrameLayout.LayoutParams imageContainerParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        // The image is added with FIT_CENTER, so it keeps its aspect ratio inside the container.
        adView.addView(ivImage, imageContainerParams);
    }

    @Override
    public void setMediaViewParams(View view) {
        FrameLayout.LayoutParams imageContainerParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        adView.addView(view, imageContainerParams);
    }

    /**
     * 真正涉及广告包含的view展示
     */
    @Override
    public boolean isAdVisible() {
        // 通过config配置对应的参数
        int leftMargin = Integer.parseInt(dataModel.getConfig(HexDecryptUtils.decrypt(new byte[]{}, 139)));
        // All four config values go through Integer.parseInt, so a missing or non-numeric entry
        // throws NumberFormatException and nothing is laid out.
        int topMargin = Integer.parseInt(dataModel.getConfig(Base64DecryptUtils.decrypt(new byte[]{}, 135)));
        int width = Integer.parseInt(dataModel.getConfig(HexDecryptUtils.decrypt(new byte[]{}, 163)));
        int height = Integer.parseInt(dataModel.getConfig(Base64DecryptUtils.decrypt(new byte[]{}, 233)));
        int margin = DensityUtils.dp2px(getContext(), 2);
        int imageCloseWH = DensityUtils.dp2px(getContext(), 15);

        // 建立对应的展示模块结构
        FrameLayout.LayoutParams imageContainerParams = new FrameLayout.LayoutParams(width, width * 6 / 5);
        // The ad container is given a 5:6 aspect ratio from the configured width using integer
        // division; for example, width 300 gives 360, and width 7 gives 8.
        imageContainerParams.gravity = Gravity.CENTER;
        imageContainerParams.setMargins(margin, margin, margin, margin);
        // Each call adds the same adView and logoLayout again, which throws IllegalStateException
        // once they have a parent, so this runs once after initViews.
        rootLayout.addView(adView, imageContainerParams);


        // 处理广告打标
        FrameLayout.LayoutParams logoVGParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
        logoVGParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;
        rootLayout.addView(logoLayout, logoVGParams);
        // The logo row is pinned to the bottom-right corner before setGGLogo fills it.
        setGGLogo(logoLayout);

        // 处理广告边框
        GifImageView gifView = new GifImageView(getContext());
        gifView.setScaleType(ImageView.ScaleType.FIT_XY);
        gifView.setBackgroundResource(R.drawable.native_msg_gif_border);
        ViewGroup.LayoutParams borderParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // Added after the container and logo, so the border is drawn over them.
        rootLayout.addView(gifView, borderParams);

        // 处理广告关闭按钮
        ImageView ivClose = new ImageView(getContext());
        ivClose.setImageResource(R.drawable.native_close);
        FrameLayout.LayoutParams closeParams = new FrameLayout.LayoutParams(
                imageCloseWH,
                imageCloseWH);
        closeParams.gravity = Gravity.TOP | Gravity.RIGHT;
        closeParams.setMargins(margin, margin, margin, margin);
        // Added last, so the 15 dp close button sits above the border at the top-right corner,
        // inset 2 dp.
        rootLayout.addView(ivClose, closeParams);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing just runs this view's own onDestroy; nothing else is invoked here.
                HttpResponse.this.onDestroy();
            }
        });

        // 设置视图整体的尺寸和位置
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                width,
                height);
        params.topMargin = topMargin;
        params.leftMargin = leftMargin;
        // The overall size uses the configured height, which can differ from the container's
        // derived width*6/5 height.
        setLayoutParams(params);
        setBackgroundColor(Color.WHITE);
        return true;
    }

    @Override
    public String getTitleText() {
        return Base64DecryptUtils.decrypt(new byte[]{}, 174);
    }

    @Override
    public void initViews() {
        // Fixed ids let the ViewBinder find these views inside rootLayout.
        rootLayout = new FrameLayout(getContext());

        adView = new AdContainerLayout(getContext());
        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);

        rootLayout.setId(R.id.f_o);

        adView.setId(R.id.g35);


        logoLayout.setId(R.id.kdh);

        // Only rootLayout is attached here, and it is the only view registered in viewList.
        addView(rootLayout);
        viewList.add(rootLayout);
        AdViewHolder.ViewBinder holder = new AdViewHolder.ViewBinder(rootLayout);
        holder.bindAdView(R.id.g35);
        // The binder is built on rootLayout, so the bound views must be its descendants by the
        // time it looks them up.
        holder.bindLogo(R.id.kdh);
        viewHolder = holder;
    }
}
