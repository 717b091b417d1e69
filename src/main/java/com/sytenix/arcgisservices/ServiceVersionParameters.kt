package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreServiceVersionParameters
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The parameters of a new version of a feature service.
 */
public class ServiceVersionParameters internal constructor(internal val coreServiceVersionParameters: CoreServiceVersionParameters) {

    internal object Factory : WrappingFactory<CoreServiceVersionParameters, ServiceVersionParameters>(::ServiceVersionParameters)
}
