/*
 * Wraps a native KML document as a KmlContainer and adds read-only queries on the document
 * hierarchy: whether it holds schema data, whether it holds schemaless data, and its list of
 * schemas. Each query reads the native object afresh and converts schemas to public types on every
 * access. Wrappers record themselves in Factory's cache when asked to.
 */
package com.sytenix.mapping.kml

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreKMLDocument
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A concrete KmlNode representing a KmlDocument.
 */
public class KmlDocument
/**
 * addToCache decides whether init registers this wrapper in Factory's cache; the no-argument
 * constructor always passes true.
 */
public constructor(

    internal val coreKmlDocument: CoreKMLDocument,
    addToCache: Boolean

) : KmlContainer(
    coreKmlDocument
) {

    /** Create a new [KmlDocument]. */
    public constructor() : this(CoreKMLDocument(), true)

    init {
        if (addToCache) {
            // Pairs the native object with this wrapper in the cache kept by Factory.
            Factory.cache(coreKmlDocument, this)
        }
    }

    /**
     * Whether this document or its child nodes contain any schemaless data.
     */
    public val containsNonSchemaDataInHierarchy: Boolean
        get() = coreKmlDocument.containsNonSchemaDataInHierarchy

    /**
     * Whether this document or its child nodes contain any schema data.
     */
    public val containsSchemaDataInHierarchy: Boolean
        get() = coreKmlDocument.containsSchemaDataInHierarchy

    /**
     * Returns a list of KmlSchemas of this document.
     */
    public val schemas: List<KmlSchema>
        get() = coreKmlDocument.schemas.convertToPublic()

    // The primary constructor reference is handed to the caching factory, which uses it to build
    // KmlDocument wrappers around CoreKMLDocument objects.
    public object Factory : WrapperCachingFactory<CoreKMLDocument, KmlDocument>(::KmlDocument)
}
