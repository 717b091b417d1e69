/*
 * Wraps a native manual display filter definition, which holds one active filter and a list of
 * available filters. The public constructor builds the native object and packs the available
 * filters into a native vector of DISPLAYFILTER elements. Reading activeFilter converts the native
 * value into a cached wrapper, and writing it updates both the cache and the native object.
 * availableFilters is converted into a list wrapper on first read and reused after that.
 */
package com.sytenix.mapping.layers

import com.sytenix.internal.collections.MutableListImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreElementType
import com.sytenix.internal.jni.CoreManualDisplayFilterDefinition
import com.sytenix.internal.platformextensions.createCoreVector
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * Represents a display filter definition with a single active filter and a
 * collection of available filters.
 */
public class ManualDisplayFilterDefinition(
    coreManualDisplayFilterDefinition: CoreManualDisplayFilterDefinition
) : DisplayFilterDefinition(coreManualDisplayFilterDefinition) {
    internal val coreManualDisplayFilterDefinition: CoreManualDisplayFilterDefinition = coreManualDisplayFilterDefinition

    /**
     * Left uninitialized until availableFilters is first read; it is only accessed after the
     * isInitialized check.
     */
    private lateinit var _availableFilters: MutableListImpl<DisplayFilter>

    private var _activeFilter: DisplayFilter? = null

    /**
     * Creates a display filter definition with a single active filter and
     * a collection of available filters.
     */
    public constructor(activeFilter: DisplayFilter?, availableFilters: Iterable<DisplayFilter>) : this(
        coreManualDisplayFilterDefinition = CoreManualDisplayFilterDefinition(
            activeFilter?.coreDisplayFilter,
            availableFilters.createCoreVector(
                CoreElementType.DISPLAYFILTER
            )
        )
    ) {
        // Seeds the cache so the getter returns the same wrapper the caller passed in, not a
        // freshly converted one.
        _activeFilter = activeFilter
    }

    /**
     * Gets or sets the active filter from a list of available filters.
     * The active filter determines which filter is currently applied to the layer.
     */
    public var activeFilter: DisplayFilter?
        get() {
            // A null cache triggers conversion from the native value, so a definition created from
            // a core handle gets its wrapper on the first read.
            if (_activeFilter == null) {
                _activeFilter = DisplayFilter.Factory.convertToPublic(
                    coreManualDisplayFilterDefinition.activeFilter
                )
            }
            return _activeFilter
        }
        set(value) {
            _activeFilter = value
            // Assigning null passes a null core filter to the native object, which clears its
            // active filter as well as the cache.
            coreManualDisplayFilterDefinition.activeFilter = value?.coreDisplayFilter
        }

    /**
     * Gets a list of available display filters.
     */
    public val availableFilters: List<DisplayFilter>
        get() {
            // The conversion runs once; later reads return the same list object and do not query
            // the native vector again.
            if (!::_availableFilters.isInitialized) {
                _availableFilters = coreManualDisplayFilterDefinition.availableFilters
                    .convertToPublic()
            }
            return _availableFilters
        }

    public object Factory : WrappingFactory<CoreManualDisplayFilterDefinition, ManualDisplayFilterDefinition>(
        ::ManualDisplayFilterDefinition
    )
}
