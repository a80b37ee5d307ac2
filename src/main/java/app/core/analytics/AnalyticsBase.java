/*
 * Adapts the app lifecycle callbacks to SocialAgentManager: preparation, initialisation and each
 * activity create, resume and pause event are relayed to its shared instance, passing the activity
 * along.
 */
package app.core.analytics;

import android.app.Activity;
import android.content.Context;

import com.velsazo.social.SocialAgentManager;
import com.razerdp.annotations.modules.ServiceImpl;

import app.core.task.exec.pool.analytics.lifecycle.AppLifecycle;

/**
 * Each lifecycle event is forwarded to the shared SocialAgentManager instance.
 */
@ServiceImpl
public class AnalyticsBase implements AppLifecycle {

   @Override
   public void prepare() {
      // The returned instance is discarded, so this call matters only for whatever getInstance
      // does on its own.
      SocialAgentManager.getInstance();
   }

   @Override
   public void onActivityPause(Activity activity) {
      SocialAgentManager.getInstance().activityOnPause(activity);
   }

   @Override
   public void onActivityCreate(Activity activity) {
      SocialAgentManager.getInstance().activityOnCreate(activity);
   }

   @Override
   public void onActivityResume(Activity activity) {
      SocialAgentManager.getInstance().activityOnResume(activity);
   }

   @Override
   public void init(Context context) {
      // The context argument is not passed on to SocialAgentManager.
      SocialAgentManager.getInstance().init();
   }
}
