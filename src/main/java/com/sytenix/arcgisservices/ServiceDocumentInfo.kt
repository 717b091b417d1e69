/*
 * Holds a core service document info with no public members. Factory wraps core objects through
 * the constructor reference.
 */
package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreServiceDocumentInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The document information of a map service.
 */
public class ServiceDocumentInfo internal constructor(internal val coreServiceDocumentInfo: CoreServiceDocumentInfo) {

    internal object Factory : WrappingFactory<CoreServiceDocumentInfo, ServiceDocumentInfo>(::ServiceDocumentInfo)
}
