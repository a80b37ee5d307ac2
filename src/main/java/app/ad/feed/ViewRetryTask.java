/*
 * Posted by ViewCheckTask when no container exists; asks AdLoader to retry by the model's app id,
 * then clears the model's retry state.
 */
package app.ad.feed;

import ad.agent.base.AdLoader;

public class ViewRetryTask implements Runnable {

    public final ViewCheckTask viewCheckTask;

    public ViewRetryTask(ViewCheckTask task) {
        viewCheckTask = task;
    }

    @Override
    public void run() {
        AdLoader.getInstance().onRetry(viewCheckTask.dataModel.getAppId());
        viewCheckTask.dataModel.onRetryDone();
    }
}
