/*
 * Base for an SDK initializer: initSource starts setup from a source's config, and subclasses set
 * initialized, which BaseSplashAgent waits on.
 */
package ad.agent.sdk.impl;

import ad.agent.base.AdConfigHolder;

public abstract class AppContextHolder {
    public boolean initialized = false;

    public interface Callback {
    }

    public abstract void initSource(AdConfigHolder holder, Callback callback);
}
