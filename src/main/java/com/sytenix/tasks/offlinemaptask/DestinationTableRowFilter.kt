/*
 * Represents the two core destination-table row filter values as singleton objects of a sealed
 * class, with a factory that maps a core value back to its singleton.
 */
package com.sytenix.tasks.offlinemaptask

import com.sytenix.internal.jni.CoreDestinationTableRowFilter

/**
 * The types of destination table row filters available.
 *
 */
public sealed class DestinationTableRowFilter(internal val coreDestinationTableRowFilter: CoreDestinationTableRowFilter) {

    /** No row filter. */
    public object All : DestinationTableRowFilter(CoreDestinationTableRowFilter.ALL)

    /** The features are filtered based on related features from the source table. */
    public object RelatedOnly : DestinationTableRowFilter(CoreDestinationTableRowFilter.RELATEDONLY)

    public object Factory {
        /**
         * A helper function that converts [CoreDestinationTableRowFilter] to [DestinationTableRowFilter].
         */
        public fun convertToPublic(coreDestinationTableRowFilter: CoreDestinationTableRowFilter): DestinationTableRowFilter {
            // ALL maps to All and RELATEDONLY maps to RelatedOnly. Any other core value throws
            // IllegalArgumentException instead of falling back to All.
            return when (coreDestinationTableRowFilter) {
                CoreDestinationTableRowFilter.ALL -> All
                CoreDestinationTableRowFilter.RELATEDONLY -> RelatedOnly
                else -> throw IllegalArgumentException("Could not convert internal CoreDestinationTableRowFilter enum value to public type.")
            }
        }
    }
}
