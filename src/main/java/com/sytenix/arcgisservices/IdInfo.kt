package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreIdInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The identifier information of a layer or table of an ArcGIS service.
 */
public class IdInfo internal constructor(internal val coreIdInfo: CoreIdInfo) {

    internal object Factory : WrappingFactory<CoreIdInfo, IdInfo>(::IdInfo)
}

internal val IdInfo.coreElementForIdInfo: CoreElement
    get() = CoreElement.fromIdInfo(coreIdInfo)
