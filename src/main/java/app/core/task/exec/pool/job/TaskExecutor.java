/*
 * Runs work on one of three shared thread pools held by a lazily created singleton. Plain
 * runnables go through executeDelayed, which wraps them in a LoadTask that sleeps for the delay,
 * logs a line tagged with the task id, then runs the runnable. That task is sent to the cached
 * pool through dispatch.
 */
package app.core.task.exec.pool.job;

import app.cache.asset.loader.Logger;

import com.android.lib.string.decrypt.Base64DecryptUtils;
import com.android.lib.string.decrypt.HexDecryptUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskExecutor {

   public static final class InstanceHolder {
      public static final TaskExecutor INSTANCE = new TaskExecutor();

      public static TaskExecutor getInstance() {
         return INSTANCE;
      }
   }

   public static TaskExecutor getInstance() {
      return InstanceHolder.getInstance();
   }

   public ExecutorService fixedPool ;
   public ExecutorService cachedPool;
   public ExecutorService singlePool;

   public TaskExecutor() {
      fixedPool = Executors.newFixedThreadPool(2);
      cachedPool = Executors.newCachedThreadPool();
      singlePool = Executors.newSingleThreadExecutor();
   }

   public void executeCached(LoadTask task) {
      // Policy 2 selects the unbounded cached pool, so each delayed task that is still sleeping
      // holds its own thread.
      dispatch(task, 2);
   }

   public void execute(final Runnable runnable) {
      executeDelayed(runnable, 0L);
   }

   public void executeDelayed(final Runnable runnable, final long delayMillis) {
      if (runnable != null) {
         LoadTask loadTask = new LoadTask() {
            @Override
            public void execute() {
               try {
                  // The delay is served by blocking a pool thread; an interrupt cuts it short, and
                  // the runnable still runs.
                  Thread.sleep(delayMillis);
               } catch (InterruptedException e) {
                  e.printStackTrace();
               }

               String message = Base64DecryptUtils.decrypt(new byte[]{97, 103, 74, 119, 70, 88, 81, 81, 80, 81, 61, 61, 10}, 30) + getId();
               Logger.log(HexDecryptUtils.decrypt(new byte[]{13}, 121), message);
               runnable.run();
            }
         };
         // The id is whole seconds since the epoch, so tasks created within the same second share
         // an id; for example, 5,999 ms gives 5.
         loadTask.setId((int) (System.currentTimeMillis() / 1000L));
         executeCached(loadTask);
      }
   }

   // 1 = single thread, 2 = cached pool, 3 = fixed pool; anything else is ignored
   public void dispatch(LoadTask task, int threadPolicy) {
      ExecutorService executor = null;
      switch (threadPolicy) {
         case 1:
            executor = singlePool;
            break;
         case 2:
            executor = cachedPool;
            break;
         case 3:
            executor = fixedPool;
            break;
         default:
            return;
      }
      executor.execute(task);
   }
}
