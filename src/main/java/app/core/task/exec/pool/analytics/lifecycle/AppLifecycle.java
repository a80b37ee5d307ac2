/*
 * Callback contract for app start (prepare, then init with a Context) and for activity create,
 * pause and resume.
 */
package app.core.task.exec.pool.analytics.lifecycle;

import android.app.Activity;
import android.content.Context;

public interface AppLifecycle {
    void prepare();

    void init(Context context);

    void onActivityCreate(Activity activity);

    void onActivityPause(Activity activity);

    void onActivityResume(Activity activity);
}
