/*
 * Exposes a core contingent values evaluation result in two forms. allGroups is converted from the
 * core list on every read. byFieldGroup is converted only once, on its first read, and is then
 * kept in a backing field for all later reads.
 */
package com.sytenix.data

import com.sytenix.internal.collections.ListImpl
import com.sytenix.internal.collections.MutableDictionaryImpl
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreContingentValuesResult
import com.sytenix.internal.wrapping.WrappingFactory

/**
 * The result of the contingent values evaluation.
 * The result contains a list of available contingent values and contingent values per field group.
 */
public class ContingentValuesResult internal constructor(internal val coreContingentValuesResult: CoreContingentValuesResult) {

    /**
     * Stays uninitialized until byFieldGroup is first read.
     */
    private lateinit var _byFieldGroup: MutableDictionaryImpl<String, ListImpl<ContingentValue>>

    /** The contingent values for the group field. */
    public val allGroups: List<ContingentValue>
        get() = coreContingentValuesResult.contingentValuesAllGroups.convertToPublic()

    /**
     * The contingent values for a parent field group.
     * Key: The  name of the parent field group.
     * Value: The contingent values belonging to this field group.
     */
    public val byFieldGroup: Map<String, List<ContingentValue>>
        get() {
            // The isInitialized check is needed because reading an uninitialized lateinit property
            // throws. Reads after the first return the stored map instead of converting it again.
            if (!this::_byFieldGroup.isInitialized) {
                _byFieldGroup = MutableDictionaryImpl(coreContingentValuesResult.contingentValuesByFieldGroup)
            }
            return _byFieldGroup
        }

    /**
     * Builds a result wrapper from a core result through the internal constructor.
     */
    internal object Factory : WrappingFactory<CoreContingentValuesResult, ContingentValuesResult>(
        ::ContingentValuesResult
    )
}
