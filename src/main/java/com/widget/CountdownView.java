/*
 * A centered TextView that counts down in whole numbers. startCountdown shows the start value at
 * once, and the tick then re-posts itself, decreasing the number until 0 is shown.
 */
package com.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class CountdownView extends TextView {
    private int timeLength;
    private int seconds;
    private int remaining;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            setText(String.valueOf(remaining));
            if (remaining > 0) {
                remaining--;
                // The step is timeLength / seconds in integer math, so setTimeLength must be
                // called first. timeLength 5000 with seconds 5 gives 1000 ms steps, showing 5 down
                // to 0. Seconds 0 just shows 0 and never divides.
                postDelayed(this, timeLength / seconds);
            }
        }
    };

    public CountdownView(Context context) {
        this(context, null);
    }

    public CountdownView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setTimeLength(int timeLength) {
        this.timeLength = timeLength;
    }

    public void startCountdown(int seconds) {
        this.seconds = seconds;
        remaining = seconds;
        // Removing any pending tick first keeps a restart from running two countdown chains at
        // once.
        removeCallbacks(tick);
        post(tick);
    }
}
