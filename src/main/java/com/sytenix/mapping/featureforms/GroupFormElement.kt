package com.sytenix.mapping.featureforms

import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreGroupFormElement
import com.sytenix.internal.wrapping.WrapperCachingFactory

/**
 * A form element used to organize and group a collection of child form elements. The form
 * element can be rendered as a collapsible section with a label above it.
 */
public class GroupFormElement internal constructor(
    internal val coreGroupFormElement: CoreGroupFormElement,
    addToCache: Boolean
) : FormElement(coreGroupFormElement) {

    /**
     * When addToCache is true, this wrapper is registered against its core element in the factory
     * cache. When it is false, this constructor registers nothing.
     */
    init {
        if (addToCache) Factory.cache(coreGroupFormElement, this)
    }

    /**
     * A list of child elements of this group form element.
     */
    public val elements: List<FormElement>
        get() = coreGroupFormElement.elements.convertToPublic()

    /**
     * The initial state (collapsed, expanded) of the group element.
     */
    public val initialState: FormGroupState
        get() = FormGroupState.Factory.convertToPublic(coreGroupFormElement.initialState)

    public object Factory : WrapperCachingFactory<CoreGroupFormElement, GroupFormElement>(
        ::GroupFormElement
    )
}
