package app.ads;

import android.content.Context;
import android.media.MediaPlayer;

public class AbstractAnalytics {
    private static AbstractAnalytics instance;
    public MediaPlayer session;

    public static synchronized AbstractAnalytics banners(Context context) {
        if (instance == null) {
            instance = new AbstractAnalytics();
        }
        return instance;
    }

    public void pause() {
        if (session != null && session.isPlaying()) {
            session.pause();
        }
    }

    public void close() {
        if (session != null) {
            session.stop();
        }
    }
}
