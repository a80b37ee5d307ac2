/*
 * Custom view that plays a Movie in a loop. onMeasure scales the movie to the size the parent
 * allows and stores the scale factors and scaled size. onLayout centres that scaled size in the
 * view. onDraw picks the current frame from elapsed time, draws it scaled and schedules the next
 * draw. Callers assign movie and set playing themselves. Nothing is drawn while playing is false
 * or movie is null.
 */
package com.view.gif;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Movie;
import android.graphics.Paint;
import android.os.Build;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;

@SuppressLint("AppCompatCustomView")
public class GifView extends View {

    public Movie movie;
    /*记录动画开始的时间*/
    public long startTime;
    public boolean playing;
    public float scaleX;
    public float scaleY;
    public int measuredMovieWidth;
    public int measuredMovieHeight;
    public float movieX;
    public float movieY;
    public Paint paint;

    public GifView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!playing) {
            return;
        }
        long now = SystemClock.uptimeMillis();
        // Zero means not started, so setting startTime back to 0 restarts the loop at the first
        // frame.
        if (startTime == 0) {
            startTime = now;
        }
        if (movie == null) {
            return;
        }
        paint.setAntiAlias(true);
        int duration = movie.duration();
        if (duration == 0) {
            /*如果是0，就让他1秒循环*/
            duration = 1000;
        }
        /*使用取模运算，就是为了让动画一直循环播放*/
        int relTime = (int) ((now - startTime) % duration);
        // Example: with 2500 ms elapsed and duration 1000, relTime is 500, the frame halfway
        // through the movie.
        movie.setTime(relTime);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // The overload without save flags exists only from API 21, so older devices use the
            // form that takes a flag.
            canvas.saveLayer(0, 0, getWidth(), getHeight(), paint);
        } else {
            canvas.saveLayer(0, 0, getWidth(), getHeight(), paint, Canvas.ALL_SAVE_FLAG);
        }
        /*缩放是有参照的，然后最后还需要恢复参照，所以加上下面两句*/
        canvas.scale(scaleX, scaleY);
        // The position is divided by the scale because the canvas is already scaled. Example:
        // movieX 50 and scaleX 2 draw at 25, which lands at pixel 50.
        movie.draw(canvas, movieX / scaleX, movieY / scaleY);
        canvas.restore();
        // Requests another draw at once, which keeps frames coming for as long as playing stays
        // true.
        invalidate();
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Example: a view 400 wide and a scaled movie 300 wide give movieX 50, centring it.
        movieX = (getWidth() - measuredMovieWidth) / 2f;
        movieY = (getHeight() - measuredMovieHeight) / 2f;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w;
        int h;
        // Without a movie the suggested minimum size is used, and the scale factors and measured
        // movie sizes keep their previous values.
        if (movie == null) {
            w = getSuggestedMinimumWidth();
            h = getSuggestedMinimumHeight();
        } else {
            int movieWidth = movie.width();
            int movieHeight = movie.height();
            int widthMode = MeasureSpec.getMode(widthMeasureSpec);
            float scaleW;
            // Under EXACTLY or AT_MOST the movie is stretched or shrunk to the given width.
            // Example: width 600 and a movie 200 wide give scaleW 3. UNSPECIFIED keeps scale 1.
            if (widthMode != MeasureSpec.UNSPECIFIED) {
                int maximumWidth = MeasureSpec.getSize(widthMeasureSpec);
                if (movieWidth > maximumWidth) {
                    scaleW = (float) maximumWidth / movieWidth;
                } else {
                    scaleW = (float) maximumWidth / movieWidth;
                }
            } else {
                scaleW = 1f;
            }
            int heightMode = MeasureSpec.getMode(heightMeasureSpec);
            float scaleH;
            if (heightMode != MeasureSpec.UNSPECIFIED) {
                int maximumHeight = MeasureSpec.getSize(heightMeasureSpec);
                if (movieHeight > maximumHeight) {
                    scaleH = (float) maximumHeight / movieHeight;
                } else {
                    scaleH = (float) maximumHeight / movieHeight;
                }
            } else {
                scaleH = 1f;
            }
            scaleX = scaleW;
            scaleY = scaleH;
            // The scaled size is truncated to int. It serves as both the measured size and the
            // size onLayout centres.
            w = measuredMovieWidth = (int) (movieWidth * scaleW);
            h = measuredMovieHeight = (int) (movieHeight * scaleH);
        }
        setMeasuredDimension(w, h);
    }
}
