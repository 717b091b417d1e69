/*
 * Holds a core service time info with no public members. Factory wraps core objects through the
 * constructor.
 */
package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreServiceTimeInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The time information of a map service.
 */
public class ServiceTimeInfo internal constructor(internal val coreServiceTimeInfo: CoreServiceTimeInfo) {

    internal object Factory : WrappingFactory<CoreServiceTimeInfo, ServiceTimeInfo>(::ServiceTimeInfo)
}
