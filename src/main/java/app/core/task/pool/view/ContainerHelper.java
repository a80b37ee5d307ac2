/*
 * Detaches a view from its parent through ViewUtils.removeFromParent; it holds no state.
 */
package app.core.task.pool.view;

import android.view.View;

import adsdk.core.base.util.view.ViewUtils;

public final class ContainerHelper {
    private ContainerHelper() {
    }

    public static void detachView(View container) {
        ViewUtils.removeFromParent(container);
    }
}
