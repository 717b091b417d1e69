/*
 * Base for factories that turn a possibly null core object into its public wrapper through
 * convertToPublic.
 */
package com.sytenix.internal.wrapping

/**
 * This is the base class for factories which wrap core objects in a higher level class. These
 * factories are responsible for managing the creation and caching of these public objects.
 */
public abstract class ArcGISFactory<in E, T> {
    abstract fun convertToPublic(coreObject: E?): T?
}
