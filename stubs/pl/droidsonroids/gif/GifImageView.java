// Stand-in for android-gif-drawable's GifImageView (pl.droidsonroids.gif): the real one decodes GIFs with its own
// native library, which does not load on the JVM that runs this build. Here it is a plain ImageView, which shows
// the drawable it is given without animation.
package pl.droidsonroids.gif;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GifImageView extends ImageView {
    public GifImageView(Context context) {
        super(context);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
