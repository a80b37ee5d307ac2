/*
 * Wraps one View, exposed both as a public field and through getView.
 */
package app.ads.nativead.view;

import android.view.View;

public class AdInfo {
    public View view;

    public AdInfo(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
