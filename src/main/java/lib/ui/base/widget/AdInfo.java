package lib.ui.base.widget;

import android.app.Activity;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

// The picture of the app's drawable resource of the given name
public class AdInfo extends BitmapDrawable {

    public AdInfo(Activity activity, String name) {
        super(activity.getResources(), BitmapFactory.decodeResource(activity.getResources(),
                activity.getResources().getIdentifier(name, "drawable", activity.getPackageName())));
    }
}
