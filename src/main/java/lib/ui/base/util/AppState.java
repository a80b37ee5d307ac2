/*
 * Counts how many of the app's activities are between onStart and onStop, using lifecycle
 * callbacks added to the Application, and ends the app by finishing an activity and killing its
 * own process. register has to run before isForeground can give anything but false.
 */
package lib.ui.base.util;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Process;

// Whether the app is in front (an activity of it started), and the app's exit
public class AppState {
    /**
     * Each start adds one and each stop takes one away. If A starts, then B starts, then A stops,
     * the count is 1 and the app counts as in front.
     */
    private static int startedActivities;
    private static boolean registered;

    /**
     * The flag makes every call after the first return early. Registering the callbacks twice
     * would count each start and stop twice.
     */
    public static synchronized void register(Application application) {
        if (registered) {
            return;
        }
        registered = true;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
                startedActivities++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
                startedActivities--;
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * This stays false until register has run, because nothing changes the counter before then.
     */
    public static boolean isForeground() {
        return startedActivities > 0;
    }

    public static void onAppExit(Activity activity) {
        activity.finish();
        // Killing its own pid ends the whole process. That takes down every other activity and
        // resets all static state, this counter included.
        Process.killProcess(Process.myPid());
    }
}
