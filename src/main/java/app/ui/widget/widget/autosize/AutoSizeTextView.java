/*
 * A TextView that, on each draw, rescales its text size to fit the width found by the last measure
 * pass minus a margin. The result is clamped between a minimum and a maximum size. Those bounds
 * and the margin come from fixed defaults converted by DensityUtils.toPixels, then from layout
 * attributes, and the setters can change them. onMeasure must run before onDraw has a real width
 * to work with.
 */
package app.ui.widget.widget.autosize;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;
import com.fy.qxds.net.mi.R;

import app.core.base.util.display.DensityUtils;
import app.cache.asset.loader.Logger;

@SuppressLint("AppCompatCustomView")
public class AutoSizeTextView extends TextView {

    /**
     * These initial values are always replaced by initAttributes during construction.
     */
    private float minTextSize = 4.0F;
    private float maxTextSize = 10.0F;
    private float margin = 6.0F;
    private int availableWidth;

    public AutoSizeTextView(Context context) {
        // The constructors chain, so initAttributes runs up to three times; each run rebuilds the
        // same values from scratch.
        this(context, null);
        initAttributes(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initAttributes(context, attrs);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        minTextSize = 8;
        maxTextSize = 14;
        minTextSize = DensityUtils.toPixels(context, minTextSize);
        maxTextSize = DensityUtils.toPixels(context, maxTextSize);
        margin = 6;
        margin = DensityUtils.toPixels(context, margin);
        if (attrs != null) {
            // Result indexes follow this array: index 0 sets the margin, 1 the maximum and 2 the
            // minimum. An attribute that is not set keeps the default.
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[]{R.attr.q_w, R.attr.pfz, R.attr.hc9});
            minTextSize = typedArray.getDimension(2, minTextSize);
            maxTextSize = typedArray.getDimension(1, maxTextSize);
            margin = typedArray.getDimension(0, margin);
            typedArray.recycle();
        }
    }

    /**
     * 测量文本宽度
     *
     * @param paint 画笔
     * @param text  文本
     * @return 文本宽度
     */
    public int measureTextWidth(Paint paint, String text) {
        // Each width is rounded up before summing, so widths 3.2 and 4.1 give 4 + 5 = 9. Null or
        // empty text gives 0.
        if (text != null && text.length() > 0) {
            int len = text.length();
            float[] widths = new float[len];
            paint.getTextWidths(text, widths);
            int textWidth = 0;
            for (int i = 0; i < len; i++) {
                textWidth += (int) Math.ceil(widths[i]);
            }
            return textWidth;
        }
        return 0;
    }


    public float getMargin() {
        return margin;
    }

    public float getMaxTextSize() {
        return maxTextSize;
    }

    public float getMinTextSize() {
        return minTextSize;
    }

    // Scales the text size down to fit the available width, clamped to the min/max sizes.
    @Override
    public void onDraw(Canvas canvas) {
        float textSize = getTextSize();
        float textWidth = measureTextWidth(getPaint(), getText().toString());
        float availableWidth = this.availableWidth;
        if (textWidth > availableWidth) {
            // Size scales by width ratio. For example, size 40 with a width of 300 in an available
            // width of 240 gives 240 / (300 / 40) = 32. Text that already fits keeps its size, and
            // a zero width before the first measure gives 0, which is then raised to the minimum.
            textSize = availableWidth / (textWidth / textSize);
        }
        if (textSize < minTextSize) {
            textSize = minTextSize;
        }
        if (textSize > maxTextSize) {
            textSize = maxTextSize;
        }
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 153), HexDecryptUtils.decrypt(new byte[]{}, 80) + textSize);
        Logger.log(HexDecryptUtils.decrypt(new byte[]{}, 115), Base64DecryptUtils.decrypt(new byte[]{}, 117) + maxTextSize);
        // The size is in pixels, matching the min and max, which are held in converted pixels.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);

        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // Truncated to int; for example, a spec width of 300 with margin 18 gives 282. The value
        // is used by the next onDraw.
        this.availableWidth = (int) (MeasureSpec.getSize(widthMeasureSpec) - margin);
    }

    public void setMargin(float margin) {
        // Takes effect only at the next onMeasure; no layout is requested here.
        this.margin = margin;
    }

    public void setMaxTextSize(float maxTextSize) {
        // Read at the next onDraw; no redraw is requested here.
        this.maxTextSize = maxTextSize;
    }

    public void setMinTextSize(float minTextSize) {
        this.minTextSize = minTextSize;
    }
}
