// Part of the Mi ad mediation SDK stand-in (vendor SDK, not served here): the plain view each stand-in ad
// shows, a coloured panel naming the ad, with a close button in its corner.
package com.xiaomi.ad.mediation;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class PlainAdView extends FrameLayout {
    public final TextView body;
    public final TextView close;

    public PlainAdView(Context context, String text, int color, String closeText) {
        super(context);
        setBackgroundColor(color);
        body = new TextView(context);
        body.setText(text);
        body.setTextColor(Color.WHITE);
        body.setTextSize(18);
        body.setGravity(Gravity.CENTER);
        addView(body, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        close = new TextView(context);
        close.setText(closeText);
        close.setTextColor(Color.WHITE);
        close.setBackgroundColor(Color.DKGRAY);
        close.setPadding(16, 4, 16, 4);
        addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
    }

    public void remove() {
        ViewGroup parent = (ViewGroup) getParent();
        if (parent != null) {
            parent.removeView(this);
        }
    }

    public boolean isShowing() {
        return getParent() != null && getVisibility() == View.VISIBLE;
    }
}
