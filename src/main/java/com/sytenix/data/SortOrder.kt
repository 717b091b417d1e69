/*
 * Two singleton directions, each holding its CoreSortOrder. Factory maps core values back to these
 * objects.
 */
package com.sytenix.data

import com.sytenix.internal.jni.CoreSortOrder

/**
 * The direction of an [OrderBy].
 */
public sealed class SortOrder(internal val coreSortOrder: CoreSortOrder) {

    public object Ascending : SortOrder(CoreSortOrder.ASCENDING)

    public object Descending : SortOrder(CoreSortOrder.DESCENDING)

    internal object Factory {
        /**
         * The `when` has no else branch, so it compiles only while these two cases cover every
         * CoreSortOrder.
         */
        fun convertToPublic(coreSortOrder: CoreSortOrder): SortOrder =
            when (coreSortOrder) {
                CoreSortOrder.ASCENDING -> Ascending
                CoreSortOrder.DESCENDING -> Descending
            }
    }
}
