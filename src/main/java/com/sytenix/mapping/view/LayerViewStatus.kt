/*
 * Translates between a native integer of bit flags and a set of layer view statuses, so one layer
 * can report several statuses at once. Each subclass holds a single power-of-two bit, and mask
 * tests whether that bit is present. Factory.convertToPublic gathers every status whose bit is
 * set. The extension property ORs the bits of a set back into one integer.
 */
package com.sytenix.mapping.view

/**
 * Status of a layer view.
 * The derived status can change as the user navigates around the map view.
 */
public sealed class LayerViewStatus(internal val coreLayerViewStatus: Int) {
    /** The layer is visible. */
    public object Active : LayerViewStatus(1)

    /** The layer is not visible. */
    public object NotVisible : LayerViewStatus(2)

    /** The layer is not visible at the current scale. */
    public object OutOfScale : LayerViewStatus(4)

    /** The layer is loading. */
    public object Loading : LayerViewStatus(8)

    /** The layer failed to load. */
    public object Error : LayerViewStatus(16)

    /** The layer is loaded, but there are potential issues. */
    public object Warning : LayerViewStatus(32)

    // object to convert from internal enum values to public data types
    internal object Factory {
        /**
         * Bits that match no status are ignored; e.g. 9 gives {Active, Loading}, and 0 gives an
         * empty set.
         */
        fun convertToPublic(coreEnumValues: Int): Set<LayerViewStatus> =
            setOfNotNull(
                Active.takeIf { it.mask(coreEnumValues) },
                NotVisible.takeIf { it.mask(coreEnumValues) },
                OutOfScale.takeIf { it.mask(coreEnumValues) },
                Loading.takeIf { it.mask(coreEnumValues) },
                Error.takeIf { it.mask(coreEnumValues) },
                Warning.takeIf { it.mask(coreEnumValues) },
            )
    }

    /**
     * Named infix and binds tighter than ==, so this tests whether this status's one bit is set;
     * e.g. 12 and 4 equals 4, so OutOfScale matches.
     */
    internal fun mask(coreEnumValues: Int): Boolean = coreEnumValues and coreLayerViewStatus == coreLayerViewStatus
}

/**
 * Starting from 0, an empty set yields 0, and {Active, Warning} yields 33.
 */
internal val Set<LayerViewStatus>.coreLayerViewStatus: Int
    get() = fold(0) { acc, layerViewStatus -> acc or layerViewStatus.coreLayerViewStatus }
