/*
 * Wraps a native locator attribute and exposes its display name, field name and required flag as
 * read-only properties. Each one is delegated to the core object, so every read returns the core's
 * current value. The data type stays internal.
 */
package com.sytenix.tasks.geocode

import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreLocatorAttribute
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * A LocatorAttribute object stores information about an attribute of a locator service.
 */
public class LocatorAttribute(internal val coreLocatorAttribute: CoreLocatorAttribute) {

    /**
     * Lets shared wrapping code build a LocatorAttribute from a core attribute.
     */
    public object Factory: WrappingFactory<CoreLocatorAttribute, LocatorAttribute>(::LocatorAttribute)

    /**
     * The display name of a locator attribute indicating an attribute as shown
     * in the source coordinate locator.
     */
    public val displayName: String by coreLocatorAttribute::displayName

    /**
     * The field name of the locator attribute.
     */
    public val name: String by coreLocatorAttribute::name

    /**
     * Indicating if the attribute is required while geocoding or reverse geocoding.
     */
    public val required: Boolean by coreLocatorAttribute::required

    /**
     * The data type of the locator attribute.
     */
    internal val type: CoreElementType by coreLocatorAttribute::type
}
