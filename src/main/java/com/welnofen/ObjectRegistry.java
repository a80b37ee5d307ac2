/*
 * Registry that exposes a shared static map from contract class to index-keyed instances, seeded
 * with one ServiceStub at index 0 for ServiceContract.
 */
package com.welnofen;

import android.util.SparseArray;

import java.util.HashMap;

import app.sdk.core.common.registry.AnalyticsBase;
import app.model.core.service.api.contract.ServiceContract;
import app.model.callback.ServiceStub;

public final class ObjectRegistry implements AnalyticsBase {
    // Maps each service contract to its implementations, keyed by index
    private static final HashMap<Class, SparseArray<Object>> instances = new HashMap<>();
    static {
        SparseArray<Object> services = new SparseArray<>();
        services.put(0, new ServiceStub());
        instances.put(ServiceContract.class, services);
    }

    @Override
    public HashMap<Class, SparseArray<Object>> getInstances() {
        // Returns the shared map itself, so any change a caller makes is seen by every user.
        return instances;
    }
}
