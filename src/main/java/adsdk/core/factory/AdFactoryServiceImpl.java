/*
 * Implements AdFactoryService by building a fresh MimoAdapter on every call, so two calls never
 * return the same adapter instance.
 */
package adsdk.core.factory;

import ad.agent.base.BaseAdAdapter;
import adsdk.channel.mimo.MimoAdapter;
import adsdk.core.base.common.registry.service.AdFactoryService;

public class AdFactoryServiceImpl implements AdFactoryService {

    @Override
    public BaseAdAdapter createAdapter() {
        return new MimoAdapter();
    }
}
