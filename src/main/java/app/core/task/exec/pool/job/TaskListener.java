/*
 * Callbacks a LoadTask invokes before and after its execute step.
 */
package app.core.task.exec.pool.job;

public interface TaskListener {
   public void onStart(LoadTask loadTask);

   public void onFinish(LoadTask loadTask);
}
