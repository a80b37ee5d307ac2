// Stand-in for androidx.appcompat's AppCompatImageView (AAR): the real one reads its attributes through
// androidx.appcompat.R.styleable, a library R class that this build's aapt does not generate. It is a plain
// ImageView here.
package androidx.appcompat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AppCompatImageView extends ImageView {
    public AppCompatImageView(Context context) {
        super(context);
    }

    public AppCompatImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppCompatImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
