/*
 * Runnable base that wraps the subclass's execute step with optional listener start and finish
 * callbacks, carrying an integer id.
 */
package app.core.task.exec.pool.job;

public abstract class LoadTask implements Runnable {

   public TaskListener listener;
   public int id = 0;

   @Override
   public void run() {
      if (listener != null) {
         listener.onStart(this);
      }
      // If execute throws, onFinish is skipped.
      execute();
      if (listener != null) {
         listener.onFinish(this);
      }
   }

   public int getId() {
      return id;
   }

   public abstract void execute();

   public void setId(int id) {
      this.id = id;
   }
}
