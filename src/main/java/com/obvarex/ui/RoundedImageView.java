/*
 * Draws the view's drawable clipped to a rounded rectangle. At each draw the drawable is turned
 * into a bitmap and wrapped in a clamped BitmapShader. A matrix scales the shader so the bitmap
 * covers the whole view, and the paint fills a round rect the size of the view. The corner radius
 * comes from a styled attribute at construction or from setRadius, and negative values are treated
 * as zero when drawing.
 */
package com.obvarex.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.fy.qxds.net.mi.R;

public class RoundedImageView extends AppCompatImageView {
    //圆角大小
    private int radius = 10;
    public RoundedImageView(Context context) {
        this(context,null);
    }
    private Bitmap drawableToBitmap(Drawable drawable){
       if (drawable instanceof BitmapDrawable){
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // If the drawable reports no intrinsic size (zero or negative), the view's current width
        // or height is used instead.
        int w = drawable.getIntrinsicWidth() <= 0 ? getWidth() : drawable.getIntrinsicWidth();
        int h = drawable.getIntrinsicHeight() <= 0 ? getHeight() : drawable.getIntrinsicHeight();
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return bitmap;
    }
    private Matrix matrix = new Matrix();
    private BitmapShader shader;
    //初始化画笔。BitmapShader的渲染着色器，这里选择CLAMP，即拉伸边界上的颜色将绘制控件剩下的区域。
    //此类将大图放在小大进行裁切，通过matrix进行缩放
    private Paint paint = new Paint();



    @Override
    public void onDraw(Canvas canvas) {
        if (getDrawable() == null) {
            return;
        }
        //防止用户设置负数
        if (radius < 0) {
            // The clamp is written back to the field, so a negative radius stays zero from then
            // on.
            radius = 0;
        }
        Bitmap bitmap=drawableToBitmap(getDrawable());
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader
                .TileMode.CLAMP);
        float scale = 1.f;
        if (bitmap.getWidth() != getWidth() || bitmap.getHeight() != getHeight()) {
            float scaleX = getWidth() * 1f / bitmap.getWidth();
            float scaleY = getHeight() * 1f / bitmap.getHeight();
            // Takes the larger factor so the bitmap covers both dimensions: a 100x50 bitmap in a
            // 200x200 view gives scaleX 2 and scaleY 4, so scale 4 yields 400x200, and since
            // scaling is from the origin the excess on the right is cut off.
            scale = Math.max(scaleX, scaleY);
        }
        matrix.setScale(scale, scale);
        shader.setLocalMatrix(matrix);
        paint.setShader(shader);
        //绘制控件形状的圆角矩形
        RectF rect = new RectF(0, 0, getWidth(), getHeight());
        canvas.drawRoundRect(rect, radius, radius, paint);
    }
    /**
     * Does not invalidate, so the new radius shows only on the next draw.
     */
    public void setRadius(int radius) {
        this.radius = radius;
    }

    public RoundedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setAntiAlias(true);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        TypedArray ta = context.obtainStyledAttributes(attrs, new int[]{R.attr.mnz});
        // Reads the attribute as whole pixels, defaulting to 0 when it is absent.
        radius = ta.getDimensionPixelOffset(0, 0);
        ta.recycle();
    }
}
