package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreDisplayFilter

/**
 * The plain [DisplayFilter] with a name and a where clause.
 */
internal class DisplayFilterImpl(coreDisplayFilter: CoreDisplayFilter, addToCache: Boolean) :
    DisplayFilter(coreDisplayFilter, addToCache) {

    constructor(name: String, whereClause: String) : this(CoreDisplayFilter(name, whereClause), true)
}
