package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreIdInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The identifier information of a layer or table of an ArcGIS service.
 */
public class IdInfo internal constructor(internal val coreIdInfo: CoreIdInfo) {

    /**
     * The ID of the layer or table.
     */
    public val id: Long
        get() = coreIdInfo.id

    /**
     * The name of the layer or table.
     */
    public val name: String
        get() = coreIdInfo.name ?: ""

    internal object Factory : WrappingFactory<CoreIdInfo, IdInfo>(::IdInfo)
}

internal val IdInfo.coreElementForIdInfo: CoreElement
    get() = CoreElement.fromIdInfo(coreIdInfo)
