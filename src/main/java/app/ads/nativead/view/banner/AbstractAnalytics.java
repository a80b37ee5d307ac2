/*
 * Builds a native banner ad view from three children, a media container, a plain background view
 * and a text view, stacked inside a root frame. initViews creates the children, gives them
 * resource ids and hands a ViewBinder over rootLayout to the inherited holder; the fields stay
 * null until it runs, so it must come before the other overrides. bindData reads a JSON asset
 * holding a creative array and a creative box, sizes this view to their common bounding box and
 * places each child relative to that box's top-left corner, then pins the logo into the container.
 * setImageViewParams and setMediaViewParams fill the container with the ad's image or media view.
 */
package app.ads.nativead.view.banner;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.fy.qxds.net.mi.R;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.cache.asset.loader.AssetConfigLoader;
import app.cache.asset.loader.Logger;
import app.ads.nativead.view.AdViewHolder;
import app.ads.nativead.view.NativeAdView;
import app.ads.nativead.view.base.BaseNativeAdView;

public class AbstractAnalytics extends BaseNativeAdView {

    public FrameLayout rootLayout;
    public FrameLayout container;
    public View bgView;
    public TextView textView;
    public LinearLayout logoLayout;

    /**
     * Only passes the context and ad info to the base class and logs the ad info; no views exist
     * until initViews runs.
     */
    public AbstractAnalytics(@NonNull Context context, NativeAdView adInfo) {
        super(context, adInfo);
        Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 16), Base64DecryptUtils.decrypt(new byte[]{}, 175) + adInfo);

    }

    /**
     * Adds a new ImageView to the container on each call, so calling it twice stacks two images.
     * FIT_CENTER keeps the bitmap's aspect ratio inside the full-size, centred frame.
     */
    @Override
    public void setImageViewParams(Bitmap bitmap) {
        // 设置图片布局参数
        ImageView imageView = new ImageView(getContext());
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setId(R.id.rrz);
        imageView.setImageBitmap(bitmap);
        FrameLayout.LayoutParams mediaLayoutParams =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        mediaLayoutParams.gravity = Gravity.CENTER;
        container.addView(imageView, mediaLayoutParams);
    }

    /**
     * Puts the given media view into the container at full size, centred; the container must
     * already exist from initViews.
     */
    @Override
    public void setMediaViewParams(View view) {
        // 设置媒体视图布局参数
        FrameLayout.LayoutParams containerLayoutParams =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        containerLayoutParams.gravity = Gravity.CENTER; // 居中
        container.addView(view, containerLayoutParams);
    }

    /**
     * Always returns true, even when the asset cannot be parsed; in that case the children keep
     * their earlier layout params and only the logo and viewList steps run.
     */
    @Override
    public boolean bindData() {
        try {
            // 读取并解析JSON
            String jsonStr = AssetConfigLoader.readAsset(Base64DecryptUtils.decrypt(new byte[]{}, 120));

            JSONObject adJson = new JSONObject(jsonStr);
            Logger.d(HexDecryptUtils.decrypt(new byte[]{}, 111), Base64DecryptUtils.decrypt(new byte[]{}, 140) + jsonStr);

            // A missing key gives null from optJSONObject or optJSONArray, which sends the code
            // past the whole positioning block.
            JSONObject creativeBox = adJson.optJSONObject(Base64DecryptUtils.decrypt(new byte[]{}, 127));
            JSONArray creativeArray = adJson.optJSONArray(HexDecryptUtils.decrypt(new byte[]{}, 240));
            if (creativeArray != null && creativeArray.length() > 0 && creativeBox != null) {

                // Entry 0 supplies the background view's geometry and colour. Entry 1, if present,
                // supplies the text view's geometry and colour.
                JSONObject defaultCreative = creativeArray.optJSONObject(0);
                JSONObject activeCreative = null;
                if (creativeArray.length() > 1) {
                    activeCreative = creativeArray.optJSONObject(1);
                    if (activeCreative != null) {
                        String textBg = activeCreative.optString(HexDecryptUtils.decrypt(new byte[]{}, 170));
                        // The colour string must be non-empty and pass the substring check before
                        // Color.parseColor is called.
                        if (!TextUtils.isEmpty(textBg) && textBg.contains(HexDecryptUtils.decrypt(new byte[]{}, 109))) {
                            textView.setBackgroundColor(Color.parseColor(textBg));
                        }
                    }
                }

                // 默认creative属性
                String bgColor = defaultCreative.optString(Base64DecryptUtils.decrypt(new byte[]{}, 93));
                if (!TextUtils.isEmpty(bgColor) && bgColor.contains(HexDecryptUtils.decrypt(new byte[]{}, 210))) {
                    bgView.setBackgroundColor(Color.parseColor(bgColor));
                }

                // optInt yields 0 for an absent key, so a missing coordinate or size places that
                // view at 0 with zero extent.
                int defaultX = defaultCreative.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 154));
                int defaultY = defaultCreative.optInt(HexDecryptUtils.decrypt(new byte[]{}, 22));
                int defaultWidth = defaultCreative.optInt(HexDecryptUtils.decrypt(new byte[]{}, 3));
                int defaultHeight = defaultCreative.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 201));
                int maxRight = defaultX + defaultWidth;
                int maxBottom = defaultY + defaultHeight;

                // textView（Creative 2）属性
                int creative2X = defaultX, creative2Y = defaultY, creative2W = defaultWidth, creative2H = defaultHeight;
                if (activeCreative != null) {
                    creative2X = activeCreative.optInt(HexDecryptUtils.decrypt(new byte[]{}, 66));
                    creative2Y = activeCreative.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 232));
                    creative2W = activeCreative.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 128));
                    creative2H = activeCreative.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 40));
                    int creative2Right = creative2X + creative2W;
                    int creative2Bottom = creative2Y + creative2H;
                    if (creative2Right > maxRight) maxRight = creative2Right;
                    if (creative2Bottom > maxBottom) maxBottom = creative2Bottom;
                }

                // container（creativeBox）属性
                int containerX = creativeBox.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 32));
                int containerY = creativeBox.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 254));
                int containerWidth = creativeBox.optInt(HexDecryptUtils.decrypt(new byte[]{}, 115));
                int containerHeight = creativeBox.optInt(Base64DecryptUtils.decrypt(new byte[]{}, 34));
                int containerRight = containerX + containerWidth;
                int containerBottom = containerY + containerHeight;
                if (containerRight > maxRight) maxRight = containerRight;
                if (containerBottom > maxBottom) maxBottom = containerBottom;

                // The group is the union of the three rectangles. Example: default (10,20,100,50),
                // second (0,40,80,60), box (30,10,50,50) give left 0, top 10, right 110, bottom
                // 100, so the group is 110 by 90.
                int groupLeft = Math.min(Math.min(defaultX, creative2X), containerX);

                int groupTop = Math.min(Math.min(defaultY, creative2Y), containerY);

                int groupRight = Math.max(Math.max(maxRight, containerRight), Math.max(maxRight, containerRight));
                int groupBottom = Math.max(Math.max(maxBottom, containerBottom), Math.max(maxBottom, containerBottom));
                int groupWidth = groupRight - groupLeft;
                int groupHeight = groupBottom - groupTop;

                // These params size and offset this view itself inside its parent, using the
                // group's absolute top-left as margins.
                FrameLayout.LayoutParams groupLp = new FrameLayout.LayoutParams(groupWidth, groupHeight);
                groupLp.topMargin = groupTop;
                groupLp.leftMargin = groupLeft;
                this.setLayoutParams(groupLp);
                //设置各view相对分组左上角的位置
                FrameLayout.LayoutParams defaultLp = new FrameLayout.LayoutParams(defaultWidth, defaultHeight);
                // Each child's margin is its absolute position minus the group origin; in the
                // example the background view sits at left 10, top 10.
                defaultLp.topMargin = defaultY - groupTop;
                defaultLp.leftMargin = defaultX - groupLeft;
                bgView.setLayoutParams(defaultLp);
                FrameLayout.LayoutParams creative2Lp = new FrameLayout.LayoutParams(creative2W, creative2H);
                creative2Lp.topMargin = creative2Y - groupTop;
                creative2Lp.leftMargin = creative2X - groupLeft;
                textView.setLayoutParams(creative2Lp);
                FrameLayout.LayoutParams containerLp = new FrameLayout.LayoutParams(containerWidth, containerHeight);
                containerLp.topMargin = containerY - groupTop;
                containerLp.leftMargin = containerX - groupLeft;
                container.setLayoutParams(containerLp);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // 设置广告logo位置（固定右下角）
        FrameLayout.LayoutParams logoParams = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // The logo goes inside the container, so it follows the container's rectangle rather than
        // the whole group.
        logoParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
        container.addView(logoLayout, logoParams);
        setGGLogo(logoLayout);

        // All three children are appended to the inherited viewList after layout, whether or not
        // parsing succeeded.
        viewList.add(bgView);
        viewList.add(container);
        viewList.add(textView);
        return true;
    }

    @Override
    public String getAdType() {
        // Returns a constant type identifier built by the hex helper on every call.
        return HexDecryptUtils.decrypt(new byte[]{}, 55);
    }

    @Override
    public void initViews() {
        container = new FrameLayout(getContext());
        bgView = new View(getContext());
        textView = new TextView(getContext());
        rootLayout = new FrameLayout( getContext());
        logoLayout = new LinearLayout(getContext());
        logoLayout.setOrientation(LinearLayout.HORIZONTAL);

        // 通过布局容器进行布局
        rootLayout.addView(container);
        rootLayout.addView(bgView);
        rootLayout.addView(textView);
        this.addView(rootLayout,  new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));

        container.setId(R.id.g35);
        bgView.setId(R.id.f_o);
        textView.setId(R.id.m2g);
        // Both overlay views start transparent so the container shows through until bindData
        // applies configured colours.
        bgView.setBackgroundColor(Color.TRANSPARENT);
        textView.setBackgroundColor(Color.TRANSPARENT);
        logoLayout.setId(R.id.kdh);

        // The binder looks up views by these ids inside rootLayout, so they must match the ids set
        // just above; logoLayout is only attached to the container later, in bindData.
        AdViewHolder.ViewBinder binder = new AdViewHolder.ViewBinder(rootLayout);
        binder.setTextViewId(R.id.m2g);
        binder.setMediaContainerId(R.id.g35);
        binder.setLogoLayoutId(R.id.kdh);
        this.holder = binder;
    }

}
