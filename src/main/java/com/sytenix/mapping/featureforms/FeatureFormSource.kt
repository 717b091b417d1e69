/*
 * Declares the public source of a feature form definition, plus internal helpers that map sources
 * to core element types and build core arrays and vectors from them. A collection's element type
 * comes from its first item. Each item is then cast to the matching public class before
 * conversion. Sources other than SubtypeSublayer or ArcGISFeatureTable raise
 * UnsupportedOperationException.
 */
package com.sytenix.mapping.featureforms

import com.sytenix.data.ArcGISFeatureTable
import com.sytenix.data.coreElementForArcGISFeatureTable
import com.sytenix.internal.jni.CoreArray
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreVector
import com.sytenix.internal.platformextensions.createCoreArray
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.mapping.layers.FeatureLayer
import com.sytenix.mapping.layers.SubtypeSublayer
import com.sytenix.mapping.layers.coreElementForSubtypeSublayer

/**
 * Represents a container for a feature form definition that defines the feature form and
 * is used to enable editing. A feature form (FeatureForm) can be constructed from the
 * [featureFormDefinition].
 */
public interface FeatureFormSource {

    /**
     * The feature form definition associated with this source.
     */
    public val featureFormDefinition: FeatureFormDefinition?

}

/**
 * Only sublayers and tables have a core element type, so a FeatureFormSourceImpl, for example,
 * lands in the else branch and throws.
 */
internal fun FeatureFormSource.coreElementType(): CoreElementType =
    when (this) {
        is SubtypeSublayer -> CoreElementType.SUBTYPESUBLAYER
        is ArcGISFeatureTable -> CoreElementType.ARCGISFEATURETABLE
        else -> throw (UnsupportedOperationException("Cannot convert FeatureFormSource to CoreElementType."))
    }

internal fun Iterable<FeatureFormSource>.coreElementType(): CoreElementType {
    // An empty iterable yields VARIANT. A non-empty one takes its first item's type, or throws if
    // that item is unsupported.
    return firstOrNull()?.coreElementType() ?: CoreElementType.VARIANT
}

internal fun Iterable<FeatureFormSource>.createCoreArray(): CoreArray {
    // A list typed VARIANT can only be empty here, so nothing needs casting. The other branches
    // cast each item to the class that matches the type.
    return when (coreElementType()) {
        CoreElementType.SUBTYPESUBLAYER ->
            map { it.toPublicClass<SubtypeSublayer>() }
        CoreElementType.ARCGISFEATURETABLE ->
            map { it.toPublicClass<ArcGISFeatureTable>() }
        CoreElementType.VARIANT ->
            map { it }
        else -> throw UnsupportedOperationException("Cannot convert Iterable<FeatureFormSource> to a CoreArray.")
    }.createCoreArray(coreElementType())
}

internal fun Iterable<FeatureFormSource>.createCoreVector(): CoreVector {
    // Same mapping as createCoreArray, but builds a CoreVector.
    return when (coreElementType()) {
        CoreElementType.SUBTYPESUBLAYER ->
            map { it.toPublicClass<SubtypeSublayer>() }
        CoreElementType.ARCGISFEATURETABLE ->
            map { it.toPublicClass<ArcGISFeatureTable>() }
        CoreElementType.VARIANT ->
            map { it }
        else -> throw UnsupportedOperationException("Cannot convert Iterable<FeatureFormSource> to a CoreVector.")
    }.createCoreVector(coreElementType())
}

/**
 * Convert [FeatureFormSource] to [CoreElement].
 */
internal val FeatureFormSource.coreElement: CoreElement
    get() {
        // Returns the core element the sublayer or table already holds.
        return when (this) {
            is SubtypeSublayer -> coreElementForSubtypeSublayer
            is ArcGISFeatureTable -> coreElementForArcGISFeatureTable
            else -> throw (UnsupportedOperationException("Cannot convert FeatureFormSource to CoreElement"))
        }
    }

// Cast the [FeatureFormSource] to a public class.
@Suppress("UNCHECKED_CAST")
internal fun <T> FeatureFormSource.toPublicClass() : T {
    // The cast is unchecked because T is erased at runtime.
    return when (this) {
        is SubtypeSublayer,
        is ArcGISFeatureTable,
        is FeatureLayer -> this as T
        else -> {
            throw (UnsupportedOperationException("Cannot convert FeatureFormSource to a public class"))
        }
    }
}
