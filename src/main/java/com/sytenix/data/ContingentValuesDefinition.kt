/*
 * Wraps a core contingent values definition as a Loadable. The load status and the load, retry and
 * cancel calls all pass through to one delegate built from the same core object. fieldGroups is
 * converted from the core object on every read and is never stored in the wrapper.
 */
package com.sytenix.data

import kotlinx.coroutines.flow.StateFlow
import com.sytenix.LoadStatus
import com.sytenix.Loadable
import com.sytenix.LoadableImplWithCore
import com.sytenix.internal.collections.convertToPublic
import com.sytenix.internal.jni.CoreContingentValuesDefinition
import com.sytenix.internal.wrapping.WrappingFactory

/**
 *  Contingent values definition defines a set of contingent value expressions.
 *  Contingent values populate and control behavior of field groups at runtime.
 */
public class ContingentValuesDefinition internal constructor(internal val coreContingentValuesDefinition: CoreContingentValuesDefinition) : Loadable {

    /**
     * Created once per wrapper, so loadStatus, load, retryLoad and cancelLoad all observe and
     * drive one shared load state.
     */
    private val delegate = LoadableImplWithCore(coreContingentValuesDefinition)
    /** The field groups associated with the contingent value definition. */
    public val fieldGroups: List<FieldGroup>
        get() = coreContingentValuesDefinition.fieldGroups.convertToPublic()

    /** The current load status of the contingent values definition. */
    override val loadStatus: StateFlow<LoadStatus>
        get() = delegate.loadStatus

    public override fun cancelLoad() { delegate.cancelLoad() }

    public override suspend fun load(): Result<Unit> = delegate.load()

    public override suspend fun retryLoad(): Result<Unit> = delegate.retryLoad()

    /**
     * Builds a wrapper around a core definition through the internal constructor.
     */
    internal object Factory : WrappingFactory<CoreContingentValuesDefinition, ContingentValuesDefinition>(
        ::ContingentValuesDefinition
    )
}
