/*
 * Exposes a map from class to int-keyed objects, held by implementers.
 */
package adsdk.core.base.common.registry;

import android.util.SparseArray;

import java.util.HashMap;

public interface ServiceRegistry {
    HashMap<Class, SparseArray<Object>> getRegistry();
}
