/*
 * Wraps a CoreServiceAreaFacility as the public ServiceAreaFacility.
 */
package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreServiceAreaFacility
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A facility of a service area solve.
 */
public class ServiceAreaFacility internal constructor(internal val coreServiceAreaFacility: CoreServiceAreaFacility) {

    /**
     * Factory builds the public facility through the internal constructor.
     */
    internal object Factory : WrappingFactory<CoreServiceAreaFacility, ServiceAreaFacility>(::ServiceAreaFacility)
}

/**
 * Converts the held core facility to a CoreElement through CoreElement.fromServiceAreaFacility.
 */
internal val ServiceAreaFacility.coreElementForServiceAreaFacility: CoreElement
    get() = CoreElement.fromServiceAreaFacility(coreServiceAreaFacility)
