/*
 * Wraps a CoreServiceAreaParameters as the public ServiceAreaParameters.
 */
package com.sytenix.tasks.networkanalysis

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreServiceAreaParameters
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The parameters of a service area solve.
 */
public class ServiceAreaParameters internal constructor(internal val coreServiceAreaParameters: CoreServiceAreaParameters) {

    /**
     * Factory creates the public parameters from a core object through the constructor reference.
     */
    internal object Factory : WrappingFactory<CoreServiceAreaParameters, ServiceAreaParameters>(::ServiceAreaParameters)
}

/**
 * Gives the held core parameters as a CoreElement via CoreElement.fromServiceAreaParameters.
 */
internal val ServiceAreaParameters.coreElementForServiceAreaParameters: CoreElement
    get() = CoreElement.fromServiceAreaParameters(coreServiceAreaParameters)
