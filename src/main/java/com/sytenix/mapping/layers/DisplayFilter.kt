package com.sytenix.mapping.layers

import com.sytenix.internal.jni.CoreDisplayFilter

/**
 * A DisplayFilter class contains information about how to filter features while the map is
 * displayed. This class is used in conjunction with [DisplayFilterDefinition] in
 * [FeatureLayer]s to provide context-specific feature filtering.
 */
public sealed class DisplayFilter(
    internal val coreDisplayFilter: CoreDisplayFilter,
    addToCache: Boolean
) {
    /**
     * Registers this wrapper against its core filter, so conversions of that core object return
     * this instance.
     */
    init {
        if (addToCache) {
            Factory.cache(coreDisplayFilter, this)
        }
    }
    /**
     * Unique identifier for the Display Filter.
     */
    public val filterId: String
        get() = coreDisplayFilter.filterId

    /**
     * Name of the Display Filter.
     */
    public var name: String
        get() = coreDisplayFilter.name
        set(value) {
            coreDisplayFilter.name = value
        }

    /**
     * The [DisplayFilterType] of this object.
     */
    internal val objectType: DisplayFilterType
        get() = DisplayFilterType.Factory.convertToPublic(coreDisplayFilter.objectType)

    /**
     * A SQL where clause representing the condition used to filter features. This expression only
     * supports attribute values. This expression doesn't support spatial filters that rely on
     * the map or view geometry.
     */
    public var whereClause: String
        get() = coreDisplayFilter.whereClause
        set(value) {
            coreDisplayFilter.whereClause = value
        }

    /**
     * This is the only public way to create a filter. It returns DisplayFilterImpl, a subclass of
     * this sealed class.
     */
    public companion object {
        /**
         * Create DisplayFilter with a given [name] and an SQL [whereClause] expression.
         */
        public fun createWithNameAndWhereClause(name: String, whereClause: String): DisplayFilter =
            DisplayFilterImpl(name, whereClause)
    }

    /**
     * Converts core filters back into DisplayFilter wrappers.
     */
    public object Factory : DisplayFilterFactory()

}
