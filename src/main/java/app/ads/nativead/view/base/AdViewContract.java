/*
 * Lifecycle contract for an ad view: set a close listener, attach to a provider, then close or
 * click.
 */
package app.ads.nativead.view.base;

import ad.agent.base.ActivityProvider;

public interface AdViewContract {
    void setOnCloseListener(OnCloseListener listener);

    void attach(ActivityProvider provider);

    void close();

    void onClick();
}
