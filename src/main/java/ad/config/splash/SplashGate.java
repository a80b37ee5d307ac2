package ad.config.splash;

import org.greenrobot.eventbus.EventBus;

import app.core.crash.EventMessage;

public class SplashGate {
    // the app's config switches the splash shown on return to the game on
    public static boolean interstitialAdEnabled;

    public static boolean shouldShow(boolean check, String position, String extra) {
        return !check || interstitialAdEnabled;
    }

    // Tells the game how a splash request went
    public static void reportEvent(int status, String type) {
        EventBus.getDefault().post(new EventMessage(25, String.valueOf(status), type));
    }
}
