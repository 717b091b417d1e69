/*
 * Wraps core display filters according to their reported type, through the lambda passed to the
 * caching base factory. An extension exposes a filter's core object as a generic core element.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreDisplayFilter
import com.sytenix.internal.jni.CoreDisplayFilterType
import com.sytenix.internal.jni.CoreElement
import com.sytenix.internal.jni.CoreScaleRangeDisplayFilter
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * Wraps a core display filter in the public class of its filter type.
 */
public open class DisplayFilterFactory : WrapperCachingFactory<CoreDisplayFilter, DisplayFilter>({ coreObject, addToCache ->
    when (coreObject.objectType) {
        // Scale-range filters go to their own subclass factory, and the cast relies on the
        // reported type; every other type becomes a DisplayFilterImpl with the caller's addToCache
        // flag.
        CoreDisplayFilterType.SCALERANGEDISPLAYFILTER ->
            ScaleRangeDisplayFilter.Factory.convertToPublic(coreObject as CoreScaleRangeDisplayFilter)!!
        else -> DisplayFilterImpl(coreObject, addToCache)
    }
})

internal val DisplayFilter.coreElementForDisplayFilter: CoreElement
    get() = CoreElement.fromDisplayFilter(coreDisplayFilter)
