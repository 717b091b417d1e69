package com.sytenix.mapping.symbology

import com.sytenix.internal.jni.CoreSymbolReferenceProperties
import com.sytenix.internal.kotlinextensions.lte
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * This contains symbol reference properties, including minimum and maximum scales.
 */
public class SymbolReferenceProperties internal constructor(
    internal val coreSymbolReferenceProperties: CoreSymbolReferenceProperties
) {
    /**
     * Constructs the symbol reference properties with the specified [minScale] and [maxScale].
     * By default, the minimum and maximum scales are both 0 which means there is no map scale limit
     * for the symbol to update between levels of detail.
     */
    public constructor(minScale: Double? = null, maxScale: Double? = null) : this(
        coreSymbolReferenceProperties = CoreSymbolReferenceProperties(
            if (minScale == null || minScale.isNaN() || minScale < 0.0) 0.0 else minScale,
            if (maxScale == null || maxScale.isNaN() || maxScale < 0.0) 0.0 else maxScale
        )
    )

    /**
     * The maximum number of scale levels in which a symbol will update between levels of detail.
     * It is derived from the most recently set max (zoomed in) LOD. Returns null if the max scale
     * value is set to 0, which is intrinsically associated with no map scale limit.
     */
    public var maxScale: Double?
        get() = coreSymbolReferenceProperties.maxScale
            .takeIf { !it.lte(0.0) && !it.isNaN() }
        set(value) {
            // Null, NaN and negative values are all stored as 0, meaning no scale limit, and the
            // getter reports that 0 back as null. Setting 5000.0 reads back 5000.0, while setting
            // -5.0 or NaN reads back null.
            coreSymbolReferenceProperties.maxScale =
                if (value == null || value.isNaN() || value < 0.0) 0.0 else value
        }

    /**
     * The minimum number of scale levels in which a symbol will update between levels of detail.
     * It is derived from the most recently set min (zoomed out) LOD. Returns null if the min scale
     * value is set to 0, which is intrinsically associated with no map scale limit.
     */
    public var minScale: Double?
        get() = coreSymbolReferenceProperties.minScale
            .takeIf { !it.lte(0.0) && !it.isNaN() }
        set(value) {
            // Same clamping as maxScale. No ordering between minScale and maxScale is checked
            // here, so each can be set independently.
            coreSymbolReferenceProperties.minScale =
                if (value == null || value.isNaN() || value < 0.0) 0.0 else value
        }

    public object Factory : WrappingFactory<CoreSymbolReferenceProperties, SymbolReferenceProperties>(
        creator = ::SymbolReferenceProperties
    )
}
