/*
 * Builds a banner ad view from an inflated content layout and a separately inflated bottom bar
 * holding the title, description and button texts taken from adInfo. initViews must run first,
 * because it assigns adView, imageView and iconImageView, and the image and media setters write
 * into them. For a static image, setImageViewParams keeps a mutable RGB_565 copy. loadBackground
 * lays a center-cropped background and a frame drawable under the fitted image. onDestroy recycles
 * whichever bitmap the field holds last.
 */
package app.ads.nativead.view.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.adview.AdContainerLayout;
import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.bumptech.glide.Glide;
import com.fy.qxds.net.mi.R;

import app.image.cache.ImageCache.LoadListener;
import app.cache.asset.loader.Logger;
import app.ads.nativead.view.AdViewHolder;
import app.ads.nativead.view.NativeAdView;
import app.ads.nativead.view.base.BaseAdView;

public class AdSdk extends BaseAdView {
    private static final String TAG = AdSdk.class.getSimpleName();

    /**
     * Container found by R.id.sk5 in the content layout; every picture, media view, frame overlay
     * and fallback color is placed in it.
     */
    private AdContainerLayout adView;
    private ImageView iconImageView;
    private ImageView imageView;
    private View.OnClickListener clickListener;
    private RelativeLayout bottomView;
    private View contentView;
    /**
     * Holds either the copy made in setImageViewParams or a bitmap later delivered by the async
     * load, so onDestroy frees the one written last.
     */
    private Bitmap bitmap;

    public AdSdk(@NonNull Context context, NativeAdView adInfo) {
        super(context, adInfo);
    }


