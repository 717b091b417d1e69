/*
 * Wraps an existing native handle as a CoreAggregationFeatureReduction: the factory returns null
 * for handle 0 and otherwise stores the handle in the inherited mHandle field.
 */
package com.sytenix.internal.jni;

public class CoreAggregationFeatureReduction extends CoreFeatureReduction {
    protected CoreAggregationFeatureReduction() {
    }

    public static CoreAggregationFeatureReduction createCoreAggregationFeatureReductionFromHandle(long handle) {
        if (handle == 0) {
            return null;
        }
        CoreAggregationFeatureReduction instance = new CoreAggregationFeatureReduction();
        instance.mHandle = handle;
        return instance;
    }

}
