/*
 * Three singleton choices of which fields a query loads. Each one carries the
 * CoreQueryFeatureFields value that is handed to the core.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreQueryFeatureFields

/**
 * Which fields a service feature table query loads.
 */
public sealed class QueryFeatureFields(internal val coreQueryFeatureFields: CoreQueryFeatureFields) {

    public object IdsOnly : QueryFeatureFields(CoreQueryFeatureFields.IDSONLY)

    public object Minimum : QueryFeatureFields(CoreQueryFeatureFields.MINIMUM)

    public object LoadAll : QueryFeatureFields(CoreQueryFeatureFields.LOADALL)
}
