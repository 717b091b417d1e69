/*
 * Wraps a core relationship info. Its getters read straight through to the core object, and an
 * extension property turns it into a CoreElement.
 */
package com.sytenix.arcgisservices

import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreRelationshipInfo
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A relationship between two tables of a service.
 */
public class RelationshipInfo internal constructor(internal val coreRelationshipInfo: CoreRelationshipInfo) {

    /**
     * Each of these three properties reads from the core object on every access, so nothing is
     * stored in the wrapper.
     */
    public val id: Long
        get() = coreRelationshipInfo.id

    public val name: String
        get() = coreRelationshipInfo.name

    public val relatedTableId: Long
        get() = coreRelationshipInfo.relatedTableId

    /**
     * Declared public, so code outside this module can reach it.
     */
    public object Factory : WrappingFactory<CoreRelationshipInfo, RelationshipInfo>(::RelationshipInfo)
}

/**
 * The internal [CoreElement] for this [RelationshipInfo].
 */
internal val RelationshipInfo.coreElementForRelationshipInfo: CoreElement
    get() = CoreElement.fromRelationshipInfo(coreRelationshipInfo)