    /**
     * 图片类型的布局
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // Foreground image; it is added to adView only after loadBackground, so it is drawn over
        // the background and frame.
        ImageView ivImage = new ImageView(getContext());
        ivImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
        ivImage.setImageBitmap(bitmap);
        ivImage.setId(R.id.rrz);
        // imageView belongs to the bottom bar, so the same picture also appears there.
        imageView.setImageBitmap(bitmap);

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        FrameLayout.LayoutParams imageContainerParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        imageContainerParams.gravity = Gravity.CENTER;
        // Below 150 px on either side, the image keeps its pixel size and sits centered; for
        // example, a 120x300 bitmap gets 120x300 params, while 400x300 stays MATCH_PARENT.
        if (bitmapWidth < 150 || bitmapHeight < 150) {
            imageContainerParams.width = bitmapWidth;
            imageContainerParams.height = bitmapHeight;
        }
        // The parameter is reassigned to a mutable 16-bit copy; ivImage above still shows the
        // original, and only the copy is stored and used as background.
        bitmap = bitmap.copy(Bitmap.Config.RGB_565, true);
        this.bitmap = bitmap;
        // Passing the non-null copy means loadBackground takes its direct branch and starts no
        // network load.
        loadBackground(adView, bitmap);
        adView.addView(ivImage, imageContainerParams);
    }

    @Override
    public void setMediaViewParams(View view) {
        FrameLayout.LayoutParams imageContainerParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        adView.addView(view, imageContainerParams);
        // The media view fills the container, and the bottom bar image is fetched by URL only when
        // one is present.
        if (!TextUtils.isEmpty(adInfo.getImageUrl())) {
            Glide.with(view.getContext()).load(adInfo.getImageUrl()).into(imageView);
        }
    }

    @Override
    public boolean isAdVisible() {
        // Always reports visible; this view needs no layout step like the one in HttpResponse.
        return true;
    }

    @Override
    public String getTitleText() {
        return HexDecryptUtils.decrypt(new byte[]{}, 238);
    }

    @Override
    public void initViews() {
        // Content layout inflated without a parent; it is attached to this view at the end of
        // initViews.
        contentView = View.inflate(getContext(), R.layout.lgg, null);
        AdViewHolder.ViewBinder holder = new AdViewHolder.ViewBinder(contentView);
        holder.bindAdView(R.id.sk5);
        viewHolder = holder;
        adView = contentView.findViewById(R.id.sk5);
        iconImageView = contentView.findViewById(R.id.lzf);

        // The bottom bar is inflated but not added here; callers reach it through getBottomView.
        bottomView = (RelativeLayout) View.inflate(getContext(), R.layout.ybd, null);
        TextView tvTitle = bottomView.findViewById(R.id.tv_tittle);
        imageView = bottomView.findViewById(R.id.hz6);
        viewHolder.bindTitle(R.id.tv_tittle);

        TextView tvDesc = bottomView.findViewById(R.id.tv_desc);
        viewHolder.bindDesc(R.id.tv_desc);

        TextView tvInstall = bottomView.findViewById(R.id.tv_btn);
        viewHolder.bindButton(R.id.tv_btn);

        viewHolder.bindAdView(R.id.sk5);


        // Texts are copied from adInfo once; later changes to adInfo are not reflected.
        tvTitle.setText(adInfo.getTitle());
        tvDesc.setText(adInfo.getDesc());
        tvInstall.setText(adInfo.getButtonText());
        // The three text views are collected in viewList alongside the base class's other
        // registered views.
        viewList.add(tvTitle);
        viewList.add(tvDesc);
        viewList.add(tvInstall);

        // Without an icon bitmap, the icon view keeps whatever its layout defines.
        if (adInfo.getIcon() != null) {
            iconImageView.setImageBitmap(adInfo.getIcon());
        }
        FrameLayout.LayoutParams imageContainerParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
        imageContainerParams.gravity = Gravity.CENTER;
        addView(contentView, imageContainerParams);
    }


    @Override
    public void onDestroy() {
        // Logs the slot id before base teardown, so dataModel must still be non-null here.
        Logger.error(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 10) + dataModel.getSlotId());
        super.onDestroy();
        // The isRecycled check lets onDestroy run more than once without recycling twice; nulling
        // the field drops the reference.
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
            bitmap = null;
        }
    }

    private void loadBackground(AdContainerLayout adView, Bitmap bitmap) {
        // With a bitmap, the background is built at once; otherwise it falls back to the image URL
        // and then to a plain color.
        if (bitmap != null) {
            int imageWidth = bitmap.getWidth();
            int imageHeight = bitmap.getHeight();


            // 显示图片
            ImageView imageView = createImageView(getContext(), bitmap);
            // 计算图片显示的样式
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            FrameLayout.LayoutParams imageContainerParams =
                    new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
            adView.addView(imageView, imageContainerParams);

            // Added after the background image, so the frame drawable is stretched over it by
            // FIT_XY.
            ImageView frameImage = new ImageView(getContext());
            frameImage.setScaleType(ImageView.ScaleType.FIT_XY);
            frameImage.setImageResource(R.drawable.o80);
            FrameLayout.LayoutParams frameImageParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            adView.addView(frameImage, frameImageParams);
        } else {
            String imageUrl = getImageUrl();
            if (!TextUtils.isEmpty(imageUrl)) {
                // Placeholder with no bitmap, filled in by the load callback below; the frame is
                // again stacked on top.
                ImageView imageView = createImageView(getContext(), null);
                FrameLayout.LayoutParams imageParams = new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT
                );
                imageParams.gravity = Gravity.CENTER;
                adView.addView(imageView, imageParams);

                ImageView frameImage = new ImageView(getContext());
                frameImage.setScaleType(ImageView.ScaleType.FIT_XY);
                frameImage.setImageResource(R.drawable.o80);
                FrameLayout.LayoutParams frameImageParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                adView.addView(frameImage, frameImageParams);
                loadImage(imageUrl, new LoadListener() {
                    @Override
                    public void onBitmapLoaded(String url, Bitmap bitmap) {
                        // A null dataModel ends the callback before touching adView or the bitmap
                        // field.
                        if (dataModel == null) {
                            Logger.error(HexDecryptUtils.decrypt(new byte[]{}, 1), Base64DecryptUtils.decrypt(new byte[]{}, 55));
                            return;
                        }
                        // A successful call without a bitmap is treated like a failure and shows a
                        // solid color instead.
                        if (bitmap == null) {
                            Logger.info(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 17));
                            adView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 154)));
                        } else {
                            Logger.info(TAG, Base64DecryptUtils.decrypt(new byte[]{}, 111));
                            // Stored so onDestroy can recycle it along with the view.
                            AdSdk.this.bitmap = bitmap;
                            imageView.setImageBitmap(AdSdk.this.bitmap);
                        }
                    }

                    @Override
                    public void onLoadFailed(String url, String errorMsg) {
                        if (dataModel == null) {
                            Logger.error(Base64DecryptUtils.decrypt(new byte[]{}, 65), Base64DecryptUtils.decrypt(new byte[]{}, 230));
                            return;
                        }
                        Logger.info(TAG, HexDecryptUtils.decrypt(new byte[]{}, 105) + errorMsg);
                        // Color.parseColor throws IllegalArgumentException if the decoded text is
                        // not a valid color.
                        adView.setBackgroundColor(Color.parseColor(HexDecryptUtils.decrypt(new byte[]{}, 142)));
                    }

                });
            } else {
                // No bitmap and no URL: only a background color is shown.
                adView.setBackgroundColor(Color.parseColor(Base64DecryptUtils.decrypt(new byte[]{}, 47)));
            }
        }
        // Logged on every path, including before an async load completes.
        Logger.info(TAG, HexDecryptUtils.decrypt(new byte[]{}, 240));
    }

    public RelativeLayout getBottomView() {
        return bottomView;
    }
}
