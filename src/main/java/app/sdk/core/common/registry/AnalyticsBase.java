/*
 * Exposes a map from each class to a SparseArray of objects keyed by int.
 */
package app.sdk.core.common.registry;

import android.util.SparseArray;

import java.util.HashMap;

public interface AnalyticsBase {
    HashMap<Class, SparseArray<Object>> getInstances();
}
