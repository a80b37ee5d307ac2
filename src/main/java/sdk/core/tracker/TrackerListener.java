/*
 * Declares the contract a tracker implementation has to fill in. It covers application and
 * activity lifecycle hooks, an init that answers with a boolean, and reporting calls for coins,
 * items, purchases, events, levels, pages, sign-in and shared parameters. No method has a default
 * body, so an implementer must supply every one, including each overload. Overloads such as bonus,
 * pay, event and profileSignIn are told apart only by their argument lists.
 */
package sdk.core.tracker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.microedition.khronos.opengles.GL10;

public interface TrackerListener {
    void applicationAttachBaseContext(Application application);

    void applicationOnCreate(Application application);

    boolean init(Context context);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onCreate(Activity activity);

    void onDestroy(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void bonus(double coinAmount, int source);

    void bonus(String item, int amount, double price, int source);

    void buy(String item, int amount, double price);

    void use(String item, int amount, double price);

    void pay(double cashAmount, double coinAmount, int source);

    void pay(double cashAmount, String item, int amount, double price, int source);

    /**
     * Both upload calls take a HashMap rather than a Map, so callers holding some other Map type
     * have to copy it first. trackCommonParameter accepts any Map.
     */
    void crashUpload(String params, HashMap<String, Object> map);

    void realTimeUpload(String params, HashMap<String, Object> map);

    void event(Context context, String eventId);

    void event(Context context, String key, String value);

    void event(Context context, String eventId, HashMap<String, String> map);

    void eventValue(Context context, String eventId, HashMap<String, String> map, int value);

    void startLevel(String level);

    void finishLevel(String level, String extra);

    void failLevel(String level, String extra);

    void setPlayerLevel(int level);

    void onPageStart(String pageId);

    void onPageEnd(String pageId);

    void profileSignIn(String userId);

    void profileSignIn(String provider, String userId);

    void profileSignOff();

    void setAccountId(String accountId);

    void setFirstLaunchEvent(Context context, List<String> list);

    /**
     * GL10 is the OpenGL ES interface that GLSurfaceView renderers receive. An implementation
     * therefore gets it from a renderer callback, on the GL thread.
     */
    void setOpenGLContext(GL10 gl);

    void trackCommonParameter(Map<String, Object> map);

    void trackCustomParameter(String params);
}
