/*
 * Wraps a CoreServiceAreaPolygon as the public ServiceAreaPolygon, and Factory builds one from a
 * core object.
 */
package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreServiceAreaPolygon
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A polygon of a service area result.
 */
public class ServiceAreaPolygon internal constructor(internal val coreServiceAreaPolygon: CoreServiceAreaPolygon) {

    internal object Factory : WrappingFactory<CoreServiceAreaPolygon, ServiceAreaPolygon>(::ServiceAreaPolygon)
}
