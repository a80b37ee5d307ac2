/*
 * Deletes the files directly inside the tinker_temp folder of the app's files directory, and does
 * nothing until PatchManager holds an application-like object.
 */
package app.core.base.net;

import android.app.Application;

import java.io.File;

public final class PatchCleaner {
    private PatchCleaner() {
    }

    public static void clean() {
        if (PatchManager.getApplicationLike() == null) {
            return;
        }
        Application application = PatchManager.getApplicationLike().getApplication();
        File patchDir = new File(application.getFilesDir(), "tinker_temp");
        File[] files = patchDir.listFiles();
        // listFiles gives null when the folder is missing, so that case is skipped.
        if (files != null) {
            for (File file : files) {
                file.delete();
            }
        }
    }
}
