/*
 * Wraps core related-query parameters. The public constructor creates them from the core form of a
 * RelationshipInfo, and Factory wraps core objects that already exist.
 */
package com.sytenix.data

import com.sytenix.arcgisservices.RelationshipInfo
import com.sytenix.internal.jni.CoreRelatedQueryParameters
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Which related features a related query returns: those of one relationship.
 */
public class RelatedQueryParameters internal constructor(internal val coreRelatedQueryParameters: CoreRelatedQueryParameters) {

    public constructor(relationshipInfo: RelationshipInfo) : this(CoreRelatedQueryParameters(relationshipInfo.coreRelationshipInfo))

    public object Factory : WrappingFactory<CoreRelatedQueryParameters, RelatedQueryParameters>(::RelatedQueryParameters)
}
