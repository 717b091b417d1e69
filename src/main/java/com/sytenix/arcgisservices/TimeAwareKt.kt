@file:JvmName("TimeAwareKt")

package com.sytenix.arcgisservices

import com.sytenix.mapping.layers.ArcGISMapImageLayer
import com.sytenix.mapping.layers.FeatureLayer
import com.sytenix.mapping.layers.KmlLayer
import com.sytenix.mapping.layers.RasterLayer
import com.sytenix.mapping.layers.WmsLayer

/**
 * Converts this [TimeAware] to a public object of type [T].
 *
 * @throws [UnsupportedOperationException] if this [TimeAware] type cannot be converted to a public type.
 */
@Suppress("UNCHECKED_CAST")
internal fun <T> TimeAware.toPublicClass(): T {
    // Only these layer types pass. The cast to T is unchecked, so a mismatched T fails where the
    // caller uses the result, not here.
    return when (this) {
        is ArcGISMapImageLayer,
        is FeatureLayer,
        is RasterLayer,
        is WmsLayer,
        is KmlLayer -> {
            // Returns this same instance; no copy is made.
            this
        }
        else -> throw UnsupportedOperationException("Cannot convert TimeAware to a public class")
    } as T
}
