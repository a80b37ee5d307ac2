/*
 * Lazily created process-wide singleton that holds a MediaPlayer which callers assign; getInstance
 * does not use its context argument.
 */
package app.ads;

import android.content.Context;
import android.media.MediaPlayer;

public class AbstractAnalytics {
    private static AbstractAnalytics instance;
    public MediaPlayer player;

    public static synchronized AbstractAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new AbstractAnalytics();
        }
        return instance;
    }

    public void pause() {
        // Pauses only while playing, so a player that is already paused or stopped is left as it
        // is; a null player is skipped.
        if (player != null && player.isPlaying()) {
            player.pause();
        }
    }

    public void close() {
        if (player != null) {
            player.stop();
        }
    }
}
