/*
 * A FrameLayout subclass with only the code and XML-inflation constructors, adding no behavior of
 * its own.
 */
package com.adview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdContainerLayout extends FrameLayout {

    public AdContainerLayout(Context context) {
        super(context);
    }

    public AdContainerLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
