package com.sytenix.data

import com.sytenix.internal.jni.CoreOrderBy
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A field and direction that order the features of a query result.
 */
public class OrderBy internal constructor(internal val coreOrderBy: CoreOrderBy) {

    public constructor(fieldName: String, sortOrder: SortOrder = SortOrder.Ascending) :
            this(CoreOrderBy(fieldName, sortOrder.coreSortOrder))

    public val fieldName: String
        get() = coreOrderBy.fieldName

    public val sortOrder: SortOrder
        get() = SortOrder.Factory.convertToPublic(coreOrderBy.sortOrder)

    public object Factory : WrappingFactory<CoreOrderBy, OrderBy>(::OrderBy)
}

/**
 * The internal [CoreElement] for this [OrderBy].
 */
internal val OrderBy.coreElementForOrderBy: CoreElement
    get() = CoreElement.fromOrderBy(coreOrderBy)
