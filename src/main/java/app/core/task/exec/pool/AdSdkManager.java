/*
 * Only holds EventSender, a callback that reports a count and sends one.
 */
package app.core.task.exec.pool;

public class AdSdkManager {

    public interface EventSender {
        int getCount();

        void send(int count);
    }
}
