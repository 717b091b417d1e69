package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreServiceVersionInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Information about a version of a feature service.
 */
public class ServiceVersionInfo internal constructor(internal val coreServiceVersionInfo: CoreServiceVersionInfo) {

    internal object Factory : WrappingFactory<CoreServiceVersionInfo, ServiceVersionInfo>(::ServiceVersionInfo)
}
