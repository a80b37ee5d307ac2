/*
 * Produces a new BaseAdAdapter whenever an implementer is asked.
 */
package adsdk.core.base.common.registry.service;

import ad.agent.base.BaseAdAdapter;

public interface AdFactoryService {
    BaseAdAdapter createAdapter();
}
